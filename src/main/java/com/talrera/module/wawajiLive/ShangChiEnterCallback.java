/*
 * Handles the reply of a request made for WaWaFragment by opening FanShangEnterDialog with the
 * returned data in that fragment's child fragment manager.
 */
package com.talrera.module.wawajiLive;

import com.talrera.bean.ShangChiBean;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.net.Tcallback;
import com.talrera.module.fanshang.FanShangEnterDialog;

class ShangChiEnterCallback extends Tcallback<BaseEntity<ShangChiBean>> {

	WaWaFragment fragment;

	/**
	 * Any i <= 0 is ignored. Otherwise the response data is passed straight to
	 * FanShangEnterDialog.
	 */
	public void onCallback(BaseEntity<ShangChiBean> baseEntity, int i) {
		if (i > 0) {
			FanShangEnterDialog.newInstance(baseEntity.data).showAllowingLoss(fragment.getChildFragmentManager(), null);
		}
	}

	/**
	 * Keeps the fragment so that the reply can reach its child fragment manager.
	 */
	ShangChiEnterCallback(WaWaFragment waWaFragment) {
		super();
		fragment = waWaFragment;
	}
}
