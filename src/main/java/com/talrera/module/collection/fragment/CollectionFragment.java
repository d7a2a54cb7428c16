/*
 * Shows the user's collected items as a paged two-column grid and lets them remove entries after a
 * confirmation dialog. onCreate builds the adapter with a page size of 20. onViewCreated attaches
 * it to the RecyclerView with a grid layout, divider and footer. onRefresh and onLoadMoreRequested
 * both set the adapter's refresh flag and call request, which fetches the adapter's next page. The
 * result goes to the adapter, then the activity's manage toggle and no-network panel are updated.
 * The adapter and rv are public because CollectionActivity also reads and rebinds them.
 */
package com.talrera.module.collection.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorel.agentclient.R;
import com.talrera.bean.other.CollectionEntity;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.base.RefreshFragment;
import com.talrera.module.collection.CollectionActivity;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.GridDivider;
import com.talrera.module.common.adapter.OnLoadMoreListener;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.common.adapter.SpanSize;
import com.talrera.module.main.HomeActivity;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.view.MainGridLayoutManager;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class CollectionFragment extends RefreshFragment implements OnLoadMoreListener {

    public RecyclerView rv;
    public RecyclerAdapter<CollectionEntity.Collection> mAdp;

    private Context context;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate, before any view exists, so the activity and the load callbacks can
        // use mAdp before the RecyclerView is set up in onViewCreated.
        mAdp = new RecyclerAdapter<CollectionEntity.Collection>(getContext(), R.layout.kx) {
            @Override
            protected void convert(BaseViewHolder helper, CollectionEntity.Collection item) {
                // A null item leaves the recycled cell showing whatever it was bound to before.
                if (item == null) {
                    return;
                }
                CollectionActivity activity = (CollectionActivity) getActivity();
                APPUtils.setPercentSize(helper.getView(R.id.su), 1, 46.7f);
                helper.setImageUrl(R.id.su, item.getIcon());
                helper.setText(R.id.afd, item.getName());
                // The price is shown with a per-use coin suffix.
                helper.setText(R.id.ajr, String.format("%s金币/次", item.getPrice()));
                // This marker is visible only when the amount is exactly 0.
                helper.setVisible(R.id.alw, item.getAmount() == 0);
                // The cancel button appears only while the host's toggle is activated, which
                // assumes the host is always CollectionActivity.
                helper.setVisible(R.id.dg, activity.tvRight.isActivated());

                // The lambdas capture this bind's item, so a recycled holder acts on the item it
                // currently shows.
                helper.setOnClickListener(R.id.dg, v -> onCancelClick(item, helper, v));
                helper.setOnItemClickListener(v -> onItemClick(item, v));
            }

            @Override
            protected void convertEmpty(BaseViewHolder viewHolder) {
                viewHolder.setVisible(R.id.l5, true);
                viewHolder.setVisible(R.id.l4, true);
                viewHolder.setVisible(R.id.l3, true);
                viewHolder.setText(R.id.l5, "还没有已收藏的小可爱");
                viewHolder.setText(R.id.l3, "去收藏");
                viewHolder.setImageResource(R.id.l4, R.drawable.a11);
                viewHolder.setOnClickListener(R.id.l3, v -> openHome(v));
            }

            private void onCancelClick(CollectionEntity.Collection item, BaseViewHolder helper, View v) {
                // The position is read when the button is tapped, not when the cell was bound.
                showCancelDialog(item, helper.getLayoutPosition());
            }

            private void onItemClick(CollectionEntity.Collection item, View v) {
                jumpToDollList(item);
            }

            private void openHome(View v) {
                startActivity(new Intent(mContext, HomeActivity.class));
            }
        };
        // The page size set here is what request later sends together with getNextPage.
        mAdp.setOnLoadMoreListener(this);
        mAdp.setPageSize(20);
        // Registered here and unregistered in onDestroy, so the registration spans the whole
        // fragment lifetime, not only the view's.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // The flag is set before the request so the adapter knows, when the page arrives, whether
        // it answers a load-more or a refresh.
        mAdp.setRefresh(false);
        request();
    }

    @Override
    public void onRefresh() {
        mAdp.setRefresh(true);
        request();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rv = view.findViewById(R.id.a2i);

        // The same SpanSize lookup with the same column count of 2 drives both the layout manager
        // and the divider, so spans and spacing stay consistent.
        GridLayoutManager layoutManager = new MainGridLayoutManager(getContext(), 2);
        SpanSize spanSize = new SpanSize(mAdp, 2);
        layoutManager.setSpanSizeLookup(spanSize);
        int top = APPUtils.getWidth(getContext(), 2.4f);
        int bottom = APPUtils.getWidth(getContext(), 1.9f);
        int left = APPUtils.getWidth(getContext(), 1.9f);
        int right = APPUtils.getWidth(getContext(), 1.5f);
        GridDivider itemDecoration = new GridDivider(top, bottom, left, right, 0, spanSize);
        rv.addItemDecoration(itemDecoration);
        rv.setLayoutManager(layoutManager);


        // The footer is inflated against rv without being attached, so it gets RecyclerView layout
        // params. It tells the user that only the last half year of collections is shown.
        View view1 = getLayoutInflater().inflate(R.layout.pa, rv, false);
        TextView textView = view1.findViewById(R.id.ae4);
        textView.setText("仅展示最近半年的收藏");
        // The footer is set before the adapter is attached, so the first layout already includes
        // it.
        mAdp.setFootView(view1);
        rv.setAdapter(mAdp);
    }

    private void jumpToDollList(CollectionEntity.Collection item) {
        // Navigation goes through an app-scheme route with the item's dollId appended, handed to
        // APPUtils.jumpUrl.
        APPUtils.jumpUrl(fragmentActivity, "app://listOrRoom&dollId=" + item.getDollId());
    }

    private void showCancelDialog(CollectionEntity.Collection item, int pos) {
        // showAllowingLoss lets the dialog appear even after the fragment's state has been saved.
        MessageDialog.newCleanIns()
                .setTitle("确定取消收藏？")
                .setButton("不了", "确定")
                .setOnClickListener(v -> onCancelConfirmed(item, pos, v))
                .showAllowingLoss(getChildFragmentManager(), null);
    }

    private void onCancelConfirmed(CollectionEntity.Collection item, int pos, View v) {
        cancelCollection(item, pos);
    }

    private void cancelCollection(CollectionEntity.Collection item, int pos) {
        CollectionActivity activity = (CollectionActivity) getActivity();
        // Progress is shown before the call and dismissed first in the callback, whatever the
        // result.
        activity.showLoadingProgress();
        activity.getApi().collect(item.getDollId(), 0).enqueue(new Tcallback<BaseEntity<JSONObject>>() {
            @Override
            public void onCallback(BaseEntity<JSONObject> s, int code) {
                activity.dismissProgress();
                // Only a positive code counts as success. Otherwise nothing but the progress
                // changes, and the item stays in the list.
                if (code > 0) {
                    if (rv.isComputingLayout()) {
                        rv.post(new Runnable() {
                            @Override
                            public void run() {
                                mAdp.removeItem(item);
                                mAdp.notifyDataSetChanged();
                                if (activity.tvRight != null) {
                                    // Removing the last item hides the toggle and resets it to
                                    // inactive with the "管理" label, so a later refill starts out
                                    // of manage mode.
                                    if (mAdp.getData().isEmpty()) {
                                        activity.tvRight.setVisibility(View.GONE);
                                        activity.tvRight.setActivated(false);
                                        activity.tvRight.setText("管理");
                                    } else {
                                        activity.tvRight.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
                    } else {
                        mAdp.removeItem(item);
                        mAdp.notifyDataSetChanged();
                        if (activity.tvRight != null) {
                            if (mAdp.getData().isEmpty()) {
                                activity.tvRight.setVisibility(View.GONE);
                                activity.tvRight.setActivated(false);
                                activity.tvRight.setText("管理");
                            } else {
                                activity.tvRight.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }.acceptNullData(true));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.oj, container, false);
    }

    @Override
    protected void request() {
        // Page number and size both come from the adapter, which tracks paging between calls.
        getApi().reqCollections(mAdp.getNextPage(), mAdp.getPageSize()).enqueue(new Tcallback<BaseEntity<CollectionEntity>>() {
            @Override
            public void onCallback(BaseEntity<CollectionEntity> s, int code) {

                if (code > 0) {
                    // The instanceof check also yields false when the fragment is detached and
                    // getActivity returns null.
                    if (getActivity() instanceof CollectionActivity) {
                        ((CollectionActivity) getActivity()).refreshNoNet(false);
                    }
                    if (rv.isComputingLayout()) {
                        rv.post(new Runnable() {
                            @Override
                            public void run() {
                                // When rv is mid-layout, the adapter update and toggle refresh are
                                // posted to run after layout, as elsewhere in this class.
                                mAdp.onLoadSuccess(s.data.getList());
                                updateManageToggle();
                            }
                        });
                    } else {
                        mAdp.onLoadSuccess(s.data.getList());
                        updateManageToggle();
                    }
                } else {
                    // On failure the adapter is told the load failed and the no-network panel
                    // replaces the content.
                    mAdp.onLoadError();
                    if (getActivity() instanceof CollectionActivity) {
                        ((CollectionActivity) getActivity()).refreshNoNet(true);
                    }
                }
                // endRefresh runs right away on both paths, so on the posted path the refresh
                // indicator can stop before the new data is shown.
                endRefresh();
            }
        });
    }

    /**
     * An empty list hides the toggle. A non-empty one shows it and resets the label to "管理"
     * without changing its activated state.
     */
    private void updateManageToggle() {
        CollectionActivity activity = (CollectionActivity) getActivity();
        if (activity != null) {
            if (activity.tvRight != null) {
                if (mAdp.getData().isEmpty()) {
                    activity.tvRight.setVisibility(View.GONE);
                } else {
                    activity.tvRight.setVisibility(View.VISIBLE);
                    activity.tvRight.setText("管理");
                }
            }
        }
    }

    /**
     * The context is kept in a plain field rather than in the arguments Bundle, which is left
     * empty.
     */
    public static CollectionFragment newInstance(Context context) {
        Bundle args = new Bundle();
        CollectionFragment fragment = new CollectionFragment();
        fragment.setArguments(args);
        fragment.setContext(context);
        return fragment;
    }

    public void setContext(Context ctx) {
        this.context = ctx;
    }
}
