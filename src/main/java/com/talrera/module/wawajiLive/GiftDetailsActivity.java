/*
 * Shows a doll's details as a list of images. start passes the doll id and name as extras, and
 * initData sets the title and a DollsDetailsAdapter, then requests the details through
 * DollService. On a positive code, the comma-separated image2 field becomes the adapter's data,
 * one item per entry.
 */
package com.talrera.module.wawajiLive;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenrorel.agentclient.R;
import com.talrera.bean.other.DollsDetailsEntity;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.net.Tcallback;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.dolls.dollsdetails.DollsDetailsAdapter;
import com.talrera.net.DollService;

import java.util.ArrayList;
import java.util.Arrays;

public class GiftDetailsActivity extends BaseActivity {

    @BindView(R.id.a50)
    RecyclerView rvDollDetail;

    @BindView(butterknife.R.id.title)
    TextView title;

    public static void start(Context context, String dollId, String dollName) {
        Intent intent = new Intent(context, GiftDetailsActivity.class);
        intent.putExtra("dollId", dollId);
        intent.putExtra("dollName", dollName);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.bz;
    }

    @Override
    protected void initData() {
        rvDollDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
        DollsDetailsAdapter adapter = new DollsDetailsAdapter(this, R.layout.iz);
        rvDollDetail.setAdapter(adapter);
        final String id = getIntent().getStringExtra("dollId");
        String dollName = getIntent().getStringExtra("dollName");
        // A missing or empty name falls back to the fixed title text.
        if (TextUtils.isEmpty(dollName)) dollName = "礼品详情";
        title.setText(dollName);
        App.retrofit.create(DollService.class)
                .requestDollsDetails(id)
                .enqueue(new Tcallback<BaseEntity<DollsDetailsEntity>>() {
                    @Override
                    public void onCallback(BaseEntity<DollsDetailsEntity> entity, int code) {
                        // A non-positive code leaves the adapter's data as it was.
                        if (code > 0) {
                            String image2s = entity.data.image2;
                            if (!TextUtils.isEmpty(image2s)) {
                                // For "a.jpg,b.jpg" this gives two items. split drops trailing
                                // empty entries but keeps empty ones in the middle, so "a,,b,"
                                // gives "a", "" and "b".
                                String[] split = image2s.split(",");
                                adapter.setNewData(Arrays.asList(split));
                            } else {
                                // An empty or null image2 still resets the list to empty.
                                adapter.setNewData(new ArrayList<>());
                            }
                        }
                    }
                });
    }
}
