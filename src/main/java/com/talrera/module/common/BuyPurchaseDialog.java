package com.talrera.module.common;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.talrera.bean.other.ActInfo;
import com.talrera.util.APPUtils;

/**
 * Home popup of a charge offer: its picture, title and subtitle; the button follows the offer's
 * link, or opens the coin shop when it has none.
 */
public class BuyPurchaseDialog extends PopupDialog {
    private ActInfo info;

    public static BuyPurchaseDialog newInstance(ActInfo info) {
        BuyPurchaseDialog dialog = new BuyPurchaseDialog();
        dialog.info = info;
        return dialog;
    }

    @Override
    protected void build(LinearLayout card) {
        if (info == null) {
            dismissAllowingStateLoss();
            return;
        }
        addImage(card, info.getImage(), 240, 160);
        if (!TextUtils.isEmpty(info.getTitle())) card.addView(text(info.getTitle(), 18, 0xFF333333, true));
        if (!TextUtils.isEmpty(info.getSubtitle())) card.addView(text(info.getSubtitle(), 14, 0xFF666666, false));
        String label = TextUtils.isEmpty(info.getBtnText()) ? "去充值" : info.getBtnText();
        addButtons(card, button("关闭", false, v -> dismissAllowingStateLoss()), button(label, true, v -> {
            APPUtils.jumpUrl(getActivity(), TextUtils.isEmpty(info.getUrl()) ? "app://myWallet" : info.getUrl());
            dismissAllowingStateLoss();
        }));
    }
}
