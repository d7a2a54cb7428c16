/*
 * Shows FastChargeDialog over a plain activity, using the server's purchaseItem list as its
 * packages. It pays through the vAlipay row and checks four results: the cancelled result arrives
 * as EventBus event 2001 with no object, the server holds one more order left unpaid, the local
 * balance is unchanged and the dialog stays open. The more-recharge button then starts
 * BuyActivity.
 */
package com.talrera.module.coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.talrera.AppRun;
import com.talrera.bean.Data;
import com.talrera.bean.PurchaseEntity;
import com.talrera.bean.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.coin.buycoin.BuyActivity;
import com.talrera.voicebroadcast.databinding.DialogRoomWindowBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

import de.greenrobot.event.EventBus;

/** The room's quick recharge pays through payV2 (cancelled here) and leads on to the shop. */
@RunWith(RobolectricTestRunner.class)
public class FastChargeDialogTest {

    /** Hears the pay-cancelled event (2001) the screens listen for. */
    public static class Cancels {
        /**
         * Only an event whose what is 2001 is kept; the waitFor loop reads this field until it is
         * set.
         */
        MsgEvent event;

        public void onEventMainThread(MsgEvent e) {
            if (e.what == 2001) event = e;
        }
    }

    @Test
    public void quickRechargeStaysUnpaidAndMoreOpensTheShop() throws Exception {
        JsonArray orders = AppRun.server().state.getAsJsonArray("orders");
        App.myAccount = new Account();
        App.myAccount.data = new Data();
        App.myAccount.data.amount = "5";
        App.myAccount.data.sessionId = "s1"; // the seeded user
        // The dialog's packages come from the server's own purchaseItem list, so the ¥ 6 row
        // matches the server's data.
        PurchaseEntity[] small = new Gson().fromJson(
                AppRun.server().state.getAsJsonObject("purchaseItem").get("list"), PurchaseEntity[].class);
        AppCompatActivity room = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        room.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        FastChargeDialog dialog = FastChargeDialog.newInstance(Arrays.asList(small), "fast1");
        dialog.show(room.getSupportFragmentManager(), null);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(room).contains("¥ 6")));

        // Counts orders before paying, so the one new order can be read at index before.
        int before = orders.size();
        Cancels listener = new Cancels();
        // Registered only around the pay click and unregistered before the next step, so the
        // shared default EventBus keeps no listener from this test.
        EventBus.getDefault().register(listener);
        DialogRoomWindowBinding binding = dialog.getViewBinding();
        binding.vAlipay.performClick();
        assertTrue(AppRun.waitFor(() -> listener.event != null && listener.event.obj == null));
        assertEquals(before + 1, orders.size());
        assertFalse(orders.get(before).getAsJsonObject().get("paid").getAsBoolean());
        // amount is still the "5" set above, so the cancelled payment changed no local balance.
        assertEquals("5", App.myAccount.data.amount);
        assertTrue(dialog.getDialog().isShowing());

        EventBus.getDefault().unregister(listener);
        binding.moreRecharge.performClick();
        assertEquals(BuyActivity.class.getName(), Shadows.shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }
}
