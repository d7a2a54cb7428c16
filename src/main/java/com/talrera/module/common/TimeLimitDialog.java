/*
 * Shows a time-limited purchase offer in a dialog and starts a payment from it. newInstance stores
 * a HomeTimeOutIconEntity in the arguments, and onViewCreated reads it back into info.
 * onViewCreated then loads the background, lays out the pay buttons in updatePayViews and fills
 * their images in showPayImage, so info must be set before either runs. Clicks arrive through
 * onViewClicked: close dismisses, vMore swaps in vWxpay, and either pay image builds a PayReqV2
 * whose success posts a welfare event and dismisses. View fields are bound in onCreateView and
 * released in onDestroyView.
 */
package com.talrera.module.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ExposedDialogFragment;
import androidx.legacy.widget.Space;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenrorel.agentclient.R;
import com.talrera.bean.HomeTimeOutIconEntity;
import com.talrera.bean.account.Account;
import com.talrera.compose.bean.PayReqV2;
import com.talrera.compose.bean.QueryOrderResp;
import com.talrera.compose.main.ComposeManager;
import com.talrera.compose.pay.PayAdapter;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.util.APPUtils;
import com.talrera.util.image.ImageUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class TimeLimitDialog extends ExposedDialogFragment {

    @BindView(R.id.aom)
    ImageView vAlipay;
    @BindView(R.id.apo)
    ImageView vWxpay;
    @BindView(R.id.aph)
    TextView vMore;
    @BindView(R.id.a7v)
    Space spaceAli;
    @BindView(R.id.ak9)
    TextView tvRecomend;
    @BindView(R.id.s7)
    ImageView ivJiao;
    @BindView(R.id.aow)
    ImageView vBg;
    @BindView(R.id.t_)
    ImageView ivReduce;
    /**
     * Read from the arguments in onViewCreated; updatePayViews, layoutSpaceAli, showPayImage and
     * the payment request all read it, so none of them may run before that.
     */
    private HomeTimeOutIconEntity info;
    private int payType = -1;//支付宝0  微信1
    private int showMore = 0;//1默认折叠 0默认展开
    private Unbinder unbinder;


    /**
     * Edits vAlipay's existing layout params object, fixing its aspect ratio at 248:52 and its
     * width at 0.661 of the constraint space.
     */
    private void adjustAlipayRatio() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) vAlipay.getLayoutParams();
        params.dimensionRatio = "248:52";
        params.matchConstraintPercentWidth = 0.661f;
    }

    private void updatePayViews() {
        // The badge text is set only for a positive award, e.g. zfbAward 5 gives "加送5币"; with 0 or
        // less the layout's own text stays.
        int recomAward = info.zfbAward;
        if (recomAward > 0) {
            tvRecomend.setText(String.format("加送%d币", recomAward));

        }

        Account.PayType type = Account.getPayType();
        // When both channels are allowed: without WeChat the single Alipay layout is used;
        // otherwise showMore picks between the collapsed vMore entry (1) and the full vWxpay
        // button (0).
        if (type == Account.PayType.All) {
            if (!Account.payWx()) {

                layoutSpaceAli();
            } else if (showMore == 1) {
                hideView(vWxpay);
                showView(vMore);
            } else {
                hideView(vMore);
                showView(vWxpay);
            }
        } else if (type == Account.PayType.Zfb) {
            layoutSpaceAli();
        } else if (type == Account.PayType.Wx) {
            // For the Wx type the badge is hidden before reusing the single-button layout, which
            // leaves only vAlipay visible as a pay button.
            hideView(tvRecomend, ivJiao);
            layoutSpaceAli();
        } else {
            // Any other pay type hides both pay buttons and the award badge.
            hideView(vAlipay, vWxpay, tvRecomend, ivJiao);
        }
    }

    /**
     * Single-button layout shared by the Zfb case, the Wx case and the All-without-WeChat case:
     * vWxpay is hidden and vAlipay is resized.
     */
    private void layoutSpaceAli() {
        hideView(vWxpay);
        adjustAlipayRatio();
        if (info.zfbAward == 0) {
            hideView(tvRecomend, ivJiao);
        } else {
            // 不居中 靠右偏移
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) spaceAli.getLayoutParams();
            // -1 is ConstraintLayout's UNSET, dropping the old left anchor so spaceAli is
            // constrained to both edges of vAlipay; the 0.9 bias then places it 90% of the way
            // across.
            params.leftToRight = -1;
            params.leftToLeft = vAlipay.getId();
            params.rightToRight = vAlipay.getId();
            params.horizontalBias = 0.9f;
        }
    }

    public static TimeLimitDialog newInstance(HomeTimeOutIconEntity info) {
        Bundle args = new Bundle();
        // info travels in the arguments Bundle as a Serializable, so it is restored along with the
        // fragment.
        args.putSerializable("info", info);
        TimeLimitDialog fragment = new TimeLimitDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private void showPayImage() {
        // With both channels the two small images are used; an empty URL leaves whatever the
        // layout already shows.
        if (Account.getPayType() == Account.PayType.All) {
            if (!TextUtils.isEmpty(info.smallImageWeiXin)) {
                ImageUtil.loadInto(this, info.smallImageWeiXin, vWxpay);
            }
            if (!TextUtils.isEmpty(info.smallImageAli)) {
                ImageUtil.loadInto(this, info.smallImageAli, vAlipay);
            }
        } else {
            if (!TextUtils.isEmpty(info.aliImage)) {
                ImageUtil.loadInto(this, info.aliImage, vAlipay);
            } else {
                // Without an Alipay image URL, the bundled drawable r9 is shown instead.
                vAlipay.setImageResource(R.drawable.r9);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.hh);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ck, container, false);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.qn, R.id.aom, R.id.aph, R.id.apo})
    public void onViewClicked(View view) {

        // Every click, close and vMore included, is reported as PlanPopupClick before the switch
        // acts on it.
        Map<String, Object> pointMap = new HashMap<>();
        pointMap.put("advertise_name", "购买项弹框");
        pointMap.put("advertise_type", "购买项弹框");
        pointMap.put("advertise_id", "");
        pointMap.put("target_url", "");
        APPUtils.eventPoint("PlanPopupClick", pointMap);

        switch (view.getId()) {
            case R.id.qn:

                dismissAllowingStateLoss();
                break;
            case R.id.aph:
                // Setting showMore to 0 and re-running updatePayViews shows vWxpay and hides vMore
                // when both channels are allowed.
                showMore = 0;
                updatePayViews();
                break;
            case R.id.aom:
                // The Alipay view starts at payType 1 and switches to 0 only when
                // Account.isAtLeast(Zfb) returns true.
                payType = 1;
                if (Account.isAtLeast(Account.PayType.Zfb)) payType = 0;
                break;
            case R.id.apo:
                payType = 1;
                break;


        }

        if (view.getId() == R.id.aom || view.getId() == R.id.apo) {
            // Only the two pay views reach here. The request carries info's product id, the
            // literal "0", the payType chosen above, and info.price as rmb.
            PayReqV2 req = new PayReqV2(info.getProductId(), "0", payType);
            req.rmb = info.price;
            ComposeManager.payV2(getActivity(), req, new PayAdapter() {
                @Override
                public void onPayDone(boolean isSuccess, @Nullable String msg, @Nullable QueryOrderResp resp) {
                    super.onPayDone(isSuccess, msg, resp);
                    // Unsuccessful results leave the dialog open; only success posts
                    // EVENT_TimeLimit_Welfare and closes it.
                    if (isSuccess) {
                        EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_TimeLimit_Welfare));
                        TimeLimitDialog.this.dismissAllowingStateLoss();
                    }
                }
            });
        }


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Map<String, Object> pointMap = new HashMap<>();
        pointMap.put("sf_msg_title", "限时奖励弹框");
        pointMap.put("advertise_type", "限时奖励弹框");
        APPUtils.eventPoint("PlanPopupDisplay", pointMap);

        APPUtils.handleDiscountPay(ivReduce, getChildFragmentManager());
        // showMore is loaded from the account's switch data before updatePayViews runs, so it
        // decides the initial collapsed or expanded state.
        showMore = App.myAccount.data.switchData.firstPopFoldWechat;
        info = (HomeTimeOutIconEntity) getArguments().getSerializable("info");

        ImageUtil.loadImg(vBg, info.getImages());
        updatePayViews();
        showPayImage();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Nulled after unbinding because the binding throws if unbind is called a second time.
            unbinder.unbind();
            unbinder = null;
        }
    }
}
