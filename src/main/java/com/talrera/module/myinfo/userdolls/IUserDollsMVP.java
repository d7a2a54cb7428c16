/*
 * Pairs a View with two callbacks, one for a loaded DollsRecordEntity and one for a load failure,
 * with an abstract Presenter typed on DollService and that View. The Presenter declares a paged
 * doll request and a game-record request, each keyed by user key.
 */
package com.talrera.module.myinfo.userdolls;

import com.talrera.bean.other.DollsRecordEntity;
import com.talrera.module.base.BasePresenter;
import com.talrera.net.DollService;

/**
 * Contract of the user's doll records.
 */
public interface IUserDollsMVP {

    interface View {
        void showGetGameRecord(DollsRecordEntity entity);

        void showLoadFail();
    }

    abstract class Presenter extends BasePresenter<DollService, View> {
        public abstract void requestUserDollsInfo(String userKey, int page, int pageSize);

        public abstract void requestGetGameRecord(String userKey);
    }
}
