/*
 * When i is positive, calls onReserveClick on the fragment, except that catchType 5 with
 * isRecovering false and a non-negative subscribeRank shows showReverseDialog instead.
 */
package com.talrera.module.wawajiLive;

import com.talrera.bean.other.YuyueInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.net.Tcallback;

class ReserveCheckCallback extends Tcallback<BaseEntity<YuyueInfo>> {

	WaWaFragment fragment;

	public void onCallback(BaseEntity<YuyueInfo> baseEntity, int i) {
		if (i > 0) {
			if (fragment.room.catchType != 5) {
				fragment.onReserveClick();
			} else if (fragment.isRecovering || baseEntity.data.subscribeRank < 0) {
				fragment.onReserveClick();
			} else {
				fragment.showReverseDialog();
			}
		}
	}

	ReserveCheckCallback(WaWaFragment waWaFragment) {
		super();
		fragment = waWaFragment;
	}
}
