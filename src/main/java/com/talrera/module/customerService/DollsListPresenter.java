/*
 * Fetches the game record through the DollService Retrofit interface and passes the outcome to the
 * attached view; the other presenter hooks do nothing.
 */
package com.talrera.module.customerService;

import com.talrera.bean.other.DollsRecordEntity;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.myinfo.userdolls.IUserDollsMVP;
import com.talrera.net.DollService;
import com.talrera.net.NetCallback;

public class DollsListPresenter extends IUserDollsMVP.Presenter {

    @Override
    protected void initRequest() {

    }

    @Override
    public void requestUserDollsInfo(String userKey, int page, int pageSize) {

    }

    @Override
    public void requestGetGameRecord(String userKey) {
        // The call is enqueued, so the method returns at once and the view is updated later from
        // the callback.
        App.retrofit.create(DollService.class).reqGameRecord().enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<DollsRecordEntity>>() {
            @Override
            public void onResult(BaseEntity<DollsRecordEntity> entity, int code) {
                // Success needs both code 200 and non-null data; any other code, or a null
                // payload, calls showLoadFail, so each response triggers exactly one view method.
                if (code == 200) {
                    if (entity.data != null) {
                        mView.showGetGameRecord(entity.data);
                    } else {
                        mView.showLoadFail();
                    }
                } else {
                    mView.showLoadFail();
                }
            }
        }));
    }
}
