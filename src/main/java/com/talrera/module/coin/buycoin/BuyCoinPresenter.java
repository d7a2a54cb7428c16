/*
 * Fetches the purchase options with one asynchronous DollService call and splits the reply for the
 * view. The plain list goes to showPurcharseItem, while the card and activity lists are merged
 * into one card list, cards first. A reply with data also clears the no-network state and hands
 * the whole payload to showAliInfo. A result code of -1 turns the no-network state on.
 */
package com.talrera.module.coin.buycoin;

import com.talrera.bean.PurchaseEntity;
import com.talrera.bean.PurchaseItem;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.DollService;
import com.talrera.net.NetCallback;

import java.util.ArrayList;
import java.util.List;

public class BuyCoinPresenter extends IBuyCoinMVP.Presenter {
    @Override
    protected void initRequest() {

    }

    @Override
    public void requestPurcharseItem(String s, String s1, String s2) {
        App.retrofit.create(DollService.class).reqPurchaseItem().enqueue(
                new NetCallback<>(new BaseCallBack<BaseEntity<PurchaseItem>>() {
                    @Override
                    public void onResult(BaseEntity<PurchaseItem> data, int code) {
                        if (null != data && null != data.data) {
                            // A fresh list is built so a missing cardList or activityList just
                            // contributes nothing; for example, two cards and one activity give
                            // three items.
                            ArrayList<PurchaseEntity> cardItem = new ArrayList<>();
                            List<PurchaseEntity> purcharseItem = data.data.list;
                            List<PurchaseEntity> cardList = data.data.cardList;
                            List<PurchaseEntity> activityList = data.data.activityList;
                            if (null != cardList) {
                                cardItem.addAll(cardList);
                            }
                            if (null != activityList) {
                                cardItem.addAll(activityList);
                            }
                            // The plain list is passed as received and may be null.
                            mView.showPurcharseItem(purcharseItem);
                            mView.showCardItem(cardItem);
                            mView.showNoNet(false);
                            mView.showAliInfo(data.data);
                        }
                        if (code == -1) {
                            mView.showNoNet(true);
                        }
                    }
                })
        );
    }
}
