/*
 * Shows a prize's detail page: a header with name, score, price and hints, followed by a list of
 * its images. initData restores dollId, roomInfo and catchCount from the arguments when the fields
 * are empty, sends a display event, builds the list adapter and header, then requests the details.
 * When they arrive, showDetails fills the header. For mixed rooms with automatic selection, it
 * starts a second request that loads the selectable styles into a four-column grid inside the
 * header. initHeaderView and showDetails read roomInfo without a null check, so it must be set
 * before either runs.
 */
package com.talrera.module.wawajiLive;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenrorel.agentclient.R;
import com.talrera.bean.MixDollDetail;
import com.talrera.bean.other.DollsDetailsEntity;
import com.talrera.bean.other.EnterRoomInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.common.MyDollsDetailAdapter;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.Gdm;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 娃娃详情
 */
public class NewDollsDetailFragment extends BaseFragment {

    @BindView(R.id.a5_)
    RecyclerView rvList;
    /**
     * Set only in initHeaderView when isMix is 1; loadMixDolls runs only under that same
     * condition, so it is non-null there.
     */
    private TextView styleHintView;
    private String dollId;
    private MyDollsDetailAdapter detailAdapter;
    private TextView nameView;
    private TextView scoreView;
    private TextView priceView;
    /**
     * Number shown in the header hint; a value of zero or less hides the hint.
     */
    private int catchCount;
    private Map<String, Object> eventParams = new HashMap<>();

    private MyAdapter styleAdapter;

    /**
     * Price shows 0 when dollType is 2, otherwise entity.price; for example, price 30 gives
     * "30金币/次".
     */
    private void showDetails(DollsDetailsEntity entity) {
        nameView.setText(entity.name);
        scoreView.setText(String.format("%d积分", entity.score));
        priceView.setText(String.format("%d金币/次", roomInfo.dollType == 2 ? 0:entity.price));

        // Styles are fetched only after the details arrive and only when both flags are 1;
        // styleAdapter exists because initHeaderView created it when isMix is 1.
        if (roomInfo.isMix == 1 && roomInfo.roomAutoSelect == 1) {
            loadMixDolls();
        }

    }

    /**
     * Requests the selectable styles for dollId and writes their count and items into the header
     * grid.
     */
    private void loadMixDolls() {
        DollService service = App.retrofit.create(DollService.class);
        service.reqChooseDollList(dollId).enqueue(new Tcallback<BaseEntity<MixDollDetail.Data>>() {
            @Override
            @SuppressLint("DefaultLocale")
            public void onCallback(BaseEntity<MixDollDetail.Data> entity, int position) {
                if (position > 0) {
                    // The count is the list size; three styles put 3 into the hint.
                    styleHintView.setText(String.format("可选款式：共%d款，申请发货时可选择您喜欢的款式哦~", entity.data.list.size()));
                    styleAdapter.setNewData(entity.data.list);
                }
            }
        });
    }

