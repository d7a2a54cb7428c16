/*
 * Builds the app's dialogs in code, apart from the payment waiting box, which comes from an
 * inflated binding. Each public method creates an EasyDialog and stacks titles, texts, images and
 * buttons into box. It then hands the result to show, which sets the content and the cancel flag
 * and displays the dialog. Button listeners are lambdas that capture the dialog, so the
 * IDialogSelect gets the same instance that show returns. Every size goes through dp, so margins,
 * padding and widths scale with screen density.
 */
package com.talrera.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrera.util.image.ImageUtil;
import com.talrera.view.dialog.EasyDialog;
import com.talrera.voicebroadcast.databinding.DialogRechargingBinding;

/**
 * The app's small EasyDialogs. A button reports its index to the IDialogSelect; unless noted the caller closes
 * the dialog (dismissDialog/toggleDialog).
 */
public class DialogUtils {

    /**
     * The index meaning is set per dialog by the method that builds it, and the dialog argument
     * lets the callback close it.
     */
    public interface IDialogSelect {
        void onSelected(EasyDialog dialog, int index);
    }

    /** Waiting box of a running payment; the caller closes it when the order is settled. */
    public static EasyDialog showOrderHandler(Activity activity, String msg) {
        // The binding's root view becomes the content as a whole; only its message text is changed
        // here.
        DialogRechargingBinding b = DialogRechargingBinding.inflate(activity.getLayoutInflater());
        b.tvMessage.setText(msg);
        EasyDialog dialog = new EasyDialog(activity);
        // The cancel flag is false, so closing is left to whoever holds the returned dialog.
        return show(dialog, b.getRoot(), false);
    }

    public static EasyDialog showRecharging(Activity activity) {
        return showOrderHandler(activity, "充值结果确认中，请稍候");
    }

    /** Postage payment: buttons 0 WeChat, 1 Alipay. */
    public static EasyDialog showPayPostage(Activity activity, String title, float rmb, String desc, int zfbAward, IDialogSelect select) {
        EasyDialog d = new EasyDialog(activity);
        // The price comes from String.valueOf, so 6.0f becomes "6.0" before APPUtils.subZeroAndDot
        // and the ¥ prefix. The Alipay label carries the bonus only when zfbAward is above 0, so
        // zero or a negative award shows the plain label.
        return show(d, box(activity, text(activity, title, 18), text(activity, "¥" + APPUtils.subZeroAndDot(String.valueOf(rmb)), 24),
                text(activity, desc, 14),
                buttons(activity, d, select, "微信支付", zfbAward > 0 ? "支付宝支付（加送" + zfbAward + "币）" : "支付宝支付")), true);
    }

    /** Pay-channel choice: 0 WeChat (only when withWx), 1 Alipay. */
    public static void showChoicePay(Activity activity, boolean withWx, IDialogSelect select) {
        EasyDialog d = new EasyDialog(activity);
        // The WeChat button is always built. Without withWx it is set GONE, so it takes no space
        // and the Alipay button still reports 1.
        TextView wx = button(activity, "微信支付", v -> select.onSelected(d, 0));
        wx.setVisibility(withWx ? View.VISIBLE : View.GONE);
        show(d, box(activity, text(activity, "选择支付方式", 18), wx, button(activity, "支付宝支付", v -> select.onSelected(d, 1))), true);
    }

    public static void showTwoBtnSimpleDialog(Activity activity, String msg, String left, String right, IDialogSelect select) {
        EasyDialog d = new EasyDialog(activity);
        // The left button reports 0 and the right reports 1; neither closes the dialog.
        show(d, box(activity, text(activity, msg, 16), buttons(activity, d, select, left, right)), true);
    }

    /** Notice before an order is submitted; the button closes it. */
    public static void showExpressInfo(Activity activity, String title, String msg) {
        EasyDialog d = new EasyDialog(activity);
        // The button closes the dialog itself and reports nothing, since no callback is taken.
        show(d, box(activity, text(activity, title, 18), text(activity, msg, 14), button(activity, "我知道了", v -> d.dismissDialog())), true);
    }

    /** Coupon given for an abandoned payment; the button closes it and reports 0. */
    public static void showOneBtnGiveCouponDialog(Context context, String image, IDialogSelect select) {
        EasyDialog d = new EasyDialog(context);
        // The picture has no click listener here. Unlike the other methods, select may be null.
        // The dialog is dismissed before the callback runs.
        show(d, box(context, image(context, image, null), button(context, "知道了", v -> {
            d.dismissDialog();
            if (select != null) select.onSelected(d, 0);
        })), true);
    }

