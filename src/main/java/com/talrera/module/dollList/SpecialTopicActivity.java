/*
 * Shows the dolls of one topic in a two-column staggered grid under the topic's banner, loading
 * them twenty at a time. start() passes the topic id, which every request reads back from the
 * intent; initData sets up the list and asks for page 1, and the load-more callback asks for the
 * next page. Responses replace the list on page 1 and append on later pages, and the server's more
 * flag decides whether further pages are requested.
 */
package com.talrera.module.dollList;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrorel.agentclient.R;
import com.talrera.bean.main.MainDolls;
import com.talrera.bean.other.ThematicDollList;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.adapter.StagDivider;
import com.talrera.module.main.MainAdapter;
import com.talrera.net.ServerApi;
import com.talrera.util.APPUtils;
import com.talrera.util.image.ImageUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpecialTopicActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.abk)
    ImageView topImg;
    @BindView(R.id.ci)
    ImageView back;
    @BindView(R.id.a4m)
    RecyclerView rv;

    private MainAdapter adapter;
    /**
     * The page of the latest request; it is raised before each load-more request and lowered again
     * when that request fails.
     */
    private int page = 1;

    @Override
    protected int getContentView() {
        return R.layout.c9;
    }

    public static void start(Context mContext,String id,int type){
        Intent intent = new Intent(mContext,SpecialTopicActivity.class);
        intent.putExtra("thematicTypeId",id);
        intent.putExtra("layouttype",type);
        mContext.startActivity(intent);
    }

    @Override
    protected void initData() {
        hideView(findViewById(R.id.a8m), findViewById(R.id.a1x), findViewById(R.id.a28)); // c9 also holds VipActivity's title bar, offer and powers
        adapter = new MainAdapter(null);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a doll builds an app link with that doll's id and lets APPUtils.jumpUrl
                // handle it.
                APPUtils.jumpUrl(SpecialTopicActivity.this,"app://listOrRoom&dollId="+ ((List<MainDolls>)SpecialTopicActivity.this.adapter.getData()).get(position).getDollId());
            }
        });
        // Load-more fires once the list is within 10 items of its end.
        adapter.setPreLoadNumber(10);
        adapter.setOnLoadMoreListener(this, rv);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        StaggeredGridLayoutManager mSlm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv.setLayoutManager(mSlm);
        int l, t;
        l = APPUtils.getWidth(App.mContext, 2.7f);
        t = APPUtils.getWidth(App.mContext, 2.4f);
        // The spacing values are scaled from the screen width through APPUtils.getWidth.
        StagDivider staggervertical = new StagDivider(l, t, 0, t, 0);
        rv.addItemDecoration(staggervertical);
        // Reset before the first request so its response replaces the list rather than being
        // appended.
        page=1;
        requestData();
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        requestData();
    }

    private void requestData() {
        App.retrofit.create(ServerApi.class).thematicDollList(getIntent().getStringExtra("thematicTypeId"),page,20)
                .enqueue(new Callback<ThematicDollList>() {
                    @Override
                    public void onResponse(Call<ThematicDollList> call, Response<ThematicDollList> response) {
                        // A null body or data throws here and is caught, so a bad response is logged
                        // and reported to the adapter as a failed load.
                        try {
                            ImageUtil.loadImg(topImg,response.body().data.banner);
                            // Page 1 replaces the adapter's data; later pages append to it.
                            if (page==1){
                                adapter.setNewData(response.body().data.thematicDollList);
                            }else {
                                adapter.addData(response.body().data.thematicDollList);
                            }
                            // A true more flag keeps load-more enabled; false ends it, so the list
                            // stops asking for pages.
                            if (response.body().data.more){
                                adapter.loadMoreComplete();
                            }else {
                                adapter.loadMoreEnd();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            // Lowering the page makes the next load-more retry the same page, e.g.
                            // a failed page 3 goes back to 2 and the retry asks for 3 again; the
                            // page is never lowered below 1.
                            if (page > 1) page--;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onFailure(Call<ThematicDollList> call, Throwable t) {
                        if (page > 1) page--;
                        adapter.loadMoreFail();
                    }
                });
    }
}
