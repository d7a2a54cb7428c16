/*
 * Dialog fragment where the user picks an appeal reason and may add up to 50 characters of text,
 * then submits them for a game flow. newInstance puts the flow and room ids in arguments, and
 * onCreate reads them back. setData supplies the reason list, which onViewCreated gives to the
 * adapter, so setData has to be called before the view is created for the list to appear. A global
 * layout listener detects the soft keyboard, slides the content frame up when the keyboard would
 * cover it and slides it back when the keyboard closes. Analytics events are sent when the dialog
 * is created and on each button click.
 */
package com.talrera.module.wawajiLive;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ExposedDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrorel.agentclient.R;
import com.talrera.bean.other.NewAppealInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.LinearDivider;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.service.LogService;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.ShapeText;
import com.talrera.view.ShapeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.json.JSONObject;

public class AppealDialog extends ExposedDialogFragment implements ViewTreeObserver.OnGlobalLayoutListener {

    @BindView(R.id.a5f)
    RecyclerView rvReason;
    @BindView(R.id.lw)
    EditText etReason;
    @BindView(R.id.d3)
    ShapeView bg;
    @BindView(R.id.amo)
    TextView tvTitle;
    @BindView(R.id.zn)
    ShapeText negative;
    @BindView(R.id.a11)
    ShapeText positive;
    @BindView(R.id.a7t)
    Space space;
    @BindView(R.id.it)
    ConstraintLayout contentFrame;
    @BindView(R.id.n1)
    ConstraintLayout fullContent;

    /**
     * True while the last layout pass saw the keyboard open; it makes the slide back run once, on
     * the first pass after closing.
     */
    private boolean keyboardVisible;

    private ObjectAnimator slideAnimator;
    private RecyclerAdapter<NewAppealInfo.AppealCatalog> reasonAdapter;
    /**
     * Pixels the frame was moved up; 0 means it sits at its resting position.
     */
    private int keyboardOffset;
    private int cachedScreenHeight;
    private String flowId = "";
    private String roomId = "";

    private List<NewAppealInfo.AppealCatalog> appealCatalogs = new ArrayList<>();
    private Map<String, Object> eventParams = new HashMap<>();

    /**
     * Queries the screen height only once; later calls return the cached value, and a result of 0
     * or less is queried again.
     */
    private int getScreenHeight() {
        if (cachedScreenHeight > 0) {
            return cachedScreenHeight;
        }
        cachedScreenHeight = APPUtils.getHeight(getContext());
        return cachedScreenHeight;
    }

    /**
     * Plays the most recently built animator over 100 ms at constant speed; it does nothing before
     * one exists.
     */
    private void startSlideAnimator() {
        if (slideAnimator != null) {
            slideAnimator.setDuration(100).setInterpolator(new LinearInterpolator());
            slideAnimator.start();
        }
    }

    /**
     * Ids travel in arguments under "flow" and "room", so onCreate can read them after the
     * fragment is recreated.
     */
    public static AppealDialog newInstance(String flowId, String roomId) {
        Bundle args = new Bundle();
        args.putString("flow", flowId);
        args.putString("room", roomId);
        AppealDialog fragment = new AppealDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.hh);
        // The display event carries the title and type; the title is removed afterwards, so the
        // click events, which reuse this map, still carry the type but not the title.
        eventParams.put("sf_msg_title", "申诉游戏");
        eventParams.put("advertise_type", "其他");
        APPUtils.eventPoint("PlanPopupDisplay", eventParams);

