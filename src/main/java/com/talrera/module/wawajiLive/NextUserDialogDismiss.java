/*
 * Nulls WaWaFragment.nextUserDialog each time the dialog it is attached to reports dismissal.
 */
package com.talrera.module.wawajiLive;

import androidx.fragment.app.ExposedDialogFragment;

class NextUserDialogDismiss implements ExposedDialogFragment.OnDismiss {

	WaWaFragment fragment;

	public void OnDismiss() {
		fragment.nextUserDialog = null;
	}

	NextUserDialogDismiss(WaWaFragment waWaFragment) {
		super();
		fragment = waWaFragment;
	}
}
