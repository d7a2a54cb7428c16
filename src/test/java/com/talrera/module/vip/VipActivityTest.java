package com.talrera.module.vip;

import static org.junit.Assert.assertTrue;

import com.talrera.AppRun;
import com.talrera.bean.Data;
import com.talrera.bean.account.Account;
import com.talrera.module.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** L08: the VIP screen starts and shows the server's offer. */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    @Test
    public void showsTheVipOffer() throws Exception {
        App.myAccount = new Account();
        App.myAccount.data = new Data();
        App.myAccount.data.realVip = 1;
        VipActivity vip = AppRun.launch(VipActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(vip).contains("￥18/1个月")));
        assertTrue(AppRun.texts(vip).contains("原价￥30"));
    }
}
