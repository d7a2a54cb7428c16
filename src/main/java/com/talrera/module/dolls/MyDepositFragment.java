/*
 * Shows the user's caught dolls that are neither finished nor expired in a two-column paged grid,
 * under a header with avatar, nickname and counts, and lets the user open a doll's details or send
 * eligible dolls to an order or credit-conversion screen. request() fetches one page, and its
 * callback replaces mDollEntity, refreshes the header count, filters the page through
 * unsubmitted(), stamps each doll's expiry, posts the entity on EventBus and feeds the adapter.
 * mDollEntity is shared state: responses replace it, applyExpress and gotoDollDetail overwrite its
 * list before putting it in an Intent, and the MsgEvent handler edits its coupons and count.
 * mTopView must be inflated in onCreateView before onViewCreated or updateDollCount read it.
 */
package com.talrera.module.dolls;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrorel.agentclient.R;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.bean.ThemeInfo;
import com.talrera.bean.account.Account;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.RefreshFragment;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.GridDivider;
import com.talrera.module.common.adapter.OnLoadMoreListener;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.common.adapter.SpanSize;
import com.talrera.module.dolls.dollsorder.CommitOrderActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.bean.other.UserDollsEntity;
import com.talrera.bean.other.UserDollsEntity.Dolls;
import com.talrera.module.myinfo.userdolls.WawaDetailsActivity;
import com.talrera.module.shop.ConvertCreaditActivity;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.FormatUtils;
import com.talrera.util.TransitionTime;
import com.talrera.util.image.ImageUtil;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

/**
 * The adapter calls onLoadMoreRequested through OnLoadMoreListener when it needs the next page.
 */
public class MyDepositFragment extends RefreshFragment implements OnLoadMoreListener {
    /**
     * Built in onCreate, so onViewCreated and every load rely on onCreate having run first.
     */
    private RecyclerAdapter<UserDollsEntity.Dolls> mAdp;
    private TextView tvCount;
    /**
     * Pattern used to render catchTime in each grid cell.
     */
    SimpleDateFormat format;

    /**
     * Starts as a fresh entity so updateDollCount in onViewCreated has an object to read before
     * the first response arrives.
     */
    private UserDollsEntity mDollEntity;

    /**
     * Shown when the adapter holds no items after a successful load.
     */
    private View vEmpty;

    /**
     * Header inflated in onCreateView and handed to the adapter as its top view, not used as the
     * fragment root.
     */
    private View mTopView;

