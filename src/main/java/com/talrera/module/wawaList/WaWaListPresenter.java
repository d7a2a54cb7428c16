/*
 * Forwards two requests to the model, one for the list data and one for a reservation, and passes
 * each callback result unchanged to the view. The reservation call carries the caller's list
 * position through to showReserveResult, so the view can tell which item the answer is for.
 * initRequest does nothing.
 */
package com.talrera.module.wawaList;

import com.talrera.bean.main.ReserveBaseInfo;
import com.talrera.bean.other.WaWaListBaseData;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;

public class WaWaListPresenter extends WaWaListMVP.Presenter {
    @Override
    protected void initRequest() {

    }

    /**
     * type goes to the model as a string, e.g. 2 becomes "2"; position is never sent and is only
     * captured for the callback.
     */
    @Override
    public void getReserveData(String deviceId, int dollId,int position, int type) {
        ((WaWaListMVP.Model) mModule).getReserveData(deviceId, dollId, "" + type)
                .enqueue(new NetCallback<>(new BaseCallBack<ReserveBaseInfo>() {
                    @Override
                    public void onResult(ReserveBaseInfo resp, int code) {
                        ((WaWaListMVP.View) mView).showReserveResult(resp, position);
                    }
                }));
    }

    /**
     * The whole BaseEntity wrapper reaches the view, so the view checks status and data itself.
     */
    @Override
    public void getWaWaData(int page, int roomNum, String route) {
        ((WaWaListMVP.Model) mModule).getWaWaData(page, roomNum, route)
                .enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<WaWaListBaseData>>() {
                    @Override
                    public void onResult(BaseEntity<WaWaListBaseData> resp, int code) {
                        ((WaWaListMVP.View) mView).showWaWaData(resp);
                    }
                }));
    }

}
