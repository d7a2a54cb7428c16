package com.talrera.module.dolls.dollsorder;

import com.talrera.module.base.BasePresenter;

/**
 * Presenter of CheckDollsActivity and CommitOrderActivity; both screens make their own requests.
 */
public class DollsOrderPresenter extends BasePresenter<IDollsOrderMVP.Model, IDollsOrderMVP.View> {

    @Override
    protected void initRequest() {
    }
}
