/*
 * Shows the detail screen for one caught doll, taken from a serialized "doll" extra or, when that
 * is absent, fetched by an "orderId" extra through reqOderDollsInfo; with neither, it toasts and
 * closes. Once the doll is known, showDetail starts a background task that builds a share-poster
 * view, then updateView maps the doll's status, origin type and score onto the visible rows and
 * the main button's label. Clicks branch on that same state and label to give a gift link, open an
 * order, convert to credit or request shipping. Sharing either builds a signed box-share link when
 * the doll has a game id or renders the poster into a bitmap. EventBus events close the screen
 * after an order commit or a close request.
 */
package com.talrera.module.myinfo.userdolls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.fenrorel.agentclient.R;
import com.talrera.bean.GiveSuccessInfo;
import com.talrera.bean.main.WebShareParam;
import com.talrera.bean.other.UserDollsEntity;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.dolls.dollsorder.CheckDollsActivity;
import com.talrera.module.dolls.dollsorder.CommitOrderActivity;
import com.talrera.module.inviteqrcode.ShareDialog;
import com.talrera.module.main.WebViewActivity;
import com.talrera.net.Tcallback;
import com.talrera.repository.AppExecutors;
import com.talrera.service.LogService;
import com.talrera.util.ALMd5;
import com.talrera.util.APPUtils;
import com.talrera.util.FormatUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.CusImageView;
import com.talrera.view.ShapeText;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mmkv.MMKV;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * @des 娃娃详情
 */

public class WawaDetailsActivity extends BaseActivity {
    /**
     * Each view below is injected by the ButterKnife.bind call in onCreate.
     */
    @BindView(R.id.a7x)
    Space spaceBottom;
    @BindView(R.id.a82)
    Space spaceHead;
    @BindView(R.id.uf)
    RoundedImageView ivWawa;
    @BindView(R.id.ans)
    TextView tvWawaName;
    @BindView(R.id.ah3)
    TextView tvGrab;
    @BindView(R.id.ant)
    TextView tvWawaNo;
    @BindView(R.id.ah4)
    TextView tvGrabTime;
    @BindView(R.id.amj)
    TextView tvTimeShow;
    @BindView(R.id.ami)
    TextView tvTimeEnd;
    @BindView(R.id.anq)
    TextView tvWawaDesc;
    @BindView(R.id.anu)
    TextView tvWawaState;
    @BindView(R.id.am1)
    TextView tvSubmit;
    @BindView(R.id.ge)
    ConstraintLayout clCatch;
    @BindView(R.id.hj)
    ConstraintLayout clState;
    @BindView(R.id.hg)
    ConstraintLayout clPoint;
    @BindView(R.id.ux)
    TextView labelCredit;
    @BindView(R.id.aeo)
    TextView tvCreditNo;
    @BindView(R.id.aep)
    TextView tvCreditTips;
    @BindView(R.id.gs)
    ConstraintLayout clExpire;
    @BindView(R.id.gn)
    ConstraintLayout clDesc;
    @BindView(R.id.hc)
    ConstraintLayout clOriginal;
    @BindView(R.id.gr)
    ConstraintLayout clExchange2Large;
    @BindView(R.id.agm)
    TextView tvFromName;
    @BindView(R.id.akz)
    TextView tvScrapDesc;
    @BindView(R.id.al0)
    TextView tvScrapDescText;
    @BindView(R.id.de)
    ShapeText bnCredit;
    @BindView(R.id.alj)
    TextView tvShare;
    @BindView(R.id.agx)
    TextView tvGkTips;
    @BindView(R.id.gv)
    ConstraintLayout clGive;
    @BindView(R.id.agu)
    TextView tvGive;
    @BindView(R.id.g3)
    CusImageView civAvatar;
    @BindView(R.id.agw)
    TextView tvGiveName;
    @BindView(R.id.agz)
    TextView tvGoExchange;
    /**
     * Set in initData, either from the intent or from the first list item of the order response.
     * The rendering, sharing and click paths read it directly; only showCreditDialog and the last
     * submit branch check it for null.
     */
    private UserDollsEntity.Dolls doll;
    // 已提交
    private boolean submitted;
    // 分享海报
    private View qrCodeView;

