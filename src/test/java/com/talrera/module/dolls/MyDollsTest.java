package com.talrera.module.dolls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenrorel.agentclient.R;
import com.google.gson.JsonParser;
import com.talrera.AppRun;
import com.talrera.module.app.App;
import com.talrera.module.dolls.dollsorder.CommitOrderActivity;
import com.talrera.module.myinfo.userdolls.WawaDetailsActivity;
import com.talrera.module.shop.ConvertCreaditActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** J22 my dolls (from the "me" tab) and the screens it opens: J22a ship, J22b detail, J22c convert, J22d give. */
@RunWith(RobolectricTestRunner.class)
public class MyDollsTest {

    /** The next test starts logged out, as a fresh launch would. */
    @After
    public void logOut() {
        App.myAccount = null;
    }


    private static MyDollActivity myDolls() throws Exception {
        MyDollActivity dolls = Me.open(MyDollActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(dolls).contains("寄存中草莓兔")));
        return dolls;
    }

    @Test
    public void myDollsShowCaughtDollsAndChips() throws Exception {
        MyDollActivity dolls = myDolls();
        assertTrue(AppRun.texts(dolls).contains("星星狗"));
    }

    @Test
    public void dollDetailOpensFromTheList() throws Exception {
        MyDollActivity dolls = myDolls();
        Me.click(dolls, "寄存中草莓兔");
        Activity detail = AppRun.top(dolls);
        assertEquals(WawaDetailsActivity.class, detail.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains("草莓兔")));
    }

    @Test
    public void giveListsTheGiftableDolls() throws Exception {
        MyDollActivity dolls = myDolls();
        Me.click(dolls, "赠送好友");
        Activity give = AppRun.top(dolls);
        assertEquals(GiveWawaActivity.class, give.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.texts(give).contains("草莓兔")));
    }

    @Test
    public void convertedDollLeavesTheListAndAddsPoints() throws Exception {
        StandInServer server = AppRun.server();
        MyDollActivity dolls = myDolls();
        Me.click(dolls, "兑换积分");
        Activity convert = AppRun.top(dolls);
        assertEquals(ConvertCreaditActivity.class, convert.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.texts(convert).contains("奶油熊")));
        Me.click(convert, "奶油熊");
        convert.findViewById(R.id.ae7).performClick();
        Me.confirm((ConvertCreaditActivity) convert);
        assertTrue(AppRun.waitFor(() -> "兑换成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals(20, server.state.get("dollPoints").getAsInt());
        assertEquals(MyDollActivity.class, AppRun.top(convert).getClass());
        assertTrue(!server.state.getAsJsonArray("userDolls").toString().contains("奶油熊"));
    }

    @Test
    public void shippingIsRefusedWithoutAddressOrDoll() throws Exception {
        StandInServer server = AppRun.server();
        MyDollActivity dolls = myDolls();
        Me.click(dolls, "申请发货");
        Activity commit = AppRun.top(dolls);
        assertEquals(CommitOrderActivity.class, commit.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.texts(commit).contains("草莓兔")));
        commit.findViewById(R.id.aj1).performClick();
        assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
        server.state.getAsJsonArray("addresses").add(JsonParser.parseString("{\"addressId\":701,\"toName\":\"李四\",\"phone\":\"13800000002\","
                + "\"province\":\"北京市\",\"city\":\"北京市\",\"area\":\"朝阳区\",\"town\":\"望京街道\",\"addr\":\"幸福路2号\"}"));
        commit.finish();
        Me.click(dolls, "申请发货");
        Activity again = AppRun.top(dolls);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(again).contains("李四") && AppRun.texts(again).contains("草莓兔")));
        again.findViewById(R.id.tl).performClick();
        Me.pause();
        again.findViewById(R.id.aj1).performClick();
        assertEquals("请先选择一个娃娃", ShadowToast.getTextOfLatestToast());
        server.state.getAsJsonArray("addresses").remove(0);
    }
}
