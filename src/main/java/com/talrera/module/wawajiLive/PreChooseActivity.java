/*
 * Shows the styles of a mixed doll as a list of check boxes and submits the chosen one. The
 * adapter keeps the selection. Each bound row checks its box when it holds the selected item, and
 * a tap on the row or on the box moves the selection and rebinds the list. Submit sends the chosen
 * doll's catchId and dollId. Only a successful reply returns the choice to the caller and closes
 * the screen.
 */
package com.talrera.module.wawajiLive;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorel.agentclient.R;
import com.talrera.bean.MixDollDetail;
import com.talrera.bean.dolls.DollWrap;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.net.Tcallback;
import com.talrera.view.TitleBar;

/**
 * Picks the style of a mixed doll before shipping. Extras: "data" the styles (index 0 is random),
 * "id" the preselected index. The choice is sent to the server and returned as "data".
 */
public class PreChooseActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.ac_pre_choose;
    }

    @Override
    protected void initData() {
        ((TitleBar) findViewById(R.id.tb_pre_choose)).setTitle("选择款式");
        MixDollDetail.Data data = (MixDollDetail.Data) getIntent().getSerializableExtra("data");
        // The rows come straight from data.list, the list carried in the intent.
        RecyclerAdapter<MixDollDetail.Data.Dolls> adapter = new RecyclerAdapter<MixDollDetail.Data.Dolls>(this, R.layout.k5, data.list) {
            @Override
            protected void convert(BaseViewHolder helper, MixDollDetail.Data.Dolls item) {
                helper.setImageUrl(R.id.k5, item.icon);
                helper.setText(R.id.rh, item.name);
                helper.setText(R.id.sq, "价格 " + item.price + "币／抓");
                ((CheckBox) helper.getView(R.id.df)).setChecked(item == getSelectItem());
                helper.setOnItemClickListener(v -> {
                    setSelectItem(item);
                    // The whole list is rebound so that the previously checked row is cleared as
                    // well.
                    notifyDataSetChanged();
                });
                helper.setOnClickListener(R.id.df, v -> {
                    setSelectItem(item);
                    notifyDataSetChanged();
                });
            }
        };
        // The starting selection is the index in the "id" extra, or 0 when the extra is absent.
        adapter.setSelectItem(getIntent().getIntExtra("id", 0));
        RecyclerView list = findViewById(R.id.rv_pre_choose);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.tv_pre_choose_submit).setOnClickListener(v -> {
            MixDollDetail.Data.Dolls chosen = adapter.getSelectItem();
            showLoadingProgress();
            // dollId is sent as text; for example, 7 becomes "7".
            getApi().preChooseMixDoll(chosen.catchId, chosen.dollId + "").enqueue(new Tcallback<BaseEntity<DollWrap>>(this) {
                @Override
                public void onCallback(BaseEntity<DollWrap> entity, int code) {
                    // The loading indicator closes whatever the result; on failure the screen
                    // stays open for another try.
                    dismissLoadingProgress();
                    if (code > 0) {
                        setResult(RESULT_OK, new Intent().putExtra("data", chosen));
                        finish();
                    }
                }
            }.acceptNullData(true));
        });
    }
}