        // getArguments is only non-null when the fragment was built through newInstance.
        flowId = getArguments().getString("flow");
        roomId = getArguments().getString("room");
        eventParams.remove("sf_msg_title");
        // Each row shows its item's isSelected state. A tap hands the item to setSelectItem and
        // redraws all rows, so every highlight is bound again.
        reasonAdapter = new RecyclerAdapter<NewAppealInfo.AppealCatalog>(getContext(), R.layout.l0) {
            @Override
            protected void convert(BaseViewHolder helper, NewAppealInfo.AppealCatalog item) {
                helper.getView(R.id.qh).setSelected(item.isSelected());
                helper.setText(R.id.ae4, item.reasonName);
                helper.setOnItemClickListener(v -> {
                    onItemSelected(item, v);
                });
            }

            private void onItemSelected(NewAppealInfo.AppealCatalog item, View v) {
                setSelectItem(item);
                notifyDataSetChanged();
            }
        };
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dc, container, false);
        ButterKnife.bind(this, rootView);
        setCancelable(false);
        // Paired with the removal in onDestroyView, so no layout callbacks reach a destroyed view.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDestroyView();
    }

    /**
     * Estimates the keyboard as screen height minus the visible frame's bottom, e.g. 2000 - 1200 =
     * 800 px, which is over 2000 / 5 = 400 and so counts as open.
     */
    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        getDialog().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int height = getScreenHeight();
        int keyboardHeight = height - rect.bottom;

        // getTop is unaffected by the Y animation, which changes translation, so it stays the
        // frame's resting position across passes.
        int oriPosition = contentFrame.getTop();
        if (Math.abs(keyboardHeight) > height / 5) {
            keyboardVisible = true;
            // Traced: keyboard 800, top 500, frame height 600, positive top 450 gives 800 - (500 +
            // 150) = 150, so the frame slides to Y 350; zero or less means no move.
            int newPosition = keyboardHeight - (oriPosition + (contentFrame.getHeight() - positive.getTop()));
            if (newPosition > 0) {
                keyboardOffset = newPosition;
                slideAnimator = ObjectAnimator.ofFloat(contentFrame, View.Y,
                        contentFrame.getY(), oriPosition - keyboardOffset);
                startSlideAnimator();
            }
        } else {
            // Slides back only on the first pass after closing, and only if the frame had been
            // moved.
            if (keyboardVisible) {
                keyboardVisible = false;
                if (keyboardOffset > 0) {
                    keyboardOffset = 0;

                    slideAnimator = ObjectAnimator.ofFloat(contentFrame, View.Y,
                            contentFrame.getY(), oriPosition);
                    startSlideAnimator();
                }
            }
        }
    }

    /**
     * The click event is sent for both buttons before branching, and again on each submit attempt
     * that fails validation.
     */
    @OnClick({R.id.zn, R.id.a11})
    public void onViewClicked(View view) {
        eventParams.put("advertise_name", "申诉游戏");
        eventParams.put("advertise_id", "");
        eventParams.put("target_url", "");
        APPUtils.eventPoint("PlanPopupClick", eventParams);
        switch (view.getId()) {
            case R.id.zn:
                LogService.writeLog(getContext(), "游戏中申诉弹窗：点击关闭");
                dismissAllowingStateLoss();
                break;
            case R.id.a11:
                // A reason must be chosen, and the text may have at most 50 characters as counted
                // by EditText.length; both checks return early and leave the dialog open.
                if (reasonAdapter.getSelectItem() == null) {
                    ToastUtil.show("请选择申诉理由");
                    return;
                } else {
                    NewAppealInfo.AppealCatalog catalog = reasonAdapter.getSelectItem();
                    if (etReason.length() > 50) {
                        ToastUtil.show("提交内容不超过50个字");
                        return;
                    }

                    // The loading indicator is shown only when the host is a BaseActivity.
                    if (getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).showLoadingProgress();
                    }

                    LogService.writeLog(App.mContext, "游戏中申诉弹窗：点击提交申诉");
                    App.retrofit.create(DollService.class).
                            submitAppeal(flowId, etReason.getText().toString(), catalog.reasonId, null).
                            enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                                @Override
                                public void onCallback(BaseEntity<JSONObject> responseEntity, int ret) {
                                    // Returns if the fragment is no longer attached; otherwise it
                                    // assumes a BaseActivity host to hide the loading indicator.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    ((BaseActivity) getActivity()).dismissLoadingProgress();
                                    // A positive ret counts as success and records the flow in the
                                    // shared game state. The dialog closes on success and on
                                    // failure, and allows state loss because the reply may arrive
                                    // after state is saved.
                                    if (ret > 0) {
                                        MyContext.gameState.appealedFlow = flowId;
                                        ToastUtil.show("提交成功");
                                    }
                                    dismissAllowingStateLoss();
                                }
                            }.acceptNullData(true));
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvReason.setAdapter(reasonAdapter);
        rvReason.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows are separated by an 18dp divider.
        rvReason.addItemDecoration(new LinearDivider(0, UIUtil.dip2px(getContext(), 18)));

        reasonAdapter.setNewData(appealCatalogs);

    }

    /**
     * Replaces the list reference and returns this for chaining after newInstance.
     */
    public AppealDialog setData(List<NewAppealInfo.AppealCatalog> appealCatalog) {
        this.appealCatalogs = appealCatalog;
        return this;
    }
}
