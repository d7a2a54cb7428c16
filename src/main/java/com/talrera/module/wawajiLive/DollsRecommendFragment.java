/*
 * Lists the recommended dolls of one type in a two-column grid. initData builds the adapter and
 * the list first. It then asks the server for that type's recommendations and fills the grid if
 * the reply succeeds. A tap on a doll sends its id to the app router.
 */
package com.talrera.module.wawajiLive;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorel.agentclient.R;
import com.talrera.bean.main.MainDolls;
import com.talrera.bean.other.RecommendInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.module.app.App;
import com.talrera.util.APPUtils;

/**
 * Recommended dolls under the room video: type 0 新品娃娃, 1 热门娃娃. A tap opens the doll's rooms.
 */
public class DollsRecommendFragment extends BaseFragment {
    private int type;

    public static DollsRecommendFragment newInstance(int type) {
        DollsRecommendFragment fragment = new DollsRecommendFragment();
        fragment.type = type;
        // The type also goes into the arguments, because only the arguments survive when the
        // system recreates the fragment.
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.simple_rv;
    }

    @Override
    protected void initData() {
        // Restores type from the arguments and keeps the field's value if the key is absent.
        if (getArguments() != null) type = getArguments().getInt("type", type);
        RecyclerAdapter<MainDolls> adapter = new RecyclerAdapter<MainDolls>(getContext(), R.layout.gt) {
            @Override
            protected void convert(BaseViewHolder helper, MainDolls item) {
                helper.setImageQuick(R.id.r_, item.getIcon());
                helper.setText(R.id.afi, item.getDollName());
                APPUtils.setCoinSize((TextView) helper.getView(R.id.ajr), item.getPrice());
                helper.setOnItemClickListener(v -> APPUtils.jumpUrl(fragmentActivity, "app://listOrRoom&dollId=" + item.getDollId()));
            }
        };
        RecyclerView list = getView().findViewById(R.id.rv_list);
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        list.setAdapter(adapter);
        App.retrofit.create(DollService.class).reqRoomRecommend(type).enqueue(new Tcallback<BaseEntity<RecommendInfo>>(this) {
            @Override
            public void onCallback(BaseEntity<RecommendInfo> entity, int code) {
                // Only a positive code fills the grid; on any other code the grid stays as it was.
                if (code > 0) adapter.setNewData(entity.data.list);
            }
        });
    }
}
