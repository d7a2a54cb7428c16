/*
 * Shows one play record passed in by the caller and lets the user start an appeal for it. initData
 * reads the record from the "doll" extra, shows or hides the callback frame from the account's
 * hasKefu flag, and fills in name, start time, result text and picture. Tapping the feedback view
 * opens AppealActivity with the record's id under "dollId".
 */
package com.talrera.module.customerService;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrorel.agentclient.R;
import com.talrera.bean.other.DollsRecordEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.util.image.ImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QuestionActivity extends BaseActivity {
    public static final String DOLL_AVATAR = "doll_avatar";
    public static final String DOLL_NAME = "doll_name";
    public static final String DATE = "date";
    public static final String STAUTS = "stauts";
    //抓中
    public static final String GRASP = "1";
    //未抓中
    public static final String UNGRASP = "0";

    @BindView(R.id.jo)
    ImageView mCvAvatarQ;
    @BindView(R.id.aif)
    TextView mTvNameQ;
    @BindView(R.id.af2)
    TextView mTvDateQ;
    @BindView(R.id.aly)
    TextView mTvStatusQ;
    @BindView(R.id.ag7)
    TextView mTvFeedback;
    @BindView(R.id.em)
    View callbackFrame;

    private DollsRecordEntity.PlayListBean playListBean;

    @Override
    protected int getContentView() {
        return R.layout.c6;
    }

    @Override
    protected void initData() {
        // Null when the intent carries no "doll" extra; the filling below is then skipped and the
        // views keep their layout defaults.
        playListBean = (DollsRecordEntity.PlayListBean)getIntent().getSerializableExtra("doll");
        callbackFrame.setVisibility(App.myAccount.data.hasKefu ? View.VISIBLE : View.GONE);

        if (playListBean != null) {
            String icon = playListBean.getIcon();
            mTvNameQ.setText(playListBean.getDollName());
            // The start time is a string of seconds; multiplying by 1000 gives the milliseconds
            // Date expects, e.g. "1500" becomes 1500000.
            Date date = new Date(Long.parseLong(playListBean.getStartTime()) * 1000);   // 时间戳日期
            SimpleDateFormat ss = new SimpleDateFormat("yyyy.MM.dd HH:mm");  // 时间格式
            String res = ss.format(date);   // 时间
            mTvDateQ.setText(res);
            // Only results 1 and 0 set a text; any other result leaves the status view as the
            // layout had it.
            switch (playListBean.getResult()) {
                case 1:
                    mTvStatusQ.setText(getResources().getString(R.string.fl));
                    break;
                case 0:
                    mTvStatusQ.setText(getResources().getString(R.string.rp));
                    break;
            }

            // An empty or null icon falls back to a bundled drawable.
            if (!TextUtils.isEmpty(icon)) {
                ImageUtil.loadImg(mCvAvatarQ, icon);
            } else {
                ImageUtil.loadImg(mCvAvatarQ, R.drawable.a0w);
            }
        }
    }


    @OnClick(R.id.ag7)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ag7:
                Intent intent = new Intent(this, AppealActivity.class);
                intent.putExtra("dollId", playListBean.getId());
                startActivity(intent);
                break;
            default:

                break;
        }
    }
}
