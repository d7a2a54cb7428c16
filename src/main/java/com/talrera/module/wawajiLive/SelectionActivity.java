/*
 * Shows the dolls of one mixed-doll entry as a list and lets the user pick exactly one as the
 * prize for a given catch. The two ids arrive as intent extras from start(); initData loads the
 * doll list by the first and sends the chosen doll's id with the second. Checkbox clicks keep the
 * isCheck flags, the submit button's state and mItem in step, so submit is only enabled while one
 * doll is checked. Confirming in a two-button dialog posts the choice, and on code 200 it posts
 * two EventBus events and closes the screen.
 */
package com.talrera.module.wawajiLive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrorel.agentclient.R;
import com.talrera.bean.BaseBean;
import com.talrera.bean.MixDollDetail;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.ServerApi;
import com.talrera.util.DialogUtils;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.TitleBar;
import com.talrera.view.dialog.EasyDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectionActivity extends BaseActivity {


    @BindView(R.id.a1f)
    TitleBar titlebar;
    @BindView(R.id.a17)
    TextView tips;
    @BindView(R.id.tw)
    RecyclerView recyclerview;
    @BindView(R.id.zp)
    TextView submit;
    /**
     * The doll last clicked in the list; read by the submit handler for the dialog text and the id
     * sent to the server.
     */
    MixDollDetail.Data.Dolls mItem;

    Map<Integer, Boolean> maps = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.k4;
    }

    /**
     * Both values travel as string extras under the keys that initData reads back, so the key
     * names must match on both sides.
     */
    public static void start(Context context, String mixdollid, String catchId) {
        Intent intent = new Intent(context, SelectionActivity.class);
        intent.putExtra("mixdollid", mixdollid);
        intent.putExtra("catchId", catchId);
        context.startActivity(intent);
    }


    @Override
    protected void initData() {
        titlebar.setTitle("选款页");
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        final String mixdollid = getIntent().getStringExtra("mixdollid");
        final String catchId = getIntent().getStringExtra("catchId");
        // Submit starts greyed and disabled until a checkbox turns an item on, which is what keeps
        // mItem from being null when the dialog is built.
        submit.setBackgroundResource(R.color.gu);
        submit.setEnabled(false);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showTwoBtnSimpleDialog(SelectionActivity.this, "是否确定选择" + mItem.dollName + "为奖品？", "取消", "确定", new DialogUtils.IDialogSelect() {
                    @Override
                    public void onSelected(EasyDialog dialog, int which) {
                        dialog.toggleDialog();
                        // Any button index other than 0 sends the choice; index 0 only closes the
                        // dialog.
                        if (which != 0) {
                            // The doll id is turned into a string by concatenation, e.g. dollId 57
                            // is sent as "57".
                            App.retrofit.create(ServerApi.class).getUserChooseMixDoll(catchId, "" + mItem.dollId).enqueue(new Callback<BaseBean>() {
                                @Override
                                public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                                    // A missing body counts as failure; a body with any code other
                                    // than 200 shows the server's own msg instead.
                                    if (response.body() == null) {
                                        Toast.makeText(SelectionActivity.this, "选款失败", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (response.body().code == 200) {
                                        Toast.makeText(SelectionActivity.this, "选款成功", Toast.LENGTH_SHORT).show();
                                        // Both events go out before finish(), so subscribers hear
                                        // of the choice while this screen is still alive.
                                        EventBus.getDefault().post(new SelectionActivity());
                                        EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_ORDER_FLUSH));
                                        SelectionActivity.this.finish();
                                    } else {
                                        Toast.makeText(SelectionActivity.this, response.body().msg, Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<BaseBean> call, Throwable t) {

                                }
                            });
                        }
                    }
                });
            }
        });
        App.retrofit.create(ServerApi.class).getMixDollDetails(mixdollid).enqueue(new Callback<BaseEntity<MixDollDetail.Data>>() {
            @Override
            public void onResponse(Call<BaseEntity<MixDollDetail.Data>> call, Response<BaseEntity<MixDollDetail.Data>> response) {
                // When either the body or its data is missing, the toast is shown and no adapter
                // is set, so the list stays empty and submit stays disabled.
                if (response.body() == null || response.body().data == null) {
                    Toast.makeText(SelectionActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The adapter is built over the server's list directly, so getData() in the click
                // handler returns those same objects and their isCheck flags are the selection
                // state.
                recyclerview.setAdapter(new BaseQuickAdapter<MixDollDetail.Data.Dolls, BaseViewHolder>(R.layout.k5, response.body().data.dolls) {
                    @Override
                    protected void convert(final BaseViewHolder helper, final MixDollDetail.Data.Dolls item) {
                        ImageUtil.loadImg(((ImageView) helper.getView(R.id.k5)), item.icon);
                        helper.setText(R.id.rh, item.dollName);
                        // For a price of 30 the label reads "价格 30币／抓".
                        helper.setText(R.id.sq, "价格 " + item.price + "币／抓");
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Tapping the row itself opens the doll's detail screen; only the
                                // checkbox changes the selection.
                                GiftDetailsActivity.start(SelectionActivity.this, item.dollId + "", item.dollName);
                            }
                        });
                        CheckBox checkBox = ((CheckBox) helper.getView(R.id.df));
                        checkBox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // single selection: clear every other item before toggling this one
                                List<MixDollDetail.Data.Dolls> dolls = getData();
                                for (MixDollDetail.Data.Dolls dl : dolls) {
                                    if (dl != item) {
                                        dl.isCheck = false;
                                    }
                                }
                                // mItem is set even when this click unchecks the item, but submit
                                // is then disabled so the stale value is never sent.
                                mItem = item;
                                // Toggling after clearing the others means a second click on the
                                // checked item leaves nothing selected.
                                item.isCheck = !item.isCheck;
                                if (item.isCheck) {
                                    submit.setBackgroundResource(R.color.y);
                                    submit.setEnabled(true);
                                } else {
                                    submit.setBackgroundResource(R.color.gu);
                                    submit.setEnabled(false);
                                }
                                // Rebinding every row is needed so the checkboxes cleared in the
                                // loop above redraw unchecked through convert.
                                notifyDataSetChanged();
                            }
                        });
                        // Rows are recycled, so the checkbox is set from the item's flag on each
                        // bind; setChecked does not fire the click listener, so this cannot loop.
                        checkBox.setChecked(item.isCheck);
                    }
                });

            }

            @Override
            public void onFailure(Call<BaseEntity<MixDollDetail.Data>> call, Throwable t) {
                Toast.makeText(SelectionActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
