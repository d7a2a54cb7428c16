/*
 * Lets the user pick a share channel, builds a ShareParams for that channel, hands it to
 * ComposeManager.share and then dismisses itself. Its input is either a captured bitmap or a
 * WebShareParam. initData copies the WebShareParam into the title, content, link, picture-channel
 * and channel-list fields. When only one channel is listed, initData starts that share straight
 * away and skips the picker. Each click goes through jumpAndShare, which runs
 * APPUtils.beforeJumpToOtherApp before dispatchShareChannel calls the method for that channel.
 * Those methods set the platform field before buildShareParams or isDirectWxShare read it, and
 * they post analytics and EventBus events along the way.
 */
package com.talrera.module.inviteqrcode;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.fenrorel.agentclient.R;
import com.talrera.bean.GiveSuccessInfo;
import com.talrera.bean.SharedBean;
import com.talrera.bean.main.WebShareParam;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.bean.MsgEvent;
import com.talrera.compose.bean.ShareParams;
import com.talrera.compose.main.ComposeManager;
import com.talrera.compose.util.LUtils;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.CompatDialog;
import com.talrera.module.base.MyContext;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.service.LogService;
import com.talrera.util.APPUtils;
import com.talrera.util.FileUtil;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareDialog extends CompatDialog {

    /**
     * Bound by ShareDialog_ViewBinding. initData hides all four channel rows when a share list
     * exists and shows again only the rows whose keys appear in it.
     */
    @BindView(R.id.x5)
    LinearLayout llWxPengyouquan;
    @BindView(R.id.x2)
    LinearLayout llWxHaoyou;
    @BindView(R.id.wl)
    LinearLayout llQqZone;
    @BindView(R.id.wt)
    LinearLayout llSinaWeibo;
    @BindView(R.id.apv)
    View view;
    /**
     * Used only as event_id in the share analytics events.
     */
    private String dollId;

    /**
     * Joined into the environment-specific targetUrl that initData builds.
     */
    private String inviteCode;
    /**
     * When non-null, the channel methods share this image instead of a link card. Both
     * WebShareParam factories pass null here.
     */
    private Bitmap bitmap;
    /**
     * On the PLATFROM_SINA link path, true appends targetUrl to the text. The value is also
     * written into the click logs.
     */
    public boolean isBox;

    /**
     * Codes posted with EVENT_SHARED when a share leaves the link-card path, one code per channel.
     */
    public static final int WECHAT = 100;
    public static final int CIRCLE = 200;
    public static final int QZONE = 300;// qq 分享到qq空间
    public static final int WEIBO = 400;

    /**
     * Keys as they appear in WebShareParam sharelist and isPic. platform is set to one of these
     * before the parameter builders compare against it.
     */
    public static final String PLATFROM_WX_PYQ = "weixin_friend";
    public static final String PLATFROM_WX_FRIEND = "weixin";
    public static final String PLATFROM_QZONE = "qzone";
    public static final String PLATFROM_SINA = "sina";

    private String shareContent;
    private String shareTitle;
    private String targetUrl;
    private WebShareParam webShareParam;
    /**
     * Copied from webShareParam.isPic. It holds a single key or comma-separated keys and is read
     * by isDirectWxShare.
     */
    private String picChannels; // 在哪些渠道分享带图
    private List<String> shareList;
    public String flow;
    /**
     * Set by each share method before its params are built. buildShareParams, fillShareParams and
     * isDirectWxShare compare against it, so it must hold the current channel.
     */
    private String platform;
    /**
     * Fallback thumbnail, used when neither customIcon nor webShareParam.btp is set.
     */
    private int defaultImageResId;
    /**
     * Reused map for analytics. It is cleared between events so keys from one event don't carry
     * into the next.
     */
    Map<String, Object> eventParams = new HashMap<>();
    private static final String PLATFORM_WEIBO = "\u5fae\u535a";

    public int roomFirstCatchShareAwardNumber;
    /**
     * When giveEnabled is true, types 0 and 1 first call the give endpoint with giveId and then
     * share the receiveUrl it returns.
     */
    private boolean giveEnabled;
    private String giveId;
    private String picUrl;
    /**
     * Takes priority over webShareParam.btp and over the default drawable.
     */
    private Bitmap customIcon; //自定义分享icon

    /**
     * Gate in doShare for putting picUrl on the params. fillShareParams clears it, and
     * buildShareParams sets it when platform is a picture channel.
     */
    private boolean useUrlImage = true;

    /**
     * Image-share factory. webShareParam stays null.
     */
    public static ShareDialog newInstance(Context context, Bitmap bmp) {
        return new ShareDialog(context, bmp);
    }

    private Context hostContext;

    /**
     * hostContext supplies resources and acts as the share host. The save paths cast it to
     * Activity.
     */
    public ShareDialog(Context hostContext, Bitmap bmp) {
        super();
        this.hostContext = hostContext;
        this.bitmap = bmp;
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public ShareDialog setDollId(String dollId) {
        this.dollId = dollId;
        return this;
    }

    public ShareDialog setCustomIcon(Bitmap bitmap) {
        this.customIcon = bitmap;
        return this;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fk;
    }

    /**
     * Link-share factory with no bitmap. The give step stays off.
     */
    public static ShareDialog newInstance(Context context, WebShareParam webShareParam) {
        ShareDialog brideSuccessDialog = new ShareDialog(context, null);
        brideSuccessDialog.webShareParam = webShareParam;
        return brideSuccessDialog;
    }

    /**
     * Same as the two-argument form, but types 0 and 1 first run the give request with giveId when
     * giveEnabled is true.
     */
    public static ShareDialog newInstance(Context context, WebShareParam webShareParam, boolean giveEnabled, String giveId) {
        ShareDialog brideSuccessDialog = new ShareDialog(context, null);
        brideSuccessDialog.webShareParam = webShareParam;
        brideSuccessDialog.giveEnabled = giveEnabled;
        brideSuccessDialog.giveId = giveId;
        return brideSuccessDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the style and the no-title flag take
        // effect.
        setStyle(STYLE_NO_TITLE, R.style.h0);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData touches bound views, so it must run after the view exists.
        initData();
    }

    /**
     * Sends a display event and shows a tips dialog that leads to the storage permission request.
     * It then fills the share fields with defaults, which webShareParam overrides when present.
     * With no share list, the rows keep their layout visibility. Otherwise the rows are hidden and
     * shown again per listed key.
     */
    protected void initData() {
        eventParams.put("sf_msg_title", "\u5206\u4eab\u6e20\u9053\u9009\u62e9");
        eventParams.put("advertise_type", "\u5176\u4ed6");
        APPUtils.eventPoint("PlanPopupDisplay", eventParams);
        // Cleared so later events start empty.
        eventParams.clear();
        // Only a FragmentActivity host gets the tips dialog. A finishing activity stops initData
        // here, before any share field is set.
        if (hostContext instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) hostContext;
            if (activity.isFinishing()) {
                return;
            }
            APPUtils.showShareTipsDialog(0, activity, () -> {
                requestStoragePermission();
            });
        }
        // The default title is the app name. The OPERATION branch compares it to choose the id
        // query value.
        shareTitle = App.mContext.getString(R.string.app_name);
        // An environment that neither case matches leaves targetUrl null unless webShareParam
        // supplies one.
        switch (AppConfig.environment) {
            case TEST:
                targetUrl = "http://test.share.example/share/index?invite_code=" + inviteCode + "&id=1";
                break;
            case OPERATION:
                // The id value is chosen by matching the app name. A name that matches nothing
                // keeps 1.
                int what = 1;
                if (TextUtils.equals(shareTitle, "\u5a03\u5a03\u90e8\u843d")) {
                    what = 1;
                } else if (TextUtils.equals(shareTitle, "\u591a\u591a\u5939\u5a03\u5a03")) {
                    what = 3;
                } else if (TextUtils.equals(shareTitle, "\u5feb\u624b\u5939\u5a03\u5a03")) {
                    what = 4;
                } else if (TextUtils.equals(shareTitle, "\u5c0f\u9e21\u6293\u5a03\u5a03")) {
                    what = 5;
                }
                targetUrl = "http://share.example/share/index?invite_code=" + inviteCode + "&id=" + what;

                break;
        }
        defaultImageResId = R.drawable.y1;
        shareContent = "\u53c8\u5939\u5230\u4e00\u4e2a\u5a03\u5a03\u4e86\uff0c\u6765\u6765\u6765\u819c\u62dc\u6211\u4e00\u4e0b\uff0c\u8981\u4e0d\u8981\u4e00\u8d77\u73a9\u554a";

        // Each value from webShareParam replaces the default, even when it is null.
        if (webShareParam != null) {
            shareTitle = webShareParam.getTitle();
            shareContent = webShareParam.getContent();
            targetUrl = webShareParam.getLinkurl();
            picChannels = webShareParam.isPic;
            shareList = webShareParam.getSharelist();
            picUrl = webShareParam.getPicurl();
        }

        // Without a list, all rows stay as the layout defines them and the user chooses.
        if (shareList == null || shareList.isEmpty()) {
            return;
        }
        llWxPengyouquan.setVisibility(View.GONE);
        llWxHaoyou.setVisibility(View.GONE);
        llQqZone.setVisibility(View.GONE);
        llSinaWeibo.setVisibility(View.GONE);
        for (String str : shareList) {
            if (TextUtils.equals(str, PLATFROM_WX_PYQ)) {
                // A list with a single matching key skips the picker and shares at once.
                if (shareList.size() == 1) {
                    jumpAndShare(1);
                    return;
                }
                llWxPengyouquan.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(str, PLATFROM_WX_FRIEND)) {
                if (shareList.size() == 1) {
                    jumpAndShare(0);
                    return;
                }
                llWxHaoyou.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(str, PLATFROM_QZONE)) {
                if (shareList.size() == 1) {
                    jumpAndShare(2);
                    return;
                }
                llQqZone.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(str, PLATFROM_SINA)) {
                if (shareList.size() == 1) {
                    shareWeibo();
                    jumpAndShare(3);
                    return;
                }
                llSinaWeibo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * getActivity() is cast to BaseActivity, so the host must be one. The share itself runs inside
     * the callback passed to beforeJumpToOtherApp. Types 0 and 1 go to giveThenShare, 2 goes to
     * shareQzone and 3 goes to shareWeibo.
     */
    private void jumpAndShare(int type) {
        APPUtils.beforeJumpToOtherApp((BaseActivity) getActivity(), () -> {
            dispatchShareChannel(type);
        });
    }

    @OnClick({R.id.x5,
            R.id.x2,
            R.id.wl,
            R.id.wt,
            R.id.apv,
            R.id.i2})
    public void onClick(View v) {
        // R.id.apv and R.id.i2 both close without sharing. dismissAllowingStateLoss avoids an
        // exception when the host state is already saved.
        switch (v.getId()) {
            case R.id.x5:
                jumpAndShare(1);
                break;
            case R.id.x2:
                jumpAndShare(0);
                break;
            case R.id.wl:
                jumpAndShare(2);
                break;
            case R.id.wt:
                jumpAndShare(3);
                break;
            case R.id.apv:
            case R.id.i2:
                dismissAllowingStateLoss();
                break;
        }
    }

    // 拿到某个渠道
    private void dispatchShareChannel(int type) {
        // A code outside 0 to 3 does nothing.
        switch (type) {
            case 0:
                giveThenShare(true);
                break;
            case 1:
                giveThenShare(false);
                break;
            case 2:
                shareQzone();
                break;
            case 3:
                shareWeibo();
                break;
        }
    }

    // 分享到qq空间
    private void shareQzone() {
        // Sends two analytics events through the reused map. It then records the channel in
        // platform and MyContext.shareType before building params.
        eventParams.clear();
        eventParams.put("share_depth", "QQ\u7a7a\u95f4");
        eventParams.put("target_url", targetUrl);
        eventParams.put("event_title", shareTitle);
        eventParams.put("event_type", "\u5a03\u5a03");
        eventParams.put("event_id", dollId);
        APPUtils.eventPoint("MPShare", eventParams);
        eventParams.clear();
        eventParams.put("advertise_name", "\u5206\u4eab\u6e20\u9053\u9009\u62e9");
        eventParams.put("advertise_type", "\u5176\u4ed6");
        APPUtils.eventPoint("PlanPopupClick", eventParams);
        platform = PLATFROM_QZONE;
        LogService.writeLog(getContext(), String.format("ShareDialog\u5206\u4eab\u70b9\u51fb\u4e86--QQ\u7a7a\u95f4--isBox:%s-- bmp:%s", isBox, bitmap));
        MyContext.shareType = "3";
        ShareParams shareParams;
        // With no bitmap, the link card is built from the text fields. A saved PNG is attached
        // only when webShareParam has no picture URL.
        if (bitmap == null) {
            shareParams = new ShareParams();
            shareParams.shareType = "qq";
            shareParams.setTitle(shareTitle);
            shareParams.setText(shareContent);
            shareParams.setSiteUrl(targetUrl);
            shareParams.setImageUrl(webShareParam.getPicurl());
            // The default drawable is decoded first and then overridden in priority order:
            // customIcon, then btp, then the drawable.
            Bitmap oldBmp = BitmapFactory.decodeResource(hostContext.getResources(), defaultImageResId);
            oldBmp = webShareParam.btp != null ? webShareParam.btp : oldBmp;
            oldBmp = customIcon != null ? customIcon : oldBmp;
            if (TextUtils.isEmpty(shareParams.getImageUrl())) {
                shareParams.setImagePath(FileUtil.saveBitmap((Activity) hostContext, oldBmp, Bitmap.CompressFormat.PNG));
            }
        } else {
            // With a bitmap, it is saved as a PNG and only the file path is shared, without title
            // or link.
            EventBus.getDefault().post(MsgEvent.obtainInt(MyConstants.EVENT_SHARED, QZONE));
            String filePath = FileUtil.saveBitmap((Activity) hostContext, bitmap, Bitmap.CompressFormat.PNG);
            shareParams = new ShareParams();
            shareParams.shareType = "qq";
            shareParams.setImagePath(filePath);
        }
        ComposeManager.share(hostContext, shareParams);
        // Dismisses right after the hand-off, whichever branch ran.
        dismiss();
    }

    private void shareWeibo() {
        // Same event and bookkeeping as shareQzone, with shareType 4.
        eventParams.clear();
        eventParams.put("share_depth", PLATFORM_WEIBO);
        eventParams.put("target_url", targetUrl);
        eventParams.put("event_title", shareTitle);
        eventParams.put("event_type", "\u5a03\u5a03");
        eventParams.put("event_id", dollId);
        APPUtils.eventPoint("MPShare", eventParams);
        eventParams.clear();
        eventParams.put("advertise_name", "\u5206\u4eab\u6e20\u9053\u9009\u62e9");
        eventParams.put("advertise_type", "\u5176\u4ed6");
        APPUtils.eventPoint("PlanPopupClick", eventParams);
        platform = PLATFROM_SINA;
        MyContext.shareType = "4";
        ShareParams shareParams;
        if (bitmap == null) {
            shareParams = new ShareParams();
            shareParams.shareType = "sina";
            shareParams.setTitle(shareTitle);
            // isBox puts the link into the text body.
            if (isBox) {
                shareParams.setText(shareContent + targetUrl);
            } else {
                shareParams.setText(shareContent);
            }
            shareParams.setSiteUrl(targetUrl);
            shareParams.setImageUrl(webShareParam.getPicurl());
            // Without a picture URL, thumbnail bytes shrunk to 99 by 99 are attached instead of a
            // file path.
            if (TextUtils.isEmpty(shareParams.getImageUrl())) {
                Bitmap oldBmp = BitmapFactory.decodeResource(hostContext.getResources(), defaultImageResId);
                oldBmp = webShareParam.btp != null ? webShareParam.btp : oldBmp;
                oldBmp = customIcon != null ? customIcon : oldBmp;
                shareParams.setImageData(LUtils.bmpToByteArray(createBitmapThumbnail(oldBmp), true));
            }
            ComposeManager.share(hostContext, shareParams);
        } else {
            // The image share goes through shareBitmapToWeibo with the bitmap held in memory.
            EventBus.getDefault().post(MsgEvent.obtainInt(MyConstants.EVENT_SHARED, WEIBO));
            shareBitmapToWeibo();
        }
        dismiss();
    }

    /**
     * Passes the Bitmap object itself with empty text. No file is saved on this path.
     */
    private void shareBitmapToWeibo() {
        ShareParams shareParams = new ShareParams();
        shareParams.bitmap = bitmap;
        shareParams.setText("");
        shareParams.shareType = "sina";
        ComposeManager.share(hostContext, shareParams);
    }

    /**
     * When giveEnabled is true, the share waits for the give request. If the result code is
     * positive and data is present, targetUrl is replaced by receiveUrl before shareWechat runs.
     * Otherwise no share happens. The give-list refresh event is posted in both cases.
     */
    private void giveThenShare(boolean isFriend) {
        if (giveEnabled) {
            App.retrofit.create(DollService.class).give(giveId).enqueue(new Tcallback<BaseEntity<GiveSuccessInfo>>() {
                @Override
                public void onCallback(BaseEntity<GiveSuccessInfo> baseEntity, int i) {
                    if (i > 0 && baseEntity != null && baseEntity.data != null) {
                        GiveSuccessInfo info = baseEntity.data;
                        targetUrl = info.receiveUrl;
                        shareWechat(isFriend);
                    }
                    EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_REFRESH_GIVE_DOLL_LIST));
                }
            }.acceptNullData(true));
        } else {
            shareWechat(isFriend);
        }
    }

    // 分享到微信
    private void shareWechat(boolean isFriend) {
        // Records platform and shareType, 1 for friend and 2 otherwise, before isDirectWxShare
        // reads platform.
        eventParams.clear();
        eventParams.put("share_depth", isFriend ? "\u5fae\u4fe1\u597d\u53cb" : "\u670b\u53cb\u5708");
        eventParams.put("target_url", targetUrl);
        eventParams.put("event_title", shareTitle);
        eventParams.put("event_type", "\u5a03\u5a03");
        eventParams.put("event_id", dollId);
        APPUtils.eventPoint("MPShare", eventParams);
        eventParams.clear();
        eventParams.put("advertise_name", "\u5206\u4eab\u6e20\u9053\u9009\u62e9");
        eventParams.put("advertise_type", "\u5176\u4ed6");
        APPUtils.eventPoint("PlanPopupClick", eventParams);
        if (isFriend) {
            platform = PLATFROM_WX_FRIEND;
            LogService.writeLog(getContext(), String.format("ShareDialog\u5206\u4eab\u70b9\u51fb\u4e86--\u5fae\u4fe1\u597d\u53cb--isBox:%s-- bmp:%s", isBox, bitmap));
            MyContext.shareType = "1";
        } else {
            platform = PLATFROM_WX_PYQ;
            LogService.writeLog(getContext(), String.format("ShareDialog\u5206\u4eab\u70b9\u51fb\u4e86--\u670b\u53cb\u5708--isBox:%s-- bmp:%s", isBox, bitmap));
            MyContext.shareType = "2";
        }
        ShareParams shareParams;
        // Direct path, taken when there is no bitmap and platform is not in picChannels. It builds
        // a link card with thumbnail bytes, and flag 1 marks the non-friend target.
        if (isDirectWxShare()) {
            shareParams = new ShareParams();
            shareParams.shareType = "wx";
            shareParams.setTitle(shareTitle);
            shareParams.setText(shareContent);
            shareParams.setSiteUrl(targetUrl);
            if (webShareParam != null) {
                shareParams.setVideoUrl(webShareParam.videoUrl);
            }
            if (!isFriend) {//分享到朋友圈
                shareParams.setFlag(1);
            }
            shareParams.setImageUrl(webShareParam.getPicurl());
            // Uses the same thumbnail priority as the other channels, but here the bytes are
            // always attached.
            Bitmap oldBmp = BitmapFactory.decodeResource(hostContext.getResources(), defaultImageResId);
            oldBmp = webShareParam.btp != null ? webShareParam.btp : oldBmp;
            oldBmp = customIcon != null ? customIcon : oldBmp;
            shareParams.setImageData(LUtils.bmpToByteArray(createBitmapThumbnail(oldBmp), true));
            ComposeManager.share(hostContext, shareParams);
        } else {
            // Picture path: posts WECHAT or CIRCLE, then lets buildShareParams choose between
            // image fields and link fields.
            if (isFriend) {
                EventBus.getDefault().post(MsgEvent.obtainInt(MyConstants.EVENT_SHARED, WECHAT));
            } else {
                EventBus.getDefault().post(MsgEvent.obtainInt(MyConstants.EVENT_SHARED, CIRCLE));
            }
            shareParams = buildShareParams();
            shareParams.shareType = "wx";
            // The bitmap is set here only when webShareParam is null. Otherwise buildShareParams
            // has already decided.
            if (this.webShareParam == null) {
                if (bitmap != null) {
                    shareParams.bitmap = bitmap;
                }
            }
            doShare(shareParams, isFriend);
        }
        dismiss();
    }

    /**
     * picUrl is applied only when useUrlImage is still true, no bitmap is held and picUrl is
     * non-empty. For example, with an empty share list, buildShareParams returns bare params and
     * useUrlImage keeps its last value, which starts as true. A non-empty picUrl then becomes the
     * image URL.
     */
    private void doShare(ShareParams shareParams, boolean isFriend) {
        if (useUrlImage && bitmap == null && !TextUtils.isEmpty(picUrl)) {
            shareParams.setImageUrl(picUrl);
        }
        if (!isFriend) {//分享到朋友圈
            shareParams.setFlag(1);
        }
        ComposeManager.share(hostContext, shareParams);
    }

    /**
     * sharelist 为空时返回空的分享参数
     * <p>
     * 否则看下 isPic 包不包含 platform ,如果包含,说明是分享带图的,使用传入的bitmap;
     * 如果不包含,使用 webShareParam 的内容填充分享参数
     */
    private ShareParams buildShareParams() {
        // A non-empty shareList implies webShareParam is set, because initData only reads
        // shareList from it.
        ShareParams mShareParams = new ShareParams();
        if (shareList == null || shareList.isEmpty()) {
            return mShareParams;
        }
        // An empty isPic means no channel shares a picture, so the fields are always filled from
        // webShareParam.
        if (!TextUtils.isEmpty(webShareParam.isPic)) {
            String sp = webShareParam.isPic;
            // Each item must equal platform exactly, and items are not trimmed. Example: isPic
            // "weixin,qzone" with platform "qzone" gives inpic true and bitmap params.
            if (sp.contains(",")) {
                List<String> list = Arrays.asList(sp.split(","));
                boolean inpic = false;
                for (String str : list) {
                    if (TextUtils.equals(str, platform)) {
                        inpic = true;
                        break;
                    }
                }
                if (inpic) {
                    useUrlImage = true;
                    if (bitmap != null) {
                        mShareParams.bitmap = bitmap;
                    }
                } else {
                    mShareParams = fillShareParams(mShareParams);
                }
            } else {
                // A single key is compared as a whole string.
                if (TextUtils.equals(sp, platform)) {
                    useUrlImage = true;
                    if (bitmap != null) {
                        mShareParams.bitmap = bitmap;
                    }
                } else {
                    mShareParams = fillShareParams(mShareParams);
                }
            }
        } else {
            mShareParams = fillShareParams(mShareParams);
        }
        return mShareParams;
    }

    /**
     * Turns useUrlImage off, then copies title, content, link and picture URL. For PLATFROM_SINA,
     * the link is appended to the text and no site URL is set. Without a picture URL, the two
     * weixin keys get default thumbnail bytes and "qq" gets nothing. Any other platform turns
     * useUrlImage back on so doShare can try picUrl.
     */
    private ShareParams fillShareParams(ShareParams mShareParams) {
        useUrlImage = false;
        String title = webShareParam.getTitle();
        String content = webShareParam.getContent();
        String imageUrl = webShareParam.getPicurl();
        String linkUrl = webShareParam.getLinkurl();
        mShareParams.setTitle(title);
        if (TextUtils.equals(platform, PLATFROM_SINA)) {
            mShareParams.setText(content + linkUrl);
        } else {
            mShareParams.setText(content);
            mShareParams.setSiteUrl(linkUrl);
        }
        if (TextUtils.isEmpty(imageUrl)) {
            boolean isWechat = (TextUtils.equals(platform, PLATFROM_WX_FRIEND) || TextUtils.equals(platform, PLATFROM_WX_PYQ));
            if (isWechat) {
                // 传图片
                Bitmap wxBmp = createBitmapThumbnail(BitmapFactory.decodeResource(hostContext.getResources(), defaultImageResId));
                byte[] shareImgData = LUtils.bmpToByteArray(wxBmp, true);
                mShareParams.setImageData(shareImgData);
            } else if (TextUtils.equals(platform, "qq")) {
                // qq 不做处理
            } else {
                useUrlImage = true;
            }
        } else {
            mShareParams.setImageUrl(imageUrl);
        }
        return mShareParams;
    }

    /**
     * 判断是否是直接分享微信（图文）
     * 传入了 bitmap 时返回 false；
     * 否则根据 picChannels 是否包含当前渠道判断，包含则返回 false
     */
    private boolean isDirectWxShare() {
        boolean inPic = false;
        if (!TextUtils.isEmpty(picChannels)) {
            if (picChannels.contains(",")) {
                List<String> list = Arrays.asList(picChannels.split(","));
                for (String str : list) {
                    if (TextUtils.equals(str, platform)) {
                        inPic = true;
                        break;
                    }
                }
            } else {
                // 只有一个渠道， 直接判断 是否相等
                inPic = TextUtils.equals(platform, picChannels);
            }
        }
        // Example: picChannels "weixin_friend", platform "weixin" and no bitmap give inPic false,
        // so the method returns true and the direct link share is used.
        return bitmap == null && !inPic;
    }

    /**
     * Granted and denied both post the same EVENT_CLOSE_PERMISSION, so a subscriber sees one event
     * whatever the answer.
     */
    private void requestStoragePermission() {
        // 申请权限
        XXPermissions.with(hostContext)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_CLOSE_PERMISSION));
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_CLOSE_PERMISSION));
                    }
                });
    }

    /**
     * Reports a share to the server. A non-empty value is sent with shareType 1, otherwise
     * shareType 0. On a positive result code, the account amount is set from coinAmount and the
     * account object is posted on EventBus.
     */
    public static void shareSuccess(String value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("share", "WeChatCircle");
        if (!TextUtils.isEmpty(value)) {
            map.put("shareValue", value);
            map.put("shareType", 1);
        } else {
            map.put("shareType", 0);
        }
        App.retrofit.create(DollService.class).notifyServerShared(map)
                .enqueue(new Tcallback<BaseEntity<SharedBean>>() {
                    @Override
                    public void onCallback(BaseEntity<SharedBean> baseEntity, int i) {
                        if (i > 0) {
                            App.myAccount.data.amount = baseEntity.data.coinAmount;
                            EventBus.getDefault().post(App.myAccount);
                        }
                    }
                });
    }

    /**
     * Scales each axis to 99 pixels on its own, so the aspect ratio is not kept. Example: 300x150
     * gives scales 0.33 and 0.66 and a 99x99 result with filtering. The input must be non-null.
     */
    public Bitmap createBitmapThumbnail(Bitmap bitMap) {
        int width = bitMap.getWidth();
        int height = bitMap.getHeight();
        // 设置想要的大小
        int newWidth = 99;
        int newHeight = 99;
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
    }
}
