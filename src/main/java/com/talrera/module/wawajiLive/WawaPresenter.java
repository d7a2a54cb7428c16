package com.talrera.module.wawajiLive;

import com.talrera.module.base.BasePresenter;

/**
 * Presenter of WaWaFragment; the room makes its requests itself, so nothing is loaded here.
 */
public class WawaPresenter extends BasePresenter<IWawaMVP.Model, WaWaFragment> {
    @Override
    protected void initRequest() {
    }
}
