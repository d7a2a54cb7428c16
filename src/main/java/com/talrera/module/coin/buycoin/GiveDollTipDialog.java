/*
 * Shows a pop-up describing a purchase's gift: title, image, description and a numbered list of
 * selected dolls, all read from the PurchaseEntity given to newInstance. Tapping the recharge
 * button calls the optional listener and then closes the dialog. The entity lives only in a field,
 * not in the argument bundle, which is why a recreated instance has none.
 */
package com.talrera.module.coin.buycoin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.ExposedDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrorel.agentclient.R;
import com.talrera.bean.PurchaseEntity;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class GiveDollTipDialog extends ExposedDialogFragment {

    @BindView(R.id.i2)
    ImageView close;
    @BindView(R.id.ak8)
    TextView tvRecharge;
    @BindView(R.id.amo)
    TextView tvTitle;
    @BindView(R.id.r_)
    ImageView ivDoll;
    @BindView(R.id.ae4)
    TextView tvContent;
    @BindView(R.id.afh)
    TextView tvDollList;
    @BindView(R.id.a65)
    ScrollView scrollView;
    @BindView(R.id.gb)
    ConstraintLayout clBg;

    private PurchaseEntity entity;
    private OnKnowClickListener knowClickListener;

    /**
     * Build instances through this method; the constructor alone leaves entity null, and the
     * dialog then closes itself on view creation.
     */
    public static GiveDollTipDialog newInstance(PurchaseEntity entity) {
        Bundle args = new Bundle();
        GiveDollTipDialog fragment = new GiveDollTipDialog();
        fragment.setArguments(args);
        fragment.entity = entity;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog window is created, for it to take
        // effect.
        setStyle(STYLE_NO_TITLE, R.style.hi);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.e8, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.ak8)
    public void onViewClicked() {
        // The listener runs before dismissal. dismissAllowingStateLoss lets the close happen even
        // after the host's state has been saved.
        if (knowClickListener != null) knowClickListener.onClick();
        dismissAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A dialog rebuilt without its entity and listener closes.
        if (null == entity) {
            dismissAllowingStateLoss();
            return;
        }
        tvTitle.setText(entity.popTitle);
        ImageUtil.loadImg(ivDoll, this.entity.popImg);
        tvContent.setText(entity.popDesc);
        List<String> list = entity.selectDoll;
        // With no selected dolls, the list text is left as the layout defines it.
        if (null == list || list.size() <= 0) {
            return;
        }
        // Each entry gets a 1-based number and a line break: ["A", "B"] becomes "1、A\n2、B\n",
        // trailing break included.
        String text = "";
        for (int i = 0; i < entity.selectDoll.size(); i++) {
            String doll = entity.selectDoll.get(i);
            text += (i + 1) + "、" + doll + "\n";
        }
        tvDollList.setText(text);
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public GiveDollTipDialog setOnKownClickListener(OnKnowClickListener listener) {
        this.knowClickListener = listener;
        return this;
    }

    public interface OnKnowClickListener {
        void onClick();
    }

}
