/*
 * Dialog that shows an express fee and two pay buttons which hand orderId, express, address and
 * coment to a WebPayAgent. onCreate reads those values back from the arguments and creates the
 * agent, which stays registered on EventBus until onDestroy. onCreateView binds views with
 * ButterKnife, fills in the price and hides the WeChat button unless MyContext.showWxPay is set.
 * Both buttons go to onViewClicked, which starts payment and closes the dialog.
 */
package com.talrera.module.dolls;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ExposedDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenrorel.agentclient.R;
import com.talrera.common.share.core.ShareHelper;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.module.main.WebPayAgent;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class PayExpressDialog extends ExposedDialogFragment {

    @BindView(R.id.a7e)
    TextView tvPrice;

    /**
     * Returned by ButterKnife.bind in onCreateView.
     */
    Unbinder unbinder;

    private String orderId;
    private int express;
    private int address;
    private String coment;
    /**
     * Created in onCreate and unregistered from EventBus in onDestroy.
     */
    private WebPayAgent payAgent;

    /**
     * The price, orderId, express, address and coment all go into the arguments bundle.
     */
    public static PayExpressDialog newInstance(float price, String orderId, int express, int address, String coment) {
        Bundle args = new Bundle();
        PayExpressDialog fragment = new PayExpressDialog();
        // setArguments below receives this same Bundle object before the remaining values are put
        // into it.
        args.putFloat("key", price);
        fragment.setArguments(args);
        args.putString("orderId", orderId);
        args.putInt("express", express);
        args.putInt("address", address);
        args.putString("coment", coment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.er);
        Bundle args = getArguments();
        orderId = args.getString("orderId");
        express = args.getInt("express");
        address = args.getInt("address");
        coment = args.getString("coment");
        // The host activity must be a BaseActivity, or this cast throws.
        payAgent = new WebPayAgent((BaseActivity) getActivity());
        // The agent itself, not the dialog, is registered.
        EventBus.getDefault().register(payAgent);
    }

    @Override
    public void onDestroy() {
        if (payAgent != null) {
            EventBus.getDefault().unregister(payAgent);
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dy, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        // Defaults to 0 when missing; String.valueOf renders 12.5f as "12.5" and 12f as "12.0"
        // inside R.string.ek.
        float price = getArguments().getFloat("key", 0f);
        tvPrice.setText(String.format(getString(R.string.ek), String.valueOf(price)));

        inflate.findViewById(R.id.a_n).setVisibility(MyContext.showWxPay? View.VISIBLE:View.GONE);
        return inflate;
    }

    @OnClick({R.id.a22, R.id.a_n})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.a22:
                // The Alipay call takes express and address as ints, while the WeChat call
                // converts them to strings.
                payAgent.payExpressAli(orderId, express, address, coment);
                dismissAllowingStateLoss();
                // The analytics event is sent only when ENABLE_DATA_DOT is on.
                if (AppConfig.ENABLE_DATA_DOT) MobclickAgent.onEvent(App.mContext, "coin_alipay");
                break;
            case R.id.a_n:
                // If the check fails, no payment starts and the dialog stays open.
                if (ShareHelper.isWechatInstalled(getActivity(), true)) {
                    payAgent.payExpressWx(orderId, String.valueOf(express), String.valueOf(address), coment);
                    dismissAllowingStateLoss();
                    if (AppConfig.ENABLE_DATA_DOT) MobclickAgent.onEvent(App.mContext, "coin_wechat");
                }
                break;
        }
    }
}
