/*
 * Dialog that loads the exchange plans for a doll and order from the server, lists them, and posts
 * the tapped plan on EventBus before closing. The arguments carry the doll id, the order id and
 * the id of the current plan. Once the view exists, the plans are requested; the plan with the
 * matching id is preselected, and extra text gets a plus prefix. The settingId from the response
 * is copied into the posted plan, so a receiver gets both values in one object.
 */
package com.talrera.module.dolls;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ExposedDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrorel.agentclient.R;
import com.talrera.bean.other.ExchangePlan;
import com.talrera.bean.other.ExchangePlan.Bean;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChangeDollsDialog extends ExposedDialogFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.a2j)
    RecyclerView recycleView;
    @BindView(R.id.aow)
    View vBg;
    @BindView(R.id.alb)
    TextView tvSelectDolls;
    Unbinder unbinder;
    /**
     * Read from the arguments in onViewCreated; planId is -1 when no value was given.
     */
    private String dollId;
    /**
     * Taken from the last response; stays 0 until plans load.
     */
    private int settingId;
    private String orderId;
    private int planId;
    private ChangeDollsDialogAdapter adapter;
    /**
     * The adapter is built on this same list, so appending to it and calling notifyDataSetChanged
     * is enough to show new plans.
     */
    private List<Bean> plans = new ArrayList<>();

    public static ChangeDollsDialog newInstance(String dollId, String orderId, int planId, int form) {
        Bundle args = new Bundle();
        args.putString("dollId", dollId);
        args.putString("orderId", orderId);
        args.putInt("planId", planId);
        args.putInt("form", form);
        ChangeDollsDialog fragment = new ChangeDollsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.hh);
        // Touches outside do not close it; only the close button or picking a plan dismisses it.
        setCanceledOnTouchOutside(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dl, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Flips the selection, stamps the settingId of the last response, posts the plan object
        // itself and closes; dismissAllowingStateLoss lets it close even after the state has been
        // saved.
        Bean bean = plans.get(position);
        bean.selected = !bean.selected;
        bean.settingId = settingId;
        adapter.notifyItemChanged(position);
        EventBus.getDefault().post(bean);
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.i2)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.i2:
                this.dismissAllowingStateLoss();
                break;
            default:
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments default to empty ids, which are still sent with the request.
        dollId = getArguments().getString("dollId", "");
        orderId = getArguments().getString("orderId", "");
        planId = getArguments().getInt("planId", -1);
        adapter = new ChangeDollsDialogAdapter(R.layout.cm, plans);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Requested after the adapter is attached, so the callback can notify it.
        req();
    }

    private void req() {
        App.retrofit.create(DollService.class).reqExchangePlan(App.myAccount.data.userId, dollId, orderId)
                .enqueue(new Tcallback<BaseEntity<ExchangePlan>>() {
                    @Override
                    public void onCallback(BaseEntity<ExchangePlan> entity, int id) {
                        // Only a positive id with data fills the list; a null plan list leaves it
                        // empty, though settingId has already been taken.
                        if (id > 0 && entity.data != null) {
                            settingId = entity.data.getSettingId();
                            List<Bean> plans = entity.data.getPlans();
                            if (plans == null) return;
                            for (Bean bean : plans) {
                                // A plus is added only when the plan has both an exchange doll id
                                // and extra text; e.g. "5" becomes "+5".
                                if (!TextUtils.isEmpty(bean.getExcDollId()) && !TextUtils.isEmpty(bean.getExtraComStr())) {
                                    bean.setExtraComStr("+" + bean.getExtraComStr());
                                }
                                if (planId == bean.getPlanId()) {
                                    bean.selected = true;
                                }
                            }
                            // The local variable shadows the field, so the field has to be named
                            // explicitly; the plans are appended, not swapped in.
                            ChangeDollsDialog.this.plans.addAll(plans);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
