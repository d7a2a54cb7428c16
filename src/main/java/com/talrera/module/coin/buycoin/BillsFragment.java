/*
 * Shows one page of bill history: type 0 lists coin records and type 1 lists top-up records.
 * onCreate builds a paging RecyclerAdapter with a row layout for the type. onViewCreated attaches
 * it, and for type 1 also adds a top view. A refresh or a load-more sets the adapter's refresh
 * flag and then calls request. request fetches the next page and passes the list and its more flag
 * to the adapter.
 */
package com.talrera.module.coin.buycoin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrorel.agentclient.R;
import com.talrera.bean.BillsBean;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.base.RefreshFragment;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.OnLoadMoreListener;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.DateUtils;
import com.talrera.util.ToastUtil;

public class BillsFragment extends RefreshFragment implements OnLoadMoreListener {

    @BindView(R.id.a2i)
    RecyclerView recycle;

    private RecyclerAdapter<BillsBean.History> adapter;
    private int type;


    /**
     * Stores type in the arguments bundle so a recreated fragment can read it back in onCreate.
     */
    public static BillsFragment newInstance(int type) {
        Bundle args = new Bundle();
        BillsFragment fragment = new BillsFragment();
        args.putInt("type", type);
        fragment.setArguments(args);
        // type is kept in the field and in the arguments bundle.
        fragment.type = type;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A fragment recreated by the system gets its type back from the arguments. The
            // field's value is only a fallback.
            type = getArguments().getInt("type", type);
        }
        (adapter = new RecyclerAdapter<BillsBean.History>(getContext(), type == 0 ? R.layout.im : R.layout.in) {

            // Scans the list and returns the first index whose date text matches section, or -1 if
            // none does. Times are in seconds, so they are multiplied by 1000 before formatting.
            public int getPositionForSection(String section) {
                for (int i = 0; i < getItemCount(); i++) {
                    if (DateUtils.getFormatTime(Long.parseLong(mData.get(i).time) * 1000).equals(section)) {
                        return i;
                    }
                }
                return -1;
            }

            public String getSectionForPosition(BillsBean.History history) {
                return DateUtils.getFormatTime(Long.parseLong(history.time) * 1000);
            }

            @Override
            protected void convert(BaseViewHolder holder, BillsBean.History element) {
                // Coin rows show the date header only on the first row of each day. For example,
                // if rows 0 and 1 share a day and row 2 is on another, rows 0 and 2 show it and
                // row 1 hides it. Visibility is set either way because holders are reused.
                if (type == 0) {
                    String section = getSectionForPosition(element);
                    int position = holder.getLayoutPosition();
                    int sectionPosition = getPositionForSection(section);
                    if (position == sectionPosition) {
                        holder.setText(R.id.amh, section);
                        holder.setVisible(R.id.amh, true);
                    } else {
                        holder.setVisible(R.id.amh, false);
                    }
                    holder.setText(R.id.acq, element.number + "金币");
                    holder.setText(R.id.af8, element.title);

                } else {
                    // Top-up rows always show their own date, using the second date format, plus
                    // the amount and the order id.
                    holder.setText(R.id.amh, DateUtils.getFormatTime2(Long.parseLong(element.time) * 1000));
                    holder.setText(R.id.acq, element.number + "元");
                    holder.setText(R.id.af8, element.title);
                    holder.setText(R.id.an9, element.orderId);
                    holder.setOnItemLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            // An empty order number copies nothing. Returning false leaves the long click
                            // unconsumed.
                            if(!TextUtils.isEmpty(element.orderId)){
                                APPUtils.copyToClipboard(BillsFragment.this.getContext(), element.orderId);
                                ToastUtil.showToast(BillsFragment.this.getContext(), "订单号已复制到剪切板!");
                            }
                            return false;
                        }

                    });

                }
            }

            @Override
            protected void convertEmpty(BaseViewHolder holder) {
                // The empty view's image and text are set by type, and both are made visible.
                super.convertEmpty(holder);
                holder.setVisible(R.id.l4, true);
                holder.setVisible(R.id.l5, true);
                holder.setImageResource(R.id.l4, R.drawable.w4);
                holder.setText(R.id.l5, String.format("暂无%s记录", type == 0 ? "金币" : "充值"));
            }
        }).setOnLoadMoreListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.oj, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onLoadMoreRequested() {
        // Sets the flag before request, so it is already set when the response arrives.
        adapter.setRefresh(false);
        request();
    }

    @Override
    public void onRefresh() {
        // Refresh sets the flag to true, then reloads through the same request path.
        adapter.setRefresh(true);
        request();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        // The layout manager is set before the adapter, which was already built in onCreate.
        recycle.setAdapter(adapter);
        if (type == 1) {
            // Only the top-up list gets a top view.
            adapter.setTopView(createTopView());
        }
    }

    @Override
    protected void request() {
        // The API type is the tab index plus one, so 0 becomes 1 and 1 becomes 2. Page number and
        // size come from the adapter's paging state.
        getApi().reqBillList(type + 1, adapter.getNextPage(), adapter.getPageSize()).enqueue(new Tcallback<BaseEntity<BillsBean>>() {
            @Override
            public void onCallback(BaseEntity<BillsBean> baseEntity, int code) {
                // Runs on every response, so refreshing stops even when the request fails. Data
                // reaches the adapter only when code is positive.
                endRefresh();
                if (code > 0) {
                    adapter.onLoadSuccessForFast(baseEntity.data.list, baseEntity.data.more);
                }
            }
        });
    }

    private View createTopView() {
        // Inflated against the RecyclerView for layout params without attaching; the adapter
        // places it.
        View view = getLayoutInflater().inflate(R.layout.g8, recycle, false);
        return view;
    }
}