    @Override
    protected int getContentView() {
        return R.layout.b4;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife resolves the @BindView ids against the activity's view hierarchy, so this
        // call has to come after the content view is in place.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // A passed-in doll is shown directly with no network call; the orderId lookup runs only
        // when that extra is missing.
        doll = (UserDollsEntity.Dolls) getIntent().getSerializableExtra("doll");
        if (doll != null) {
            showDetail();
        } else {
            String orderId = getIntent().getStringExtra("orderId");
            if (!TextUtils.isEmpty(orderId)) {
                getApi().reqOderDollsInfo(orderId).enqueue(new Tcallback<BaseEntity<UserDollsEntity>>() {
                    @Override
                    public void onCallback(BaseEntity<UserDollsEntity> response, int msgCode) {
                        // A non-positive msgCode marks a failed request. That case and an empty
                        // list both end the screen through showDataNotExist. Only the first list
                        // entry is displayed, even when the server returns several.
                        if (msgCode <= 0) {
                            showDataNotExist();
                            return;
                        }
                        UserDollsEntity entity = response.data;
                        if (APPUtils.isListEmpty(entity.list)) {
                            showDataNotExist();
                            return;
                        }
                        doll = entity.list.get(0);
                        showDetail();
                    }
                });
            } else {
                showDataNotExist();
            }
        }
    }

    private void showDetail() {
        // The poster task runs on the disk executor at the same time as updateView. qrCodeView
        // stays null until the task assigns it, so a poster share tapped before then returns early
        // in showSharePoster.
        AppExecutors.diskIO().execute(qrCodeTask);
        updateView();
    }

    @Override
    public void onEventMainThread(MsgEvent msg) {
        // The close request and the order-commit event both finish this screen; every other event
        // is ignored.
        switch (msg.what) {
            case MyConstants.EVENT_CLOSE_WAWA_DETAILS:
            case MyConstants.EVENT_ORDER_COMMIt:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 显示数据不存在
     */
    private void showDataNotExist() {
        // Reached for a missing doll, a failed lookup or an empty result; the activity finishes
        // right after the toast.
        ToastUtil.show("数据不存在!");
        finish();
    }

    private void convertToCredit() {
        showLoadingProgress();
        // The body is the doll's orderId under the catchDolls key, merged into the common
        // parameter map by buildBaseMap and serialized to JSON.
        Map<String, Object> map = new HashMap<>();
        map.put("catchDolls", doll.orderId);
        String json = JSON.toJSONString(APPUtils.buildBaseMap(map));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        getApi().reqConvertCredit(body).enqueue(new Tcallback<BaseEntity<JSONObject>>() {

            @Override
            public void onCallback(BaseEntity<JSONObject> response, int msgCode) {
                dismissLoadingProgress();
                // The response data is never read. Success is judged only by a positive msgCode,
                // after which EVENT_ORDER_FLUSH is posted and the screen closes. On failure the
                // loading dialog is dismissed and the screen stays open.
                if (msgCode > 0) {
                    EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_ORDER_FLUSH));
                    ToastUtil.show("兑换成功");
                    finish();
                }
            }
        }.acceptNullData(true));
    }