    /**
     * Inflated against rvList without attaching and handed to detailAdapter as its top view; the
     * name, score and price views kept in fields are filled later by showDetails.
     */
    private void initHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.gc, rvList, false);
        detailAdapter.setTopView(view);
        nameView = view.findViewById(R.id.afb);
        TextView tipView = view.findViewById(R.id.acu);
        scoreView = view.findViewById(R.id.ajo);
        priceView = view.findViewById(R.id.adv);
        TextView hintView = view.findViewById(R.id.ajp);
        TextView score = view.findViewById(R.id.ajn);
        // For catch type 6, both the score label and its value are hidden.
        if (roomInfo.catchType == 6) {
            hide(score, scoreView);
        }

        // For example, catchCount 3 gives "抓中3件免邮寄到家～".
        if (catchCount > 0) {
            show(hintView);
            hintView.setText(String.format("抓中娃娃可获得该奖品，抓中%d件免邮寄到家～", catchCount));
        }

        // The tip template comes from the account's switch data, with every "{x}" replaced by the
        // total value; e.g. 100 replaces the placeholder with "100". For zero or less, the tip
        // keeps the layout's own text.
        if (roomInfo.totalTradingValue > 0) {
            tipView.setText(App.myAccount.data.switchData.guaranteedWinTipText
                    .replace("{x}", "" + roomInfo.totalTradingValue));
        }


        ConstraintLayout clImage = view.findViewById(R.id.gj);

        // The style grid area is shown only for mixed rooms; otherwise it is hidden and
        // styleHintView and styleAdapter stay null.
        if (roomInfo.isMix == 1) {
            show(clImage);
            styleHintView = view.findViewById(R.id.ado);
            RecyclerView rvImage = view.findViewById(R.id.a4v);
            styleAdapter = new MyAdapter(getContext(), R.layout.j6);
            rvImage.setLayoutManager(new GridLayoutManager(getContext(), 4));
            rvImage.setAdapter(styleAdapter);

            // Pixel sizes for the grid spacing; distance2 is passed to Gdm twice, first and last.
            int distance1 = getResources().getDimensionPixelSize(R.dimen.po);
            int distance2 = getResources().getDimensionPixelSize(R.dimen.qy);
            int distance3 = getResources().getDimensionPixelSize(R.dimen.zc);
            int distance4 = getResources().getDimensionPixelSize(R.dimen.p1);
            rvImage.addItemDecoration(new Gdm(distance2, distance1, distance3, distance4, distance2));

        } else {
            hide(clImage);
        }

    }

    private EnterRoomInfo.RoomInfo roomInfo;

    /**
     * Values go both into fields, for direct use, and into the Bundle, from which initData
     * restores them if the framework recreates the fragment.
     */
    public static NewDollsDetailFragment newInstance(String argument, EnterRoomInfo.RoomInfo roomInfo, int count) {
        Bundle args = new Bundle();
        args.putString("dollId", argument);
        args.putSerializable("roomInfo", roomInfo);
        args.putInt("catchCount", count);
        NewDollsDetailFragment fragment = new NewDollsDetailFragment();

        fragment.setArguments(args);

        fragment.dollId = argument;
        fragment.roomInfo = roomInfo;
        fragment.catchCount = count;
        return fragment;
    }


    @Override
    protected void initData() {
        if (roomInfo == null) { // rebuilt by the framework: the fields come back from the arguments
            dollId = getArguments().getString("dollId");
            roomInfo = (EnterRoomInfo.RoomInfo) getArguments().getSerializable("roomInfo");
            catchCount = getArguments().getInt("catchCount");
        }
        // The title is removed right after the report, leaving only advertise_type in the map.
        eventParams.put("sf_msg_title", "娃娃详情");
        eventParams.put("advertise_type", "其他");
        APPUtils.eventPoint("PlanPopupDisplay", eventParams);
        eventParams.remove("sf_msg_title");

        // The adapter must exist before initHeaderView sets its top view and before requestData's
        // callback fills it.
        detailAdapter = new MyDollsDetailAdapter(getContext(), R.layout.j1);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(detailAdapter);
        initHeaderView();
        requestData();
    }

    private void requestData() {
        DollService service = App.retrofit.create(DollService.class);
        service.requestDollsDetails(dollId).enqueue(new Tcallback<BaseEntity<DollsDetailsEntity>>() {
            @Override
            public void onCallback(BaseEntity<DollsDetailsEntity> entity, int position) {
                // Nothing is shown unless position is above zero.
                if (position > 0) {
                    showDetails(entity.data);

                    //娃娃图片
                    String image2 = entity.data.image2;
                    // An empty or null image2 leaves the image list untouched.
                    if (!TextUtils.isEmpty(image2)) {
                        List<String> list = new ArrayList<>();
                        // For example, "a.jpg,b.jpg" yields two entries; a value without a comma
                        // becomes a single entry.
                        if (image2.contains(",")) {
                            String[] dollsImages = image2.split(",");//逗号截取字符
                            for (String url : dollsImages) {
                                list.add(url);
                            }
                        } else {
                            list.add(image2);
                        }

                        detailAdapter.setNewData(list);
                    }
                }
            }
        });

    }

    @Override
    protected int setContentView() {
        return R.layout.gv;
    }

    /**
     * Grid adapter for the selectable styles; each cell shows the icon and name, with a marker
     * when out of stock.
     */
    private class MyAdapter extends RecyclerAdapter<MixDollDetail.Data.Dolls> {

        public MyAdapter(Context context, int layoutRes) {
            super(context, layoutRes);
        }

        @Override
        protected void convert(BaseViewHolder holder, MixDollDetail.Data.Dolls item) {
            // The marker is visible when stock is zero or negative.
            holder.setVisible(R.id.s9, item.stock <= 0);
            holder.setImageUrl(R.id.g6, item.icon);
            holder.setText(R.id.aie, item.name);
        }
    }
}
