/*
 * Shows the user's caught dolls in a two-column staggered grid, under a header with counts and
 * buttons for submitting an order, converting and giving. request pages through the server with
 * lastCatchId as a cursor: a refresh sends "0" and takes the header counts from the response,
 * while a load-more sends the catchId of the last item received and leaves the counts alone. The
 * latest response is kept in userDolls and handed whole to the order, convert and details screens.
 * EventBus events either refresh the list or merge updated doll records into the loaded items by
 * orderId. Returning from the details screen triggers such a refresh through onStart.
 */
package com.talrera.module.dolls;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenrorel.agentclient.R;
import com.talrera.bean.account.Account;
import com.talrera.bean.other.FlipCardJCInfo;
import com.talrera.bean.other.UserDollsEntity;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.net.Tcallback;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.RefreshFragment;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.OnLoadMoreListener;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.dolls.dollsorder.CommitOrderActivity;
import com.talrera.module.flipCard.FlipCardResultV2Dialog;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.myinfo.userdolls.WawaDetailsActivity;
import com.talrera.module.shop.ConvertCreaditActivity;
import com.talrera.net.DollService;
import com.talrera.util.APPUtils;
import com.talrera.util.FormatUtils;
import com.talrera.util.TransitionTime;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.CenterSpaceImageSpan;
import com.talrera.view.CusImageView;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

/**
 * 我的抓到的娃娃
 */
public class CaughtDollFragment extends RefreshFragment implements OnLoadMoreListener {

    /**
     * Header counters, filled only from a refreshing response so that later pages cannot overwrite
     * them; canSubmitCount is also lowered by coupon events.
     */
    int totalCount, canSubmitCount, canExchangeCount, canGiveCount;
    private RecyclerAdapter<UserDollsEntity.Dolls> adapter;
    private View headView, emptyView;
    private TextView tvDollCount;
    /**
     * Paging cursor holding the catchId of the last doll received; a refresh ignores it and sends
     * "0", so every refresh starts from the top.
     */
    private String lastCatchId = "0";
    /**
     * Most recent response rather than the merged list; coupon events edit its couponList and
     * canSubmitCount in place, and it is passed to the activities this fragment opens.
     */
    private UserDollsEntity userDolls;
    /**
     * Sent with every request; when it is 0 the header count shows canSubmitCount instead of
     * totalCount.
     */
    private int type;
    /**
     * Set when the details screen opens, so the next onStart triggers a refresh.
     */
    private boolean needRefreshOnStart = false;
    private SimpleDateFormat dateFormat;

    /**
     * The type is held in a field, not in the empty arguments bundle, so an instance the system
     * recreates from arguments starts with type 0.
     */
    public static CaughtDollFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        CaughtDollFragment fragment = new CaughtDollFragment();
        fragment.type = type;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events arrive for the whole life of the
        // fragment, not just of its view.
        EventBus.getDefault().register(this);
        userDolls = new UserDollsEntity();
        // Formats catch times, which arrive in seconds and are multiplied by 1000 in convert.
        dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        (adapter = new RecyclerAdapter<UserDollsEntity.Dolls>(getContext(), R.layout.kh) {

            // Items of view type 1004 span both grid columns; the item decoration skips the same
            // type, so those rows also get no spacing.
            @Override
            public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
                super.onViewAttachedToWindow(holder);
                int pos = holder.getLayoutPosition();
                int viewType = getItemViewType(pos);
                if (viewType == 1004) {
                    ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                    if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                        ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
                    }
                }
            }

            // Rapid repeat taps are ignored; a doll with status -4 sends a flip request by its
            // orderId instead of opening the details screen.
            private void onDollClick(UserDollsEntity.Dolls entity, View v) {
                if (APPUtils.isFastClick()) {
                    return;
                }
                if (entity.status == -4) {
                    openBagFlip(entity.orderId);
                    return;
                }
                openWawaDetails(entity);
            }

