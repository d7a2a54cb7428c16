/*
 * Signs in as session s1, opens BillsActivity and checks the coin tab built from the server's
 * ledger. It checks both tab titles, a debit and a credit, and a single date header shared by two
 * records of the same day. Switching the pager to page 1 must then show the recharge tab with an
 * order number and its yuan amount.
 */
package com.talrera.module.coin.buycoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talrera.AppRun;
import com.talrera.bean.Data;
import com.talrera.bean.account.Account;
import com.talrera.module.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** The bills list the server's coin ledger under day headers, and the recharge records. */
@RunWith(RobolectricTestRunner.class)
public class BillsActivityTest {

    @Test
    public void coinRecordsGroupByDayAndRechargesShowTheirOrders() throws Exception {
        App.myAccount = new Account();
        App.myAccount.data = new Data();
        App.myAccount.data.sessionId = "s1"; // the seeded user
        BillsActivity bills = AppRun.launch(BillsActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(bills).contains("签到奖励")));
        List<String> texts = AppRun.texts(bills);
        assertTrue(texts.contains("金币记录") && texts.contains("充值记录"));
        // two records on 2025-12-18 share one header
        assertTrue(texts.contains("-10金币") && texts.contains("+10金币"));
        // Two records dated 2025-12-18 must produce exactly one header text.
        assertEquals(1, Collections.frequency(texts, "2025-12-18"));

        // Page 1 is the recharge tab; its order number is awaited before the amount is read.
        bills.vp.setCurrentItem(1);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(bills).contains("P17659728001")));
        assertTrue(AppRun.texts(bills).contains("6.0元"));
    }
}
