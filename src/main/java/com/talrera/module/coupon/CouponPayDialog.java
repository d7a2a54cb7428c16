/*
 * Lets the user pick one recharge coupon from a list, with a final entry for using none. Either
 * factory fills the coupon list and a position-to-selected map before the view exists; initViews
 * then shows the list or an empty view and binds the rows. Tapping a row moves the selection,
 * records the chosen coupon and reports it to the listener set through setOnCouponPayChildClick.
 * Layout, cancelability and the listener are set through chained setters before the dialog is
 * shown.
 */
package com.talrera.module.coupon;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ExposedDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrorel.agentclient.R;
import com.talrera.bean.CouponBean;

import java.util.ArrayList;
import java.util.List;

public class CouponPayDialog extends ExposedDialogFragment implements View.OnClickListener {

    private ImageView closeButton;
    private BaseQuickAdapter<CouponBean.DataBean.ChargeCouponBean, BaseViewHolder> couponAdapter;
    private List<CouponBean.DataBean.ChargeCouponBean> coupons = new ArrayList<>();
    /**
     * Position of the selected row, or -1 when nothing is selected.
     */
    private int selectedIndex = -1;
    /**
     * Maps row position to a selected flag; stays null when the dialog was built with no coupons.
     */
    private SparseBooleanArray selectedStates;
    /**
     * Zero means getLayoutResource falls back to the default layout.
     */
    private int layoutRes = 0;
    private OnCouponPayChildClick childClickListener;

    /**
     * Set both when a row is tapped and when a selected row is bound, so a preset choice is
     * recorded once its row has been drawn.
     */
    private CouponBean.DataBean.ChargeCouponBean selectedCoupon;

    private void initViews(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.a4y);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no coupons, only the empty view is shown and no adapter is set.
        if (coupons != null && coupons.size() > 0) {
            rootView.findViewById(R.id.a3v).setVisibility(View.GONE);
            rootView.findViewById(R.id.w3).setVisibility(View.VISIBLE);

            couponAdapter = new BaseQuickAdapter<CouponBean.DataBean.ChargeCouponBean, BaseViewHolder>(R.layout.iy, coupons) {
                @Override
                protected void convert(BaseViewHolder holder, CouponBean.DataBean.ChargeCouponBean data) {
                    ImageView selected = holder.getView(R.id.t5);
                    TextView couponName = holder.getView(R.id.aei);

                    // The no-use entry has id -1 and shows its name instead of a condition and
                    // award.
                    if (data.getId() != -1) {
                        // Condition is shown divided by 100. Below 100 or off a multiple of 100 it
                        // uses float division, so 50 shows "0.5" and 150 shows "1.5". Otherwise it
                        // uses integer division, so 1000 shows "10".
                        if(data.getCondition() < 100 || data.getCondition() % 100 != 0) {
                            couponName.setText(mContext.getString(R.string.df, String.valueOf(data.getCondition() / 100f),
                                    String.valueOf(data.getAward())));
                        } else {
                            couponName.setText(mContext.getString(R.string.df, String.valueOf(data.getCondition() / 100),
                                    String.valueOf(data.getAward())));
                        }
                    } else {
                        couponName.setText(data.getName());
                    }


                    // Binding a selected row also records its coupon, so a selection preset by a
                    // factory becomes selectedCoupon when that row is drawn.
                    if (selectedStates.get(holder.getAdapterPosition())) {
                        selected.setImageResource(R.drawable.zc);
                        selectedCoupon = data;
                    } else {
                        selected.setImageResource(R.drawable.o9);
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = holder.getAdapterPosition();
                            // Tapping the row that is already selected does nothing and does not
                            // notify the listener.
                            if (selectedIndex == position) {
                                return;
                            }

                            // Marks the new row before clearing the old one, then redraws every
                            // row so both icons update.
                            selectedStates.put(position, true);
                            if (selectedIndex > -1) {
                                selectedStates.put(selectedIndex, false);
                            }
                            notifyDataSetChanged();
                            selectedIndex = position;
                            selectedCoupon = data;

                            if (childClickListener != null) {
                                // The third argument is always 1 here.
                                childClickListener.onClick(CouponPayDialog.this, selectedCoupon, 1);
                            }
                        }
                    });
                }
            };
            recyclerView.setAdapter(couponAdapter);

        } else {
            rootView.findViewById(R.id.a3v).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.w3).setVisibility(View.GONE);
        }

        closeButton = rootView.findViewById(R.id.pw);
        // Both views are routed to onClick, which dismisses only for the close button's id.
        rootView.findViewById(R.id.al8).setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Copies the coupons and appends the no-use entry, so two coupons give a list of three with
     * the no-use entry at index 2. A preselected coupon that indexOf cannot find falls back to
     * that last entry; with no des, nothing is preselected. A null or empty list sets nothing up.
     */
    public static CouponPayDialog newInstance(CouponBean.DataBean.ChargeCouponBean des, List<CouponBean.DataBean.ChargeCouponBean> coupons) {
        Bundle args = new Bundle();
        CouponPayDialog dialog = new CouponPayDialog();
        dialog.setArguments(args);
        if (coupons != null && coupons.size() > 0) {
            dialog.coupons.addAll(coupons);

            CouponBean.DataBean.ChargeCouponBean noUse = new CouponBean.DataBean.ChargeCouponBean();
            noUse.setName("不使用充值券");
            noUse.setId(-1);
            dialog.coupons.add(noUse);

            dialog.selectedStates = new SparseBooleanArray(dialog.coupons.size());
            if (des != null) {
                dialog.selectedIndex = dialog.coupons.indexOf(des);
                if (dialog.selectedIndex < 0) {
                    dialog.selectedIndex = dialog.coupons.size() - 1;
                }
                dialog.selectedStates.put(dialog.selectedIndex, true);
            }
        }
        return dialog;
    }

    /**
     * Keeps the caller's list and map rather than copying them, and adds no no-use entry;
     * selectedIndex becomes the key of the first true value in the map.
     */
    public static CouponPayDialog newInstance(List<CouponBean.DataBean.ChargeCouponBean> coupons, SparseBooleanArray selectedStates) {
        Bundle args = new Bundle();
        CouponPayDialog dialog = new CouponPayDialog();
        dialog.setArguments(args);
        if (coupons != null && coupons.size() > 0) {
            dialog.coupons = coupons;
            dialog.selectedStates = selectedStates;

            dialog.selectedIndex = selectedStates.keyAt(selectedStates.indexOfValue(true));
        }
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pw) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.iq);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private int getLayoutResource() {
        return layoutRes == 0 ? R.layout.fg : layoutRes;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResource(), container, false);
    }

    /**
     * 弹框是否可以取消
     *
     * @param couponCancelable true 可以取消，false 不可以
     * @return 当前弹框
     */
    public CouponPayDialog setCouponCancelable(boolean couponCancelable) {
        setCancelable(couponCancelable);
        return this;
    }


    public CouponPayDialog setOnCouponPayChildClick(OnCouponPayChildClick onCouponPayChildClick) {
        childClickListener = onCouponPayChildClick;
        return this;
    }

    /**
     * Call this before the view is created, since onCreateView reads it only at that point.
     */
    public CouponPayDialog setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }
}
