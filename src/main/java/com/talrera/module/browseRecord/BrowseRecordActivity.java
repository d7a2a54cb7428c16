/*
 * Shows the signed-in user's browse records from the last 48 hours as a two-column grid grouped
 * under day headers, and lets the user clear them. initData first calls getDataRecord, which reads
 * rows from the LitePal store and fills showEntities with a header entry each time the saved date
 * changes. It then hands that same list to BrowseRecordAdapter, so clearing the adapter's data
 * also clears showEntities. Tapping a record's child view opens a link built from its doll id. The
 * clean button asks for confirmation before deleting records asynchronously.
 */
package com.talrera.module.browseRecord;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrorel.agentclient.R;
import com.talrera.bean.BrowseRecordEntity;
import com.talrera.bean.BrowseRecordShowEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.MessageDialog;
import com.talrera.util.APPUtils;
import com.talrera.view.GridItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class BrowseRecordActivity extends BaseActivity {

    @BindView(R.id.a5i)
    RecyclerView rvRecord;
    @BindView(R.id.adp)
    TextView tvClean;

    private BrowseRecordAdapter adapter;

    /**
     * Rows from the last query, newest first; only read while building showEntities.
     */
    private List<BrowseRecordEntity> browseRecords;
    /**
     * Header and record entries in display order; the adapter uses this same list as its data.
     */
    private List<BrowseRecordShowEntity<BrowseRecordEntity>> showEntities = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.bs;
    }

    /**
     * Formats a millisecond timestamp as month and day, and returns the "today" label instead when
     * that text equals the current time formatted with the same pattern.
     */
    private String formatDate(long time) {
        SimpleDateFormat simpleDate = new SimpleDateFormat("MM月dd日");
        String date = simpleDate.format(time);
        String now = simpleDate.format(System.currentTimeMillis());
        if (date.equals(now)) {
            date = "今天";
        }
        return date;
    }

    /**
     * Reads rows whose time lies between now minus 48 hours and now for the current user, newest
     * first. It adds a header entry before the first row and before each row whose saved date
     * differs from the previous row's. Each row is copied field by field into a new entity before
     * it is wrapped. Example: three rows saved on day A and then two on day B give header, three
     * records, header, two records.
     */
    public void getDataRecord() {
        long now = System.currentTimeMillis();
        // 48 × 60 × 60 × 1000 = 172,800,000 milliseconds, which is 48 hours.
        long backTwo = now - 48 * 60 * 60 * 1000L;

        // Holds the previous row's saved date, so the header label is taken only from the first
        // row of each group.
        String oldDate = "";
        browseRecords = LitePal.where("time >= ? and time <= ? and userId = ?", String.valueOf(backTwo), String.valueOf(now), App.myAccount.data.userId).order("time desc").find(BrowseRecordEntity.class);
        for (BrowseRecordEntity entity : browseRecords) {
            if (!oldDate.equals(entity.getSaveDate())) {
                oldDate = entity.getSaveDate();
                showEntities.add(new BrowseRecordShowEntity<>(true, formatDate(entity.getTime())));
            }
            BrowseRecordEntity bean = new BrowseRecordEntity();
            bean.setAmount(entity.getAmount());
            bean.setDollId(entity.getDollId());
            bean.setDollName(entity.getDollName());
            bean.setIcon(entity.getIcon());
            bean.setIsFree(entity.getIsFree());
            bean.setOriginal_price(entity.getOriginal_price());
            bean.setPrice(entity.getPrice());
            bean.setTime(entity.getTime());
            bean.setSaveDate(entity.getSaveDate());
            BrowseRecordShowEntity<BrowseRecordEntity> showEntity = new BrowseRecordShowEntity<>(bean);
            showEntities.add(showEntity);

        }
        // The button is only shown here; with no entries it keeps the state it had before.
        if (showEntities.size() > 0) {
            setCleanVisible(true);
        }
    }

    @Override
    protected void initData() {
        // Runs before the adapter is built, so the list it receives is already filled.
        getDataRecord();

        // Inflated against the RecyclerView's parent for layout params but not attached; the
        // adapter shows it when the data is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.b2, (ViewGroup) rvRecord.getParent(), false);
        ImageView ivEmpty = emptyView.findViewById(R.id.ri);
        ivEmpty.setImageResource(R.drawable.va);
        TextView tvEmpty = emptyView.findViewById(R.id.ae4);
        tvEmpty.setText("暂无浏览记录");

        rvRecord.setLayoutManager(new GridLayoutManager(this, 2));
        GridItemDecoration decoration = new GridItemDecoration.Builder(this)
                .isExistHead(false)
                .horSize(18)
                .verSize(10)
                .build();
        rvRecord.addItemDecoration(decoration);
        // Item layout comes first, then the section header layout. The adapter gets showEntities
        // itself, not a copy.
        adapter = new BrowseRecordAdapter(R.layout.iq, R.layout.ip, showEntities);
        View footerView = getLayoutInflater().inflate(R.layout.pa, (ViewGroup) rvRecord.getParent(), false);
        adapter.setFooterView(footerView);
        rvRecord.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }


    /**
     * The adapter registers the child click on one view in each record row; this forwards only the
     * position.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        jumpToDollList(position);
    }


    private void jumpToDollList(int position) {

        // Reads the entry at that position from the adapter's data and builds an app link from its
        // record's doll id for APPUtils.jumpUrl.
        APPUtils.jumpUrl(this, "app://listOrRoom&dollId=" + this.adapter.getData().get(position).t.getDollId());
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, BrowseRecordActivity.class);
        context.startActivity(starter);
    }

    /**
     * On confirm, deletes every stored record for the current user, not just the last 48 hours.
     * The visible list is cleared and the button hidden only when at least one row was deleted.
     */
    @OnClick(R.id.adp)
    public void onViewClicked() {
        MessageDialog.newCleanIns()
                .setTitle("确定清空浏览记录？")
                .setButton("取消", "确定")
                .setOnClickListener(v -> LitePal.deleteAllAsync(BrowseRecordEntity.class, "userId = ?", App.myAccount.data.userId).listen(new UpdateOrDeleteCallback() {
                    @Override
                    public void onFinish(int rowsAffected) {
                        if (rowsAffected > 0) {
                            setCleanVisible(false);
                            // The adapter's data is showEntities, so this also empties the
                            // activity's list.
                            BrowseRecordActivity.this.adapter.getData().clear();
                            BrowseRecordActivity.this.adapter.notifyDataSetChanged();
                        }
                    }
                }))
                .showAllowingLoss(getSupportFragmentManager(), null);
    }

    /**
     * Uses the base class's show and hide helpers for the clean button.
     */
    private void setCleanVisible(boolean b) {
        if (b) showView(tvClean);
        else hideView(tvClean);
    }
}