    /** Activity picture: 0 close, 1 picture tapped. */
    public static void showHomeActDialog(Activity activity, String image, IDialogSelect select) {
        EasyDialog d = new EasyDialog(activity);
        // The dialog is not cancelable and neither listener closes it, so the caller must close it
        // for both indexes.
        show(d, box(activity, image(activity, image, v -> select.onSelected(d, 1)), button(activity, "关闭", v -> select.onSelected(d, 0))), false);
    }

    /** Invite-to-share box: 0 the action button, 1 close (closes it). */
    public static void showHomeShareDialog(Activity activity, String subtitle, String title, String btnText, IDialogSelect select) {
        EasyDialog d = new EasyDialog(activity);
        show(d, box(activity, text(activity, title, 18), text(activity, subtitle, 14), button(activity, btnText, v -> select.onSelected(d, 0)),
                button(activity, "关闭", v -> {
                    // Close dismisses before reporting 1, while the action button (0) leaves the
                    // dialog open.
                    d.dismissDialog();
                    select.onSelected(d, 1);
                })), false);
    }

    /** Merchant coupon: 0 close, 1 go to recharge; both close it. */
    public static void showSendCouponDialog(Activity activity, String amount, String name, String condition, String date, String logo,
                                            String business, IDialogSelect select) {
        EasyDialog d = new EasyDialog(activity);
        show(d, box(activity, image(activity, logo, null), text(activity, business, 14), text(activity, "¥" + amount, 28), text(activity, name, 16),
                text(activity, condition, 13), text(activity, date, 12), buttons(activity, d, (dlg, i) -> {
                    dlg.dismissDialog();
                    select.onSelected(dlg, i);
                }, "关闭", "去充值")), false);
    }

    private static EasyDialog show(EasyDialog dialog, View content, boolean cancelable) {
        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    private static int dp(Context c, int dp) {
        // Adds 0.5 before the int cast to round to the nearest pixel: 12dp at density 2.625 is
        // 31.5, plus 0.5 gives 32.
        return (int) (dp * c.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static LinearLayout box(Context c, View... views) {
        LinearLayout box = new LinearLayout(c);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        // Children are added in argument order from top to bottom and centered horizontally inside
        // a white, 12dp-rounded card at least 270dp wide.
        box.setMinimumWidth(dp(c, 270));
        int p = dp(c, 16);
        box.setPadding(p, p, p, p);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(c, 12));
        box.setBackground(bg);
        for (View v : views) box.addView(v);
        return box;
    }

    private static TextView text(Context c, CharSequence s, int sp) {
        TextView tv = new TextView(c);
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(0xFF333333);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, dp(c, 4), 0, dp(c, 4));
        return tv;
    }

    private static TextView button(Context c, String s, View.OnClickListener l) {
        // Starts from a 16sp text view, then overrides its colour, background and padding, so the
        // text's 4dp vertical padding is replaced.
        TextView b = text(c, s, 16);
        b.setTextColor(Color.WHITE);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFF5A5A);
        bg.setCornerRadius(dp(c, 20));
        b.setBackground(bg);
        b.setPadding(dp(c, 20), dp(c, 8), dp(c, 20), dp(c, 8));
        b.setOnClickListener(l);
        // -1 is MATCH_PARENT width and -2 WRAP_CONTENT height, with the shared 6/10/6/0 dp
        // margins.
        b.setLayoutParams(margins(c, new LinearLayout.LayoutParams(-1, -2)));
        return b;
    }

    /** Two buttons side by side reporting 0 and 1. */
    private static LinearLayout buttons(Context c, EasyDialog d, IDialogSelect select, String left, String right) {
        LinearLayout row = new LinearLayout(c);
        // The row is horizontal by default. These params replace the button's own, and width 0
        // with weight 1 gives each button half the row.
        row.addView(button(c, left, v -> select.onSelected(d, 0)), margins(c, new LinearLayout.LayoutParams(0, -2, 1)));
        row.addView(button(c, right, v -> select.onSelected(d, 1)), margins(c, new LinearLayout.LayoutParams(0, -2, 1)));
        return row;
    }

    private static LinearLayout.LayoutParams margins(Context c, LinearLayout.LayoutParams lp) {
        // Mutates and returns the same params object so calls can be inlined.
        lp.setMargins(dp(c, 6), dp(c, 10), dp(c, 6), 0);
        return lp;
    }

    private static ImageView image(Context c, String url, View.OnClickListener l) {
        ImageView iv = new ImageView(c);
        iv.setAdjustViewBounds(true);
        // Fixed 270dp width with wrapped height; adjustViewBounds lets the height follow the
        // loaded picture's proportions.
        iv.setLayoutParams(new LinearLayout.LayoutParams(dp(c, 270), -2));
        if (l != null) iv.setOnClickListener(l);
        ImageUtil.loadInto(null, url, iv);
        return iv;
    }
}
