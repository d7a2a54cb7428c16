/*
 * Forwards home-screen data requests to the network layer and hands each result back to the view.
 * Each get method enqueues an asynchronous call, and its callback passes the parsed body and
 * response code to the matching show method on mView.
 */
package com.talrera.module.main;

import android.util.Log;

import com.talrera.bean.ActivitySignEntity;
import com.talrera.bean.DollTypeInfo;
import com.talrera.bean.main.BannerBaseInfo;
import com.talrera.bean.main.IconEntity;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.base.BaseDateCallBack;
import com.talrera.net.NetCallback;
import com.talrera.net.NetDateCallback;

import java.util.Date;

public class MainPresenter extends IMainMVP.Presenter {

    @Override
    protected void initRequest() {
    }

    @Override
    public void getWaWaData(String doll_type, int curpage, int pageSize, String doll_name) {
    }

    @Override
    public void getWaWaType() {
        mModule.getWaWaType().enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<DollTypeInfo>>() {
            @Override
            public void onResult(BaseEntity<DollTypeInfo> data, int rspCode) {
                mView.showWaWaType(data, rspCode);
            }
        }));
    }

    @Override
    public void getActivitySignData() {
        // Builds a fresh service from App.retrofit on each call instead of going through mModule.
        App.retrofit.create(IMainMVP.Model.class).getActivitySignData().enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<ActivitySignEntity>>() {
            @Override
            public void onResult(BaseEntity<ActivitySignEntity> data, int rspCode) {
                mView.showActivitySignData(data, rspCode);
            }
        }));
    }

    @Override
    public void getHomeIcon() {
        mModule.getHomeIcon().enqueue(new NetCallback<>(new BaseCallBack<IconEntity>() {
            @Override
            public void onResult(IconEntity data, int rspCode) {
                mView.showIcon(data, rspCode);
                Log.i("TAG_onResult", data.toString());
            }
        }));
    }

    @Override
    public void getBanner() {
        // The date-aware callback pair is used here so the server's Date reaches showBanner along
        // with the banner data and code.
        mModule.getBanner().enqueue(new NetDateCallback<>(new BaseDateCallBack<BaseEntity<BannerBaseInfo>>() {
            @Override
            public void onResult(BaseEntity<BannerBaseInfo> data, int rspCode, Date serviceDate) {
                mView.showBanner(data, rspCode, serviceDate);
            }
        }));
    }

}
