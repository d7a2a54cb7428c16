package com.talrera.module.common;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.talrera.bean.other.ExpireCoupon;
import com.talrera.util.APPUtils;

/**
 * Home popup of a reward earned by inviting friends: the reward's name and amount (coins when it
 * carries inviteCoin), with a button back to the invite page.
 */
public class InviteRewardDialog extends PopupDialog {
    private ExpireCoupon reward;

    public static InviteRewardDialog newInstance(ExpireCoupon reward) {
        InviteRewardDialog dialog = new InviteRewardDialog();
        dialog.reward = reward;
        return dialog;
    }

    @Override
    protected void build(LinearLayout card) {
        if (reward == null) {
            dismissAllowingStateLoss();
            return;
        }
        card.addView(text("邀请奖励到账", 18, 0xFF333333, true));
        card.addView(text(reward.getName(), 15, 0xFF333333, false));
        String amount = TextUtils.isEmpty(reward.inviteCoin) ? reward.getExtra() + "" : reward.inviteCoin + "金币";
        card.addView(text(amount, 28, 0xFFFF5172, true));
        addButtons(card, button("知道了", false, v -> dismissAllowingStateLoss()), button("继续邀请", true, v -> {
            APPUtils.jumpUrl(getActivity(), "app://invitePage");
            dismissAllowingStateLoss();
        }));
    }
}
