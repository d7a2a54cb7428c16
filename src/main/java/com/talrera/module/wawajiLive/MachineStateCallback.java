/*
 * Handles a machine-state reply when i is positive: it stores subscribeNum in the fragment's
 * subscribeCount, then picks one of three WaWaFragment refresh calls from subscribeRank, status
 * and subscribeNum.
 */
package com.talrera.module.wawajiLive;

import com.talrera.bean.other.MachineInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.net.Tcallback;

class MachineStateCallback extends Tcallback<BaseEntity<MachineInfo>> {

	WaWaFragment fragment;

	public void onCallback(BaseEntity<MachineInfo> baseEntity, int i) {
		if (i > 0) {
			fragment.subscribeCount = baseEntity.data.subscribeNum;
			// A negative rank falls back to the count, e.g. rank -1 with subscribeNum 3 calls
			// refreshCatchDoll(3), while rank 2 calls refreshCatchDollWithLeftTime(2).
			int rank = baseEntity.data.subscribeRank < 0 ? fragment.subscribeCount : baseEntity.data.subscribeRank;
			if (baseEntity.data.subscribeRank < 0) {
				if (baseEntity.data.status == 1 || baseEntity.data.subscribeNum > 0) {
					fragment.refreshCatchDoll(rank);
				} else {
					fragment.refreshCatchDollState();
				}
			} else {
				fragment.refreshCatchDollWithLeftTime(rank);
			}
		}
	}

	MachineStateCallback(WaWaFragment waWaFragment) {
		super();
		fragment = waWaFragment;
	}
}
