/*
 * Builds a MessageDialog from a RegisterPackage. Each reward of a known type adds one line, the
 * charge offer follows, and the dialog shows the package picture and a single button that opens
 * BuyActivity.
 */
package com.talrera.module.main;

import android.os.Bundle;
import android.text.TextUtils;

import com.talrera.bean.im.RegisterPackage;
import com.talrera.module.coin.buycoin.BuyActivity;
import com.talrera.module.common.MessageDialog;

/**
 * Home popup of a gift package (register or come-back gift): its picture, the rewards it holds and
 * its charge offer; the button opens the coin shop.
 */
public class BackGiftDialog extends MessageDialog {

    public static BackGiftDialog newInstance(RegisterPackage pkg) {
        BackGiftDialog dialog = new BackGiftDialog();
        dialog.setArguments(new Bundle());
        StringBuilder msg = new StringBuilder();
        if (pkg.rewardList != null) {
            for (RegisterPackage.RewardInfo reward : pkg.rewardList) {
                // Only types 1, 3 and 4 add a line. Any other type hits continue, which also skips
                // its condition and newline. For example, type 1 with count 100 and condition
                // "满10元" gives "赠送橘子币 ×100（满10元）".
                if (reward.type == 1) msg.append("赠送橘子币 ×").append(reward.count);
                else if (reward.type == 3) msg.append("抽奖券 ×").append(reward.num);
                else if (reward.type == 4) msg.append("分享好友");
                else continue;
                if (!TextUtils.isEmpty(reward.useCondition)) msg.append("（").append(reward.useCondition).append("）");
                msg.append('\n');
            }
        }
        RegisterPackage.AmountPriceVo offer = pkg.purchaseFavor;
        if (offer != null) {
            msg.append("¥").append(offer.rmb).append(" 得 ").append(offer.amount + offer.awardAmount).append(" 橘子币");
        }
        // An empty title falls back to the package name. trim removes the last reward's newline
        // when there is no offer.
        dialog.setTitle(TextUtils.isEmpty(pkg.title) ? pkg.name : pkg.title).setMsg(msg.toString().trim())
                .setImageUrl(pkg.buyPic).singleButton().setButton("", "立即领取");
        dialog.setOnClickListener(v -> BuyActivity.start(v.getContext()));
        return dialog;
    }
}
