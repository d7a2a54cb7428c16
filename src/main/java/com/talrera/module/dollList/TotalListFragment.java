/*
 * Shows a ranking in a vertical list. initData builds an inline adapter for item_rank rows and
 * attaches it to rv_list. It then requests rank/ranklist with the current account's user id and
 * rankType(), and replaces the adapter's data when the callback reports a positive code.
 */
package com.talrera.module.dollList;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorel.agentclient.R;
import com.talrera.bean.other.RankBean;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;

/**
 * 大神榜: the total ranking, one row per player in rank order.
 */
public class TotalListFragment extends BaseFragment {

    public static TotalListFragment newInstance() {
        return new TotalListFragment();
    }

    /** The ranktype sent to rank/ranklist. */
    protected String rankType() {
        // Protected so a subclass can request another ranking type with the same list.
        return DollListFragment.TOTAL;
    }

    @Override
    protected int setContentView() {
        return R.layout.simple_rv;
    }

    @Override
    protected void initData() {
        RecyclerAdapter<RankBean.RankItem> adapter = new RecyclerAdapter<RankBean.RankItem>(getContext(), R.layout.item_rank) {
            @Override
            protected void convert(BaseViewHolder helper, RankBean.RankItem item) {
                // The rank is the item's index plus 1, found by indexOf on each bind; for example,
                // the third row shows 3.
                helper.setText(R.id.tv_rank, String.valueOf(getData().indexOf(item) + 1));
                helper.setImageUrl(R.id.iv_rank_avatar, item.avatar);
                helper.setText(R.id.tv_rank_nick, item.nick);
                helper.setText(R.id.tv_rank_num, String.valueOf(item.num));
            }
        };
        // getView() needs the fragment's view to exist when initData runs.
        RecyclerView list = getView().findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        App.retrofit.create(DollService.class).reqRankList(App.myAccount.data.userId, rankType())
                .enqueue(new Tcallback<BaseEntity<RankBean>>(this) {
                    @Override
                    public void onCallback(BaseEntity<RankBean> entity, int code) {
                        // setNewData turns a null list into an empty one; this adapter does not
                        // override convertEmpty, so no empty row appears.
                        if (code > 0) adapter.setNewData(entity.data.list);
                    }
                });
    }
}