    /**
     * The bundle is empty, and nothing in this class reads arguments.
     */
    public static MyDepositFragment newInstance() {
        Bundle bundle = new Bundle();
        MyDepositFragment fragment = new MyDepositFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Paired with the unregister in onDestroy; while registered, the two onEventMainThread
        // methods receive Account and MsgEvent posts.
        EventBus.getDefault().register(this);
        mDollEntity = new UserDollsEntity();
        format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        // convert binds one doll into a recycled holder, so every view it touches must be set on
        // each branch.
        mAdp = new RecyclerAdapter<UserDollsEntity.Dolls>(getContext(), R.layout.ik) {
            @Override
            protected void convert(BaseViewHolder holder, final UserDollsEntity.Dolls dolls) {
                holder.setText(R.id.a47, dolls.dollName);
                ImageView imageView = (ImageView) holder.getView(R.id.m2);
                // a7d appears only for dolls with canSubmit 0, and only then gets the pre-sale
                // time text.
                holder.setVisible(R.id.a7d, dolls.canSubmit == 0);
                if (dolls.canSubmit == 0) {
                    holder.setText(R.id.a7d, "预计" + TransitionTime.formartPreSaleTime(dolls.preSaleTime, true) + "可提交发货");
                }
                ImageUtil.loadImg(imageView, dolls.dollImage);
                // catchTime is in seconds and Date wants milliseconds, e.g. 1000 becomes
                // 1,000,000.
                holder.setText(R.id.a3s, format.format(new Date(dolls.catchTime * 1000L)));
                TextView status = (TextView) holder.getView(R.id.a8t);
                // The status label is set in layers, and later blocks override earlier ones:
                // to_score, then finished and status, then expiry, then status 6, then canSubmit
                // 0.
                if (dolls.to_score > 0) {

                    status.setText("已兑换");
                    status.setBackgroundResource(R.drawable.a5t);
                } else {

                    if (dolls.finished == 0) {
                        status.setText(R.string.oo);
                        status.setBackgroundResource(R.drawable.xp);
                    } else {
                        status.setText(UserDollsEntity.getStatusString(dolls.status));
                        status.setBackgroundResource(UserDollsEntity.getStatusDrawable(dolls.status));
                    }
                }

                // This visibility is set again by the status 6 block and finally by the
                // setVisibleNotGone call further down, which decides what a4e ends with.
                holder.setVisible(R.id.a4e, (dolls.finished == 0) && (dolls.is_expire == 0));
                // An unexpired doll shows a countdown built from leftTime; an expired one that was
                // not converted gets the label and drawable for status -1.
                if (dolls.is_expire == 0) {
                    holder.setText(R.id.a4e, FormatUtils.countdownDay(dolls.leftTime));
                } else {
                    if (dolls.to_score == 0) {
                        status.setText(UserDollsEntity.getStatusString(-1));
                        status.setBackgroundResource(UserDollsEntity.getStatusDrawable(-1));
                    }

                }
                // Status 6 replaces whatever label the steps above chose.
                if (dolls.status == 6) {
                    holder.setVisible(R.id.a4e, false);
                    status.setText("已扣除");
                    status.setBackgroundResource(UserDollsEntity.getStatusDrawable(-1));
                }
                holder.setOnItemClickListener(view -> gotoDollDetail(dolls));
                // Runs after every earlier visibility call, so a4e is shown only when canSubmit is
                // 1, finished is 0 and is_expire is 0.
                holder.setVisibleNotGone(R.id.a4e, (dolls.canSubmit == 1) && (dolls.finished == 0) && (dolls.is_expire == 0));

                // canSubmit 0 empties the label and uses the a9c background, overriding all
                // earlier status choices.
                if (dolls.canSubmit == 0) {
                    status.setText("");
                    status.setBackgroundResource(R.drawable.a9c);
                }

                final TextView tvSupple = (TextView) holder.getView(R.id.a5o);
                // Maps supplement_type to a tag: the literal 10 and four UserDollsEntity constants
                // each get their own text, and any other value hides the tag.
                if (dolls.supplement_type == 10) {
                    tvSupple.setVisibility(View.VISIBLE);
                    tvSupple.setText("口红机活动");
                } else if (dolls.supplement_type == UserDollsEntity.EnsurePresent) {
                    tvSupple.setVisibility(View.VISIBLE);
                    tvSupple.setText("保夹赠送");
                } else if (dolls.supplement_type == UserDollsEntity.ChargePresent) {
                    tvSupple.setVisibility(View.VISIBLE);
                    tvSupple.setText("充值赠送");
                } else if (dolls.supplement_type == UserDollsEntity.ActPresent) {
                    tvSupple.setVisibility(View.VISIBLE);
                    tvSupple.setText("运营赠送");
                } else if (dolls.supplement_type == UserDollsEntity.KefuPresent) {
                    tvSupple.setVisibility(View.VISIBLE);
                    tvSupple.setText("客服补单");
                } else {
                    // Hiding is needed because holders are recycled and would otherwise keep a
                    // previous doll's tag.
                    tvSupple.setVisibility(View.GONE);
                }

            }
        };

        mAdp.setOnLoadMoreListener(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The header is inflated here but is not the fragment's root view. It is attached to the
        // adapter as its top view in onViewCreated.
        // hi and f_ are also the rooms' audience row and the report dialog (layouts of another version): the tab has its own
        mTopView = inflater.inflate(R.layout.fr_deposit_header, container, false);
        // Only when downLoadUrl equals that exact string is bw's visibility set here, hidden when
        // the switch is 1; otherwise the layout's own visibility stands.
        if (App.downLoadUrl.equals("samsungapps.com")) {
            if (App.myAccount.data.getSanxingIntegralSwitch() == 1) {
                mTopView.findViewById(R.id.bw).setVisibility(View.GONE);
            } else {
                mTopView.findViewById(R.id.bw).setVisibility(View.VISIBLE);
            }
        }
        // The returned layout is separate from the header inflated above.
        return inflater.inflate(R.layout.fr_deposit, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so events keep arriving until the fragment is
        // destroyed, even after its view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vEmpty = view.findViewById(R.id.aai);
        // c8 opens HomeActivity with pos 0.
        view.findViewById(R.id.c8).setOnClickListener(view15 -> startActivity(new Intent(getContext(), HomeActivity.class).putExtra("pos", 0)));

        RecyclerView rvList = (RecyclerView) view.findViewById(R.id.tu);
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // One SpanSize instance serves both the lookup and GridDivider, so spacing follows the
        // same span rules as the layout.
        SpanSize spanSize = new SpanSize(mAdp, layoutManager.getSpanCount());

        layoutManager.setSpanSizeLookup(spanSize);
        rvList.setLayoutManager(layoutManager);

        // The same horizontal value is passed for left and right spacing below.
        int spaceLeft = APPUtils.getWidth(getContext(), 2.4f);
        int spaceTop = APPUtils.getWidth(getContext(), 2f);
        int spaceBottom = APPUtils.getWidth(getContext(), 5f);

        rvList.addItemDecoration(new GridDivider(spaceLeft, spaceTop, spaceLeft, spaceBottom, spanSize));

        ImageUtil.loadImg((ImageView) mTopView.findViewById(R.id.l2), App.myAccount.data.avatar);
        tvCount = (TextView) mTopView.findViewById(R.id.a37);

        ((TextView) mTopView.findViewById(R.id.a69)).setText(App.myAccount.data.nick);


        ImageView avatarTipView = (ImageView) mTopView.findViewById(R.id.fw);
        // The theme icon is shown only when a theme exists and its icon string is not empty.
        if (ThemeInfo.getInstance() != null && !TextUtils.isEmpty(ThemeInfo.getInstance().getTheme().getAvatarIcon())) {
            avatarTipView.setVisibility(View.VISIBLE);
            ImageUtil.loadImg(avatarTipView, ThemeInfo.getInstance().getTheme().getAvatarIcon());
        }

        // bu leads to the paid order path and bw to the credit conversion path; both first rebuild
        // mDollEntity.list.
        mTopView.findViewById(R.id.bu).setOnClickListener(v -> applyExpress(true));
        mTopView.findViewById(R.id.bw).setOnClickListener(v -> applyExpress(false));
        mAdp.setTopView(mTopView);
        rvList.setAdapter(mAdp);

        // Shows the counts held by mDollEntity at this moment, which is the fresh entity until a
        // response replaces it.
        updateDollCount();
    }

    private void updateDollCount() {
        // Called from onViewCreated, after each successful load and after a coupon is used.
        mTopView.findViewById(R.id.zr).setVisibility(mDollEntity.canSubmitCount > 0 ? View.VISIBLE : View.GONE);
        // For example, totalCount 5 and canSubmitCount 2 give "共抓中5个，2个寄存中".
        tvCount.setText(String.format("共抓中%d个，%d个寄存中", mDollEntity.totalCount, mDollEntity.canSubmitCount));
    }

    /**
     * Gathers, from every loaded item, the dolls with is_expire 0, finished 0 and to_score 0,
     * stores them as mDollEntity.list, then opens CommitOrderActivity when isPay is true or
     * ConvertCreaditActivity otherwise, each given mDollEntity as "dolls".
     */
    private void applyExpress(boolean isPay) {
        ArrayList<UserDollsEntity.Dolls> list = new ArrayList<>();

        for (UserDollsEntity.Dolls dolls : mAdp.getData()) {
            if (dolls.is_expire == 0 && dolls.finished == 0 && dolls.to_score == 0) {
                list.add(dolls);
            }
        }

        mDollEntity.list = list;

        if (isPay) {
            gotoDollOrder();
        } else {
            Intent intent = new Intent(getContext(), ConvertCreaditActivity.class);
            intent.putExtra("dolls", mDollEntity);
            startActivity(intent);
        }
    }

    /**
     * onRefresh and onLoadMoreRequested differ only in the flag passed to setRefresh before
     * request.
     */
    @Override
    public void onRefresh() {
        mAdp.setRefresh(true);
        request();
    }

    @Override
    public void onLoadMoreRequested() {
        mAdp.setRefresh(false);
        request();
    }

    /**
     * Before opening the detail screen, mDollEntity.list is replaced by the dolls grouped with the
     * clicked one, and the entity, the doll and type 2 go in the Intent.
     */
    final void gotoDollDetail(UserDollsEntity.Dolls dolls) {
        Intent intent = new Intent(getActivity(), WawaDetailsActivity.class);
        mDollEntity.list = filterDolls(dolls);
        intent.putExtra("dolls", mDollEntity);
        intent.putExtra("doll", dolls);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    /**
     * Sends whatever list applyExpress stored last.
     */
    private void gotoDollOrder() {
        Intent intent = new Intent(getActivity(), CommitOrderActivity.class);
        intent.putExtra("dolls", mDollEntity);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    /**
     * An expired doll returns a list holding only itself. Otherwise it keeps loaded dolls with the
     * same finished and status, plus the same submitId for a finished doll (clicked.submitId is
     * dereferenced, so it must be non-null) or the same is_expire for an unfinished one. E.g. a
     * clicked doll with finished 0, status 1 and is_expire 0 yields every loaded doll with those
     * three values, itself included.
     */
    private ArrayList<UserDollsEntity.Dolls> filterDolls(Dolls clicked) {
        ArrayList<UserDollsEntity.Dolls> list = new ArrayList<>();

        if (clicked.is_expire > 0) {
            list.add(clicked);
            return list;
        }
        for (UserDollsEntity.Dolls dolls : mAdp.getData()) {
            if (dolls.finished == clicked.finished && dolls.status == clicked.status) {
                if ((clicked.finished > 0 && clicked.submitId.equals(dolls.submitId))
                        || (clicked.finished == 0 && dolls.is_expire == clicked.is_expire)) {
                    list.add(dolls);
                }
            }
        }

        return list;
    }


    @Override
    protected void request() {

        // Requests the adapter's next page at its page size for the current user, with 0 as the
        // second argument.
        getApi().reqUnSubmitDolls(App.myAccount.data.user_id, 0, mAdp.getNextPage(), mAdp.getPageSize())
                .enqueue(new Tcallback<BaseEntity<UserDollsEntity>>() {
                    @Override
                    public void onCallback(BaseEntity<UserDollsEntity> data, int netId) {
                        // Runs on both success and failure, so the refresh indicator always stops.
                        endRefresh();
                        if (netId > -1) {
                            // The whole entity is replaced by the response, so counts and coupons
                            // come from the latest page, and any list stored by applyExpress or
                            // gotoDollDetail is dropped.
                            mDollEntity = data.data;
                            updateDollCount();
                            List<Dolls> list = unsubmitted(data.data.list);

                            if (list != null) {
                                for (Dolls dolls : list) {
                                    // leftTime in seconds becomes an absolute time in
                                    // milliseconds; e.g. leftTime 60 gives the current time plus
                                    // 60000.
                                    dolls.setExpireTime(dolls.leftTime * 1000L + System.currentTimeMillis());
                                }
                            }

                            EventBus.getDefault().post(data.data);

                            mAdp.onLoadSuccess(list);
                            // Checks all adapter data, not just this page, so the empty view shows
                            // only when nothing is loaded.
                            vEmpty.setVisibility(mAdp.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            mAdp.onLoadError();
                        }
                    }
                });
    }

    /**
     * Returns a new list, never null and empty for null or empty input, holding only dolls with
     * finished 0 and is_expire 0. E.g. items (finished 0, expire 0), (finished 1), (finished 0,
     * expire 1) leave only the first.
     */
    private List<UserDollsEntity.Dolls> unsubmitted(ArrayList<UserDollsEntity.Dolls> list) {
        List<UserDollsEntity.Dolls> list1 = new ArrayList<>();
        if (list == null || list.size() <= 0)
            return list1;
        for (int i = 0; i < list.size(); i++) {
            UserDollsEntity.Dolls dolls = list.get(i);
            if (dolls.finished == 0) {
                if (dolls.is_expire == 0) {
                    list1.add(dolls);
                }
            }
        }
        return list1;
    }

    /**
     * The avatar is reloaded from App.myAccount, not from the posted object, which is only checked
     * for null.
     */
    public void onEventMainThread(Account account) {
        if (null != account)
            ImageUtil.loadImg((ImageView) mTopView.findViewById(R.id.l2), App.myAccount.data.avatar);
    }

    @Override
    public void onEventMainThread(MsgEvent msgEvent) {
        // Both order events cause a full refresh.
        if (msgEvent.what == MyConstants.EVENT_ORDER_COMMIt) {
            onRefresh();
        } else if (msgEvent.what == MyConstants.EVENT_ORDER_FLUSH) {
            onRefresh();
        } else {
            // For any other event, obj must be a UserDollsEntity or null; this cast sits outside
            // the try below.
            UserDollsEntity userDollsEntity = (UserDollsEntity) msgEvent.obj;

            if (userDollsEntity == null || userDollsEntity.list == null) {
                return;
            }
            // One coupon is used per update. For example, a canSubmitCount of 2 minus a list of 3
            // is clamped to 0.
            if (userDollsEntity.couponCount > 0 && !APPUtils.isListEmpty(mDollEntity.couponList)) {
                mDollEntity.couponList.remove(0);

                mDollEntity.canSubmitCount = Math.max(0, mDollEntity.canSubmitCount - userDollsEntity.list.size());
                updateDollCount();
            }

            // For each unfinished loaded doll, the first posted doll with the same orderId (two
            // nulls count as equal) has every declared Dolls field copied onto it and is then
            // removed, so each posted doll updates at most one item.
            List<UserDollsEntity.Dolls> list = userDollsEntity.list;
            try {
                Field[] fields = Dolls.class.getDeclaredFields();

                for (UserDollsEntity.Dolls dolls : mAdp.getData()) {
                    if (dolls.finished > 0) continue;
                    // A new iterator per item, over the shrinking list, lets an entry consumed by
                    // one item be skipped for later ones.
                    ListIterator<Dolls> listIterator = list.listIterator();

                    while (listIterator.hasNext()) {
                        Dolls d = listIterator.next();
                        if (TextUtils.equals(dolls.orderId, d.orderId)) {
                            for (Field field : fields) {
                                field.set(dolls, field.get(d));
                            }

                            listIterator.remove();
                            break;
                        }
                    }
                }
                mAdp.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
