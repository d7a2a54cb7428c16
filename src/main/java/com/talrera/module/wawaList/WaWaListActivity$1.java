package com.talrera.module.wawaList;

/**
 * Closes the activity's loading dialog, the same job as the delayed task in requestReserve.
 */
class WaWaListActivity$1 implements Runnable {

    WaWaListActivity activity;

    WaWaListActivity$1(WaWaListActivity waWaListActivity) {
        this.activity = waWaListActivity;
    }

    @Override
    public void run() {
        this.activity.dismissLoadingProgress();
    }
}