    /**
     * Prepares the share poster off the main thread. It inflates the layout, fills in the invite
     * code and doll name, then measures and lays the view out so that showSharePoster can later
     * draw it at its measured size. Image loading and the logo step are posted back to the UI
     * thread.
     */
    private Runnable qrCodeTask = new Runnable() {
        @Override
        public void run() {
            LayoutInflater inflater = LayoutInflater.from(App.mContext);
            qrCodeView = inflater.inflate(R.layout.od, null, false);
            // The invite QR image URL and invite code come from the default MMKV store. Missing
            // keys yield empty strings, and in that case the QR image is not loaded.
            final String qrcdUrl = MMKV.defaultMMKV().decodeString("ivt_qrcd", "");
            String cd = MMKV.defaultMMKV().decodeString("ivt_cd", "");

            ((TextView) qrCodeView.findViewById(R.id.ahb)).setText(cd);

            if (doll.dollName != null) {
                ((TextView) qrCodeView.findViewById(R.id.afi)).setText(doll.dollName);
            }

            // 宽度固定，高度自适应
            int width = View.MeasureSpec.makeMeasureSpec(APPUtils.getWidth(App.mContext), View.MeasureSpec.EXACTLY);
            // The width is fixed to the screen width, while UNSPECIFIED lets the height grow to
            // whatever the content needs. For example, a 1080 px wide screen gives a measured
            // width of 1080 and a height set by the layout.
            int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            qrCodeView.measure(width, height);
            int w = qrCodeView.getMeasuredWidth();
            int h = qrCodeView.getMeasuredHeight();
            // layout must follow measure so that the view has bounds when draw() is called later;
            // this code never attaches it to a window.
            qrCodeView.layout(0, 0, w, h);

            runOnUiThread(new Runnable() {
                @Override public void run() {
                    ImageView ivQrcd = qrCodeView.findViewById(R.id.t4);
                    ImageView ivDoll = qrCodeView.findViewById(R.id.r_);
                    ImageView ivAvatar = qrCodeView.findViewById(R.id.rz);
                    if (!TextUtils.isEmpty(qrcdUrl)) {
                        ImageUtil.loadImg(ivQrcd, qrcdUrl);
                    }
                    ImageUtil.loadImg(ivDoll, doll.dollImage);
                    // The avatar loads only when the signed-in account has one, while the doll
                    // image is loaded unconditionally.
                    if (!TextUtils.isEmpty(App.myAccount.data.avatar)) {
                        ImageUtil.loadImg(ivAvatar, App.myAccount.data.avatar);
                    }
                    // Exceptions from adding the QR logo are printed and swallowed, so the rest of
                    // the poster stays usable.
                    try {
                        APPUtils.setQrcodeLogo(qrCodeView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    private void shareDoll() {
        // A non-zero gameId selects the box share, which first needs the doll image as a bitmap.
        // Otherwise the locally rendered poster is shared with its hero-title variant.
        if (doll.gameId != 0) {
            String url = APPUtils.getImgUrl(doll.dollImage);
            // Dolls with originalType -2 and no image fall back to a bundled drawable, mirroring
            // the image choice in updateView.
            if (TextUtils.isEmpty(doll.dollImage) && doll.originalType == -2) {
                url = "drawable://2131231220";
            }

            ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
                @Override public void onLoadingStarted(String imageUri, View view) {
                }

                // Failure and cancellation do nothing, so in those cases the share dialog never
                // appears.
                @Override public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    LogService.writeLog(App.mContext, "娃娃详情分享宝箱");
                    ShareDialog.shareSuccess(String.valueOf(doll.gameId));
                    WebShareParam webShareParam = new WebShareParam();
                    webShareParam.btp = loadedImage;
                    webShareParam.setTitle("抓中娃娃啦，来和我一起分享喜悦吧");

                    // The share host follows the configured environment: the production host for
                    // OPERATION and the test host for any other value.
                    String apiUrl = AppConfig.environment == AppConfig.Environment.OPERATION
                            ? "https://share.example"
                            : "https://share-test.example";

                    apiUrl = apiUrl + "/client/share_box/index?";
                    // The query string holds the user id, doll id, game record id, share time in
                    // seconds and platform. For example, 12345678 ms becomes 12345 s. The sign
                    // parameter is the MD5 of that same string with a constant appended. Any
                    // change to the parameters or their order therefore changes the signature.
                    String sign = "share_username=" + App.myAccount.data.getuserId() + "&doll_id=" + doll.dollId +
                            "&game_record_id=" + doll.gameId + "&share_time=" + System.currentTimeMillis() / 1000L +
                            "&from_type=android";
                    String sign2 = sign + "YOUR_SIGN_SALT";
                    String url2 = apiUrl + sign + "&sign=" + ALMd5.encode(sign2);
                    webShareParam.setContent("免费打开抓中宝箱，有机会领取意外惊喜，手快有，手慢无~");
                    webShareParam.setLinkurl(url2);
                    // flow carries the game id, and isBox marks this dialog as a box share with a
                    // first-catch award number of zero.
                    ShareDialog shareDialog = ShareDialog.newInstance(getActivity(), webShareParam);
                    shareDialog.flow = doll.gameId + "";
                    shareDialog.roomFirstCatchShareAwardNumber = 0;
                    shareDialog.isBox = true;
                    shareDialog.show(getSupportFragmentManager(), "");
                }

                @Override public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        } else {
            showSharePoster(false);
        }
    }

    /**
     * Passes only an order id, so initData fetches the detail. Callers that already hold a Dolls
     * object pass it as the serializable "doll" extra instead.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, WawaDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @OnClick({R.id.de, R.id.am1, R.id.alj, R.id.agz})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.de: {
                showCreditDialog();
                break;
            }
            case R.id.am1: {
                // Branch order matters. Status 11, labelled for gifting, requests a gift link
                // first. Next, a submitted doll opens its order check. Then the credit label set
                // by updateCreditButton opens the credit dialog. Anything left opens the order
                // form with type 2.
                if (doll.status == 11) {
                    getApi().reqGiveDollUrl(doll.catchId).enqueue(new Tcallback<BaseEntity<GiveSuccessInfo>>() {
                        @Override
                        public void onCallback(BaseEntity<GiveSuccessInfo> responseBody, int responseCode) {
                            if (responseCode > 0) {
                                // The receive URL from the server becomes the link of the gift
                                // share; a failed request shows nothing.
                                shareGiftLink(responseBody.data.receiveUrl);
                            }
                        }
                    });

                } else if (submitted) {
                    Intent intent = new Intent(this, CheckDollsActivity.class);
                    intent.putExtra("submitId", doll.submitId);
                    intent.putExtra("goods_type", doll.goodsType + "");
                    startActivity(intent);
                } else if (TextUtils.equals(tvSubmit.getText().toString(), "兑换积分")) {
                    showCreditDialog();

                } else if (doll != null) {
                    Intent intent = new Intent(this, CommitOrderActivity.class);
                    intent.putExtra("orderId", doll.orderId);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }

                break;
            }
            case R.id.alj: {
                shareDoll();
                break;
            }
            case R.id.agz: {
                // The xxx token in the H5 URL template is replaced with the doll id.
                String url = AppConfig.H5Doll2DollUrl.replace("xxx", doll.dollId);
                WebViewActivity.toWebView(this, url);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The title repeats the score already written into tvCreditNo by updateView. Confirming the
     * dialog leads to convertToCredit.
     */
    private void showCreditDialog() {
        if (doll == null) {
            return;
        }
        MessageDialog
                .newCleanIns()
                .setTitle(String.format("兑换%s积分", tvCreditNo.getText().toString()))
                .setMsg("用于积分商城消费？")
                .setButton("取消", "兑换")
                .setOnClickListener(this::onConvertConfirmed)
                .show(getSupportFragmentManager(), null);
    }

    private void onConvertConfirmed(View view) {
        convertToCredit();
    }

    /**
     * Gift links are offered only through the two share channels listed here.
     */
    private void shareGiftLink(String url) {
        WebShareParam webShareParam = new WebShareParam();
        webShareParam.setTitle("@你，送你一个礼物，快来领取吧~");
        webShareParam.setContent("快来呀～手慢无");
        webShareParam.setLinkurl(url);
        ArrayList<String> shareList = new ArrayList<>();
        shareList.add("weixin_friend");
        shareList.add("weixin");
        webShareParam.setSharelist(shareList);
        ShareDialog shareDialog = ShareDialog.newInstance(this, webShareParam);
        shareDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Renders the doll in passes, and later passes can override earlier ones. The order is: base
     * fields, then a status switch that picks the time label and actions, then the status text,
     * credit row, description blocks, hiding rules and source suffixes. Doll times are in seconds
     * and are multiplied by 1000 for the formatters.
     */
    private void updateView() {
        tvWawaName.setText(doll.dollName);
        if (!TextUtils.isEmpty(doll.machineId)) {
            tvWawaNo.setText(String.format("机器编号：%s", doll.machineId));
        } else {
            hideView(tvWawaNo);
        }

        tvTimeEnd.setText(FormatUtils.transformToDateYMDHMSS(doll.getExpireTime() * 1000L));
        if (TextUtils.isEmpty(doll.dollImage) && doll.originalType == -2) {
            ivWawa.setImageResource(R.drawable.t6);
        } else {
            ImageUtil.loadInto(this, doll.dollImage, ivWawa);
        }
        tvGrabTime.setText(FormatUtils.transformToDateYMDHM(doll.catchTime * 1000L));
        tvCreditNo.setText(doll.score + "");

        long currentTime = System.currentTimeMillis();
        // leftTime is the number of seconds remaining; a leftTime of 3600 puts the shown expiry
        // one hour from now. Statuses 7 and 11, and the fallback branch, display this value
        // instead of the server's expire time.
        long expireTime = currentTime + doll.leftTime * 1000L;

        // Statuses 1, 2, 3, 8 and 9 count as submitted: the button switches to viewing the order,
        // and the time row shows the submission time. Every other status first hides the submit
        // and credit controls, then re-shows only what its branch needs.
        switch (doll.status) {
            case 1:
            case 2:
            case 3:
            case 8:
            case 9:
                // 已提交，可查看订单详情
                submitted = true;
                tvTimeShow.setText("提交时间");
                tvSubmit.setText("查看订单详情");
                hideView(bnCredit, tvCreditTips);
                tvTimeEnd.setText(FormatUtils.transformToDateYMDHM(doll.addrTime * 1000L));
                break;
            default:
                hideView(tvSubmit, bnCredit, tvCreditTips);
                // Pre-sale case: a non-positive status with a pre-sale time and canSubmit of 0
                // shows that time and may offer credit through the submit button.
                if (doll.status <= 0 && doll.preSaleTime > 0 && doll.canSubmit == 0) {
                    // 预售结算
                    tvTimeShow.setText("预售时间");
                    tvTimeEnd.setText(FormatUtils.transformToDateYMDHM(doll.preSaleTime * 1000L));
                    updateCreditButton(true);
                } else if (doll.status == 6) {
                    // 已扣除
                    tvTimeShow.setText("扣除时间");
                    tvTimeEnd.setText(FormatUtils.transformToDateYMDHM(doll.addrTime * 1000L));
                } else if (doll.status == 4 || doll.status == 5) {
                    // 已兑换
                    tvTimeShow.setText("兑换时间");
                    tvTimeEnd.setText(FormatUtils.transformToDateYMDHM(doll.addrTime * 1000L));
                } else if (doll.status == 7) {
                    tvTimeEnd.setText(FormatUtils.transformToDateYMDHM(expireTime));
                } else if (doll.status == 10) {
                    // 已合成
                    tvTimeShow.setText("合成时间");
                    tvTimeEnd.setText(FormatUtils.transformToDateYMDHM(doll.addrTime * 1000L));
                } else if (doll.status == 11) {
                    showView(tvSubmit);
                    tvSubmit.setText("赠送娃娃");
                    tvTimeEnd.setText(FormatUtils.transformToDateYMDHM(expireTime));
                } else if (doll.status == 12) {
                    // 已赠送
                    showView(clGive);
                    tvGive.setText("获赠好友");
                    ImageUtil.loadInto(this, doll.giverIcon, civAvatar);
                    tvGiveName.setText(doll.giverNick);
                    tvTimeShow.setText("赠送时间");
                    tvTimeEnd.setText(FormatUtils.transformToDateYMDHM(doll.receiveTime * 1000L));
                } else if (doll.status == 13) {
                    // 兑换大赏
                    tvTimeShow.setText("兑换时间");
                    tvTimeEnd.setText(FormatUtils.transformToDateYMDHM(doll.addrTime * 1000L));
                    showView(clExchange2Large);
                    hideView(clOriginal);
                    tvFromName.setText(doll.exchangeDollName);
                } else {
                    // For the remaining statuses, the submit button stays visible unless the
                    // status is -5. The separate credit button may also appear.
                    if (doll.status != -5) {
                        showView(tvSubmit);
                    }
                    updateCreditButton(false);
                    tvTimeEnd.setText(FormatUtils.transformToDateYMDHM(expireTime));
                }
                break;
        }
        // The status text comes from UserDollsEntity, with statuses -1 and 6 overridden locally.
        String status = UserDollsEntity.getStatusString(doll.status);
        if (doll.status == -1) {
            status = "寄存中";
        } else if (doll.status == 6) {
            status = "已扣除｜后台扣除";
        }

        tvWawaState.setText(status);

        // The credit row appears for exchanged dolls (status 4 or 5) with its label changed, or
        // for non-positive statuses that carry a positive score.
        if (doll.status == 4 ||
                doll.status == 5) {
            showView(clPoint);
            labelCredit.setText("已兑换积分");
        } else if (doll.status <= 0 && doll.score > 0) {
            showView(clPoint);
        } else {
            hideView(clPoint);
        }

        if (doll.originalType == 52 &&
                doll.status == -5) {
            showView(tvGkTips);
        }

        // 扣除详情
        if (doll.status == 6 ||
                doll.originalType == 35) {
            // This block serves both deducted dolls (status 6) and originalType 35, which differ
            // only in the heading. In both cases the original-description block is hidden, so
            // originalDesc appears once.
            showView(clDesc);
            hideView(clOriginal);
            if (doll.status == 6) {
                tvScrapDescText.setText("扣除说明");
            } else {
                tvScrapDescText.setText("换货说明");
            }

            tvScrapDesc.setText(doll.originalDesc);
        } else {
            hideView(clDesc);
            if (doll.status == 13) {
                hideView(clOriginal);
            } else if (!TextUtils.isEmpty(doll.originalDesc)) {
                showView(clOriginal);
                tvWawaDesc.setText(doll.originalDesc);
            } else {
                hideView(clOriginal);
            }
        }

        // These hiding rules run after the status switch, so they override any button it showed.
        // For example, an unknown status string or status -2 leaves no action buttons.
        if (TextUtils.equals(status, "未知状态") || doll.status == -2) {
            hideView(tvSubmit, bnCredit, tvCreditTips);
        }

        // For originalType -2, the submit button is hidden when it still reads the
        // shipping-request label.
        if (doll.originalType == -2 &&
                TextUtils.equals(tvSubmit.getText().toString(), "申请发货")) {
            hideView(tvSubmit);
        }
        // On the samsungapps.com build, when the account's integral switch is 1, both credit
        // controls are hidden whatever the status.
        if (App.downLoadUrl.equals("samsungapps.com") && App.myAccount.data.getSanxingIntegralSwitch() == 1) {
            hideView(tvCreditTips, bnCredit);
        }

        // Order ids containing "merge" were made from fragments: the grab row is relabelled and a
        // fragment suffix is appended. The source suffix below is added after it, giving the form
        // time | fragment | source.
        if (!TextUtils.isEmpty(doll.orderId) && doll.orderId.contains("merge")) {
            tvGrab.setText("合成时间");
            tvGrabTime.setText(tvGrabTime.getText() + " | 碎片合成");
        }

        // 娃娃来源
        String source = UserDollsEntity.getDollSource(doll.originalType);
        if (!TextUtils.isEmpty(source)) {
            tvGrabTime.setText(tvGrabTime.getText() + " | " + source);
        }

        // 礼物赠送来源
        if (doll.originalType == 41) {
            // originalType 41 reuses the giver row shown for status 12, but with a different
            // label.
            showView(clGive);
            tvGive.setText("赠送好友");
            ImageUtil.loadInto(this, doll.giverIcon, civAvatar);
            tvGiveName.setText(doll.giverNick);
        }

        // appendStatus 1 is the only case that shows the doll-to-doll exchange link handled in
        // onClick.
        if (doll.appendStatus == 1) {
            showView(tvGoExchange);
        } else {
            hideView(tvGoExchange);
        }
    }

    /**
     * Picks one of the twelve titles with equal chance. The poster shows the chosen title both in
     * its title view and inside the notice text.
     */
    private String randomHeroTitle() {
        String[] heroTitle = new String[]{"技压群雄", "登峰造极", "勇者无敌", "流光溢彩", "万夫莫敌"
                , "不败战神", "万王之王", "神乎其技", "最强王者", "拼命三郎", "横扫千军", "真有一套"};
        Random random = new Random();
        return heroTitle[random.nextInt(heroTitle.length)];
    }

    private void updateCreditButton(boolean isSubmit) {
        // No credit is offered for a zero or negative score.
        if (doll.score <= 0) return;

        long currentTime = System.currentTimeMillis();
        long catchTime = doll.catchTime * 1000L;
        // Credit is offered only once more than 24 hours (86,400,000 ms) have passed since the
        // catch. A catch 25 hours ago shows the credit action: on the submit button when isSubmit
        // is true, otherwise on the separate button. A catch 23 hours ago shows the tips text
        // instead.
        boolean HaMiSpecial = currentTime - catchTime > 24 * 60 * 60 * 1000;
        if (HaMiSpecial) {
            if (isSubmit) {
                showView(tvSubmit);
                tvSubmit.setText("兑换积分");
            } else {
                showView(bnCredit);
            }
        } else {
            // The submit button's bottom is re-anchored to the top of the tips text before the
            // tips are shown.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tvSubmit.getLayoutParams();
            lp.bottomToTop = tvCreditTips.getId();
            showView(tvCreditTips);
        }
    }

    private void showSharePoster(boolean type) {
        // Without a prepared poster view, the share does nothing.
        if (qrCodeView == null) return;
        // When type is true, three views are hidden and a fixed notice is used. When false, they
        // are shown with a random hero title. shareDoll only ever passes false.
        qrCodeView.findViewById(R.id.rz).setVisibility(type ? View.INVISIBLE : View.VISIBLE);
        qrCodeView.findViewById(R.id.apc).setVisibility(type ? View.INVISIBLE : View.VISIBLE);
        qrCodeView.findViewById(R.id.ane).setVisibility(type ? View.INVISIBLE : View.VISIBLE);
        TextView tvNotice = qrCodeView.findViewById(R.id.alk);
        if (type) {
            tvNotice.setText(getString(R.string.po));
        } else {
            String title = randomHeroTitle();
            ((TextView) qrCodeView.findViewById(R.id.ane)).setText(title);
            tvNotice.setText(getString(R.string.pm, title));
        }
        int width = qrCodeView.getMeasuredWidth();
        int height = qrCodeView.getMeasuredHeight();
        // 海报宽度最大 750，按比例缩放
        int declaredWidth = Math.min(width, 750);
        // For example, a 1080x1920 view gives declaredWidth 750, a bitmap height of 1920*750/1080
        // = 1333, and a canvas scale of about 0.694. Views 750 px wide or narrower are drawn at
        // scale 1.
        Bitmap viewBitmap = Bitmap.createBitmap(declaredWidth, height * declaredWidth / width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(viewBitmap);
        float scale = 1;
        if (declaredWidth != width) {
            scale = (float) declaredWidth / (float) width;
        }
        canvas.scale(scale, scale);
        qrCodeView.draw(canvas);
        // The dialog receives the rendered bitmap, not the view itself.
        ShareDialog shareDialog = new ShareDialog(WawaDetailsActivity.this, viewBitmap);
        shareDialog.show(getSupportFragmentManager(), "");
    }

}