            @Override
            protected void convert(BaseViewHolder holder, UserDollsEntity.Dolls entity) {
                if (entity == null) return;
                CusImageView imageView = holder.getView(R.id.rc);

                // With no image URL, originalType -2 gets a fixed local drawable and every other
                // type a default image through ImageUtil; otherwise the URL is loaded with
                // loadGifInto.
                if (TextUtils.isEmpty(entity.dollImage)) {
                    if (entity.originalType == -2) {
                        imageView.setImageResource(R.drawable.t6);
                    } else {
                        ImageUtil.loadImg(imageView, R.drawable.ki);
                    }
                } else {
                    ImageUtil.loadGifInto(CaughtDollFragment.this.getContext(), entity.dollImage, imageView);
                }
                // Pre-sale needs a positive preSaleTime, status 0 or below and canSubmit 0; e.g.
                // status -1 with canSubmit 0 is pre-sale, but the same item with canSubmit 1 is
                // not. The flag shows the pre-sale line, picks the pre-sale tag and suppresses the
                // countdown.
                boolean isPreSale = entity.preSaleTime > 0 && entity.status <= 0 && entity.canSubmit == 0;
                holder.setVisible(R.id.ajq, isPreSale);
                holder.setText(R.id.ajq, "预计" + TransitionTime.formartPreSaleTime(entity.preSaleTime, true) + "可提交发货");
                holder.setText(R.id.af1, dateFormat.format(new Date(entity.catchTime * 1000L)));

                TextView tvTag = (TextView) holder.getView(R.id.ale);
                // Cleared first because views are recycled; its final text decides further down
                // whether the name gets an inline tag image.
                tvTag.setText("");
                // Statuses -1 and -2 show the ao3 label and leave the tag empty; every other
                // status hides that label and picks a tag, with pre-sale taking precedence over
                // statuses 11, 12, 13 and the generic status text.
                switch (entity.status) {
                    case -1:
                        holder.setVisible(R.id.ao3, true);
                        holder.setText(R.id.ao3, entity.supportSelect == 0 ? "随机款" : "可选款");
                        break;
                    case -2:
                        holder.setVisible(R.id.ao3, true);
                        holder.setText(R.id.ao3, "未抽赏");
                        break;
                    default:
                        holder.setVisible(R.id.ao3, false);
                        if (isPreSale) {
                            tvTag.setText("预售");
                            tvTag.setBackgroundResource(R.drawable.gr);
                        } else {
                            if (entity.status == 11) {
                                tvTag.setText("赠送中");
                                tvTag.setBackgroundResource(R.drawable.fq);
                            } else if (entity.status == 12) {
                                tvTag.setText("已赠送");
                                tvTag.setBackgroundResource(R.drawable.fv);
                            } else if (entity.status == 13) {
                                tvTag.setText("已兑换");
                                tvTag.setBackgroundResource(R.drawable.fv);
                            } else {
                                tvTag.setText(UserDollsEntity.getStatusString(entity.status));
                                tvTag.setBackgroundResource(UserDollsEntity.getStatusDrawable(entity.status));
                            }
                        }
                }

                // Storage status 1 or 2 shows the s9 icon, 1 with one drawable and 2 with the
                // other; any other value hides it.
                int storageStatus = entity.storageStatus;
                holder.setVisible(R.id.s9, storageStatus == 2 || storageStatus == 1);
                holder.setImageResource(R.id.s9, entity.storageStatus == 1 ? R.drawable.rn : R.drawable.ro);
                // Rebound on every bind so a recycled view always acts on the entity it now shows.
                holder.setOnItemClickListener(v -> onDollClick(entity, v));
                String leftTimeStr;
                // A countdown appears only for status 0 or below with time left and no pre-sale;
                // status -4 gets fixed text instead, and originalType 98 adds a suffix after the
                // countdown.
                if (entity.status <= 0 && entity.leftTime > 0 && !isPreSale) {//需要倒计时
                    if (entity.status == -4) {//待翻牌
                        leftTimeStr = "24小时后自动选赏";
                    } else {
                        leftTimeStr = FormatUtils.countdownDay(entity.leftTime);
                        if (entity.originalType == 98) {
                            leftTimeStr += "  自选赏获得";
                        }
                    }
                    holder.setVisible(R.id.afv, true);
                    holder.setText(R.id.afv, leftTimeStr);
                } else {
                    holder.setVisible(R.id.afv, false);
                }

                // When a tag was set, its text is put before the name and then covered by an image
                // of the tag view, so the tag renders inline; e.g. a 3-character tag and a
                // 4-character name give a 7-character string with the span over characters 0 to 3.
                String status = tvTag.getText().toString();
                if (TextUtils.isEmpty(status)) {
                    holder.setText(R.id.afj, entity.dollName);
                } else {
                    status += entity.dollName;
                    Drawable drawable = APPUtils.convertViewToDrawable(tvTag);
                    SpannableStringBuilder builder = new SpannableStringBuilder(status);
                    // The drawable needs bounds before the span can measure and draw it.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    CenterSpaceImageSpan imageSpan = new CenterSpaceImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM
                            , mContext.getResources().getDimensionPixelSize(R.dimen.xk));
                    builder.setSpan(imageSpan, 0, String.valueOf(tvTag.getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.afj, builder);
                }

                // The description falls back from the server's originalDesc to a label derived
                // from originalType, and appendStatus 1 overrides both; an empty result hides the
                // view.
                String originalDesc = entity.originalDesc;
                if (TextUtils.isEmpty(originalDesc)) {
                    originalDesc = getOriginalTypeDesc(entity);
                }
                if (entity.appendStatus == 1) {
                    originalDesc = "可兑换指定商品";
                }
                holder.setText(R.id.ahh, originalDesc);
                holder.setVisible(R.id.ahh, !TextUtils.isEmpty(originalDesc));
            }
        }).setOnLoadMoreListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The header is inflated here but only added to the adapter as its top view in
        // onViewCreated; the method returns the page layout.
        headView = inflater.inflate(R.layout.ia, container, false);
        //三星渠道：开关为1时隐藏兑换入口，否则显示
        if (App.downLoadUrl.equals("samsungapps.com")) {
            if (App.myAccount.data.getSanxingIntegralSwitch() == 1) {
                headView.findViewById(R.id.de).setVisibility(View.GONE);
            } else {
                headView.findViewById(R.id.de).setVisibility(View.VISIBLE);
            }
        }
        return inflater.inflate(R.layout.hk, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any non-null Account event reloads the header avatar from App.myAccount.
     */
    public void onEventMainThread(Account event) {
        if (event != null) {
            ImageUtil.loadImg((ImageView) headView.findViewById(R.id.ps), App.myAccount.data.avatar);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        adapter.setRefresh(false);
        request();
    }

    @Override
    public void onRefresh() {
        // Refresh makes request send "0" and reload the header counts from the response.
        adapter.setRefresh(true);
        request();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This fragment's own MsgEvent handler also receives the posted event and refreshes the
        // list; other subscribers receive it too.
        if (needRefreshOnStart) {
            EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_CHANGE_GOODS_FINISH));
            needRefreshOnStart = false;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = view.findViewById(R.id.ap9);
        // The empty-state button opens the home screen with pos 0.
        view.findViewById(R.id.eu).setOnClickListener(v -> startActivity(new Intent(getContext(), HomeActivity.class).putExtra("pos", 0)));

        RecyclerView rvList = view.findViewById(R.id.a2i);
        rvList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        // The footer is inflated against the list so its layout params fit the RecyclerView.
        View footView = getLayoutInflater().inflate(R.layout.pa, rvList, false);
        ((TextView) footView.findViewById(R.id.ae4)).setText("仅展示最近半年获得的娃娃");
        adapter.setFootView(footView);

        // The outer side of each column gets the full spacing and the inner side half, so the gap
        // between columns matches the edges; e.g. spacing 6 gives the left column 6 and 3 and the
        // right column 3 and 6.
        final int spacing = APPUtils.getWidth(getContext(), 2f);

        rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int viewType = adapter.getItemViewType(parent.getChildAdapterPosition(view));
                if (viewType == 1004) {
                    return;
                }
                // The cast holds because the staggered layout manager gives its children these
                // params; getSpanIndex tells which column the item sits in.
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanIndex = layoutParams.getSpanIndex();
                outRect.top = spacing;
                if (spanIndex == 0) {
                    outRect.left = spacing;
                    outRect.right = spacing / 2;
                } else {
                    outRect.right = spacing;
                    outRect.left = spacing / 2;
                }
            }
        });

        tvDollCount = headView.findViewById(R.id.aea);

        headView.findViewById(R.id.dc).setOnClickListener(v -> openOrderPage(true));
        headView.findViewById(R.id.de).setOnClickListener(this::onConvertClick);
        headView.findViewById(R.id.dk).setOnClickListener(this::onGiveClick);

        // The header is set before the adapter is attached; updateCountViews then shows counts
        // kept from earlier responses, all 0 before the first load.
        adapter.setTopView(headView);
        rvList.setAdapter(adapter);
        updateCountViews();

    }

    @Override
    protected void request() {
        // Refresh sends "0" as the cursor, otherwise the last catchId; the second argument is
        // always empty and the page size comes from the adapter.
        getApi().reqUserDolls(adapter.isRefreshing() ? "0" : lastCatchId, "", type, adapter.getPageSize()).enqueue(new com.talrera.net.Tcallback<BaseEntity<UserDollsEntity>>() {
            @Override
            public void onCallback(BaseEntity<UserDollsEntity> entity, int id) {
                // The refresh indicator ends on both success and failure.
                endRefresh();
                // An id below 0 is a failure and only tells the adapter the load failed.
                if (id > -1) {
                    userDolls = entity.data;
                    if (adapter.isRefreshing()) {
                        totalCount = userDolls.totalCount;
                        canSubmitCount = userDolls.canSubmitCount;
                        canExchangeCount = userDolls.canExchange;
                        canGiveCount = userDolls.canGive;
                    }

                    // leftTime in seconds becomes an absolute deadline; e.g. leftTime 90 gives the
                    // current time plus 90000 ms.
                    for (UserDollsEntity.Dolls item : userDolls.list) {
                        item.leftDateTime = System.currentTimeMillis() + item.leftTime * 1000L;
                    }
                    updateCountViews();
                    adapter.onLoadSuccess(userDolls.list);
                    // The cursor advances only when the page has items, so an empty page leaves it
                    // for the next load-more.
                    if (userDolls.list != null && !userDolls.list.isEmpty()) {
                        lastCatchId = userDolls.list.get(userDolls.list.size() - 1).catchId;
                    }
                    // Emptiness is judged on all data held by the adapter, not on the last page.
                    emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    adapter.onLoadError();
                }
            }
        });
    }

    /**
     * true opens order submission and false opens the convert screen; both receive userDolls.
     */
    private void openOrderPage(boolean isLeft) {

        if (isLeft) {
            openCommitOrder();
        } else {
            Intent intent = new Intent(getContext(), ConvertCreaditActivity.class);
            intent.putExtra("dolls", userDolls);
            startActivity(intent);
        }
    }

    /**
     * Passes the last response and the tapped doll with type 2, and marks a refresh for the next
     * time this fragment starts.
     */
    private void openWawaDetails(UserDollsEntity.Dolls dolls) {
        Intent intent = new Intent(getActivity(), WawaDetailsActivity.class);
        intent.putExtra("dolls", userDolls);
        intent.putExtra("doll", dolls);
        intent.putExtra("type", 2);
        startActivity(intent);
        needRefreshOnStart = true;
    }

    private void openCommitOrder() {
        Intent intent = new Intent(getActivity(), CommitOrderActivity.class);
        intent.putExtra("dolls", userDolls);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    /**
     * Shows a loading dialog and asks the server to open the flip for orderId; on reply it
     * dismisses the dialog and, for a positive id, shows the result. If the fragment is no longer
     * attached, the reply is ignored.
     */
    private void openBagFlip(String orderId) {
        ((BaseActivity) getActivity()).showLoadingProgress();
        App.retrofit.create(DollService.class).reqOpenBagFlip(orderId)
                .enqueue(new Tcallback<BaseEntity<FlipCardJCInfo>>() {
                    @Override
                    public void onCallback(BaseEntity<FlipCardJCInfo> entity, int id) {
                        if (getActivity() == null) return;
                        ((BaseActivity) getActivity()).dismissLoadingProgress();
                        if (id > 0) {
                            // showAllowingLoss lets the dialog open even after the state has been
                            // saved.
                            FlipCardResultV2Dialog.newInstance(entity.data, null).showAllowingLoss(getChildFragmentManager(), null);
                        }
                    }
                });
    }

    @Override
    public void onEventMainThread(MsgEvent event) {
        // These three events cause a full refresh; any other event is used only when its obj is a
        // UserDollsEntity with a list.
        if (event.what == MyConstants.EVENT_ORDER_FLUSH || event.what == MyConstants.EVENT_ORDER_COMMIt
                || event.what == MyConstants.EVENT_CHANGE_GOODS_FINISH) {
            onRefresh();
            return;
        }

        if (!(event.obj instanceof UserDollsEntity)) return;
        UserDollsEntity entity = (UserDollsEntity) event.obj;
        if (entity == null || entity.list == null) return;

        // If the event reports coupons and a coupon remains, one coupon is dropped and both submit
        // counts fall by the number of dolls in the event, floored at 0; e.g. 5 with 2 dolls gives
        // 3, and 1 with 2 dolls gives 0.
        if (entity.couponCount > 0 && !APPUtils.isListEmpty(userDolls.couponList)) {
            userDolls.couponList.remove(0);
            userDolls.canSubmitCount = Math.max(0, userDolls.canSubmitCount - entity.list.size());
            canSubmitCount = Math.max(0, canSubmitCount - entity.list.size());
            updateCountViews();
        }

        List<UserDollsEntity.Dolls> dolls = entity.list;

        try {
            // Each unfinished loaded doll is matched to the first event doll with the same
            // orderId, and every declared field of the event copy is written into the loaded
            // object, so the adapter keeps the same objects. The matched event doll is removed so
            // it cannot match a second item.
            Field[] fields = UserDollsEntity.Dolls.class.getDeclaredFields();
            for (UserDollsEntity.Dolls data : adapter.getData()) {
                // Items with finished above 0 are never overwritten.
                if (data.finished > 0) continue;
                for (ListIterator<UserDollsEntity.Dolls> it = dolls.listIterator(); it.hasNext(); ) {
                    UserDollsEntity.Dolls doll = it.next();
                    if (TextUtils.equals(data.orderId, doll.orderId)) {
                        //逐个字段复制，更新列表中的数据
                        for (Field field : fields) {
                            field.set(data, field.get(doll));
                        }
                        it.remove();
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onConvertClick(View v) {
        openOrderPage(false);
    }

    private void onGiveClick(View v) {
        GiveWawaActivity.start(getActivity());
    }

    /**
     * Maps originalType to a label through the UserDollsEntity constants and the literal 41; any
     * other type gives an empty string, which hides the description in convert.
     */
    private String getOriginalTypeDesc(UserDollsEntity.Dolls dolls) {
        int type = dolls.originalType;
        if (type == UserDollsEntity.EnsurePresent) {
            return "系统赠送";
        }
        if (type == UserDollsEntity.ActPresent) {
            return "运营活动";
        }
        if (type == UserDollsEntity.KefuPresent) {
            return "客服补单";
        }
        if (type == UserDollsEntity.ChargePresent) {
            return "充值赠送";
        }
        if (type == UserDollsEntity.SignPresent) {
            return "签到奖励";
        }
        if (type == UserDollsEntity.ChangeGoods) {
            return "换货";
        }
        if (type == 41) {
            return "好友赠送";
        }
        return "";
    }

    /**
     * The submit button shows only when canSubmitCount is positive and the give button only when
     * canGiveCount is exactly 1; e.g. type 0 with 3 submittable out of 10 shows 3, and any other
     * type shows 10.
     */
    private void updateCountViews() {
        headView.findViewById(R.id.dc).setVisibility(canSubmitCount > 0 ? View.VISIBLE : View.GONE);
        tvDollCount.setText(String.format("共%d个娃娃", type == 0 ? canSubmitCount : totalCount));
        headView.findViewById(R.id.dk).setVisibility(canGiveCount == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
