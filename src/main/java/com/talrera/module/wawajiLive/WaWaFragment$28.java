package com.talrera.module.wawajiLive;

import androidx.fragment.app.ExposedDialogFragment;

class WaWaFragment$28 implements ExposedDialogFragment.OnDismiss {

	WaWaFragment fragment;

	/**
	 * Drops the fragment's reference once the dialog is dismissed.
	 */
	public void OnDismiss() {
		fragment.nextUserDialog = null;
	}

	WaWaFragment$28(WaWaFragment waWaFragment) {
		super();
		fragment = waWaFragment;
	}
}
