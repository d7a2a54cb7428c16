/*
 * Loads the appeal details for one doll record and lets the user appeal it by choosing a reason,
 * typing text and attaching one image or video. The record comes from the "dollId" extra, or
 * otherwise from the first game record whose result and status are both 0. On submit the text is
 * validated, any attached file is uploaded through ComposeManager, and the appeal is then sent
 * with the uploaded URL in mediaPath. The steps share state through fields. appealInfo must be
 * loaded before a submit can run, appealSubmitted locks the form, and selectedMedia and mediaPath
 * describe the attachment and are reset on every successful load.
 */
package com.talrera.module.customerService;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.fenrorel.agentclient.R;
import com.talrera.bean.other.DollsRecordEntity;
import com.talrera.bean.other.NewAppealInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.bean.UploadType;
import com.talrera.compose.main.ComposeManager;
import com.talrera.compose.net.HttpAdapter;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.main.WebViewActivity;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.PictureSelectorConfig;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.CusImageView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Fields marked BindView are assigned by AppealActivity_ViewBinding, which also routes the five
 * OnClick ids to onViewClicked.
 */
public class AppealActivity extends BaseActivity {

    @BindView(R.id.r_)
    CusImageView ivDoll;
    @BindView(R.id.ky)
    TextView edit_tip;
    @BindView(R.id.afe)
    TextView tvDoll;
    @BindView(R.id.ah_)
    TextView tvInfo;
    @BindView(R.id.alx)
    TextView tv_status_info;
    @BindView(R.id.lw)
    EditText et_reason;
    @BindView(R.id.a5f)
    RecyclerView rvReason;

    @BindView(R.id.ap9)
    View tvEmpty;

    @BindView(R.id.dc)
    TextView bnCommit;
    
    /**
     * Holds the appeal catalog, and its selected item supplies the reasonId sent by submitAppeal2.
     */
    private RecyclerAdapter<NewAppealInfo.AppealCatalog> reasonAdapter;
    /**
     * Copied from et_reason when commit is clicked, so submitAppeal2 sends the text as it was
     * validated, not the live field.
     */
    private String reasonText;
    /**
     * Null until the first successful loadAppealInfo, and the commit click returns early while it
     * is null; refreshStatusViews and submitAppeal2 dereference it without checks.
     */
    private NewAppealInfo.AppealInfoVo appealInfo;
    
    /**
     * True when the loaded status is above 0 or after a successful submit; while true, reason rows
     * are disabled and their clicks ignored.
     */
    private boolean appealSubmitted = false; // 是否已申诉
    /**
     * Read from the "from" extra with default 0; the value 1 makes the game-record button finish
     * this screen instead of opening the record list.
     */
    private int from;
    /**
     * Set only after a load succeeds, and onNewIntent compares against it to skip reloading the
     * same record.
     */
    private String currentDollId;
    
    @BindView(R.id.it)
    View contentFrame;

    @BindView(R.id.g7)
    CusImageView civVideo;

    @BindView(R.id.ub)
    ImageView ivVideoDel;

    @BindView(R.id.uc)
    ImageView ivVideoPlay;
    
    /**
     * A local file path after picking, replaced by the uploaded URL before submit, or a remote URL
     * built by APPUtils.getImgUrl for an already submitted appeal; null means no attachment.
     */
    private String mediaPath;
    /**
     * Put into et_reason when a submitted appeal has a null appealReason.
     */
    private String emptyDefault = "";
    /**
     * Only element 0 is ever used; it is set to null on delete and on load, so every reader checks
     * for both null and empty.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * Starts the screen with only the "dollId" extra, so from keeps its default of 0.
     */
    public static void start(Context context, String dollId) {
        Intent intent = new Intent(context, AppealActivity.class);
        intent.putExtra("dollId", dollId);
        context.startActivity(intent);
    }

    /**
     * 提交申诉
     */
    private void submitAppeal2() {
        // Requires appealInfo and a selected reason, which onViewClicked checks first; mediaPath
        // is the uploaded URL or null, and the loading progress shown by the caller is dismissed
        // in this callback.
        getApi().submitAppeal(appealInfo.gameId, reasonText, reasonAdapter.getSelectItem().reasonId, mediaPath)
                .enqueue(new Tcallback<BaseEntity<JSONObject>>() {
            @Override
            public void onCallback(BaseEntity<JSONObject> jsonObjectBaseEntity, int status) {
                dismissLoadingProgress();
                // On success the form is locked and status is set to 1 so the status text reads
                // "申诉中" before the screen finishes.
                if (status > 0) {
                    ToastUtil.showToast(App.mContext, "申诉成功");
                    appealSubmitted = true;
                    bnCommit.setEnabled(false);
                    et_reason.setEnabled(false);
                    appealInfo.status = 1;
                    reasonAdapter.notifyDataSetChanged();
                    refreshStatusViews();
                    finish();
                } else {
                    // After a failed submit, mediaPath is set back to the local file because the
                    // upload had replaced it with a URL; a retry then passes the File exists check
                    // and uploads again.
                    if (selectedMedia == null || selectedMedia.isEmpty()) {
                        return;
                    }
                    LocalMedia media = selectedMedia.get(0);
                    // From Android Q the selector's sandbox copy is used, and below Q the plain
                    // path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        mediaPath = media.getSandboxPath();
                    } else {
                        mediaPath = media.getPath();
                    }
                }
            }
        }.acceptNullData(true));
    }

    /**
     * Asks for both storage permissions and opens the single picture-or-video picker only when
     * every one is granted; picked files come back in onActivityResult under
     * PictureConfig.CHOOSE_REQUEST.
     */
    private void requestPermissionAndPick() {
        XXPermissions.with(this)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> list, boolean all) {
                        // A partial grant reports all as false and gets the same message as a
                        // denial.
                        if (all) {
                            PictureSelectorConfig.startSingleVideoOrPicture(AppealActivity.this);
                        } else {
                            ToastUtil.show("读取权限被拒绝,无法使用该功能!");
                        }
                    }

                    @Override
                    public void onDenied(List<String> list, boolean never) {
                        ToastUtil.show("读取权限被拒绝,无法使用该功能!");
                    }
                });
    }

    /**
     * Needs a non-null appealInfo; it fills the time and room line, the coloured status text and,
     * for any status other than 0, the commit button label.
     */
    private void refreshStatusViews() {
        // Indexed by appealInfo.status, where indices 1 and 5 share the same text and larger
        // values are clamped to 5.
        final String[] statusStrings = {
                "未申诉",
                "申诉中",
                "已驳回",
                "已补币",
                "已补娃娃",
                "申诉中"
        };

        // appealInfo.time is in seconds and is multiplied by 1000 for Date, so 90 becomes 90000
        // ms.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        tvInfo.setText(String.format("抓取时间： %s\n房间号： %s",
                simpleDateFormat.format(new Date(appealInfo.time * 1000L)),
                appealInfo.machineId));

        // Clamping example: status 7 gives min(7, 5) = 5, which reads "申诉中".
        SpannableString spannableString = new SpannableString(statusStrings[Math.min(appealInfo.status, 5)]);
        spannableString.setSpan(new ForegroundColorSpan(0xFFFF5E4C), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_status_info.setText(Html.fromHtml(getString(R.string.b9, spannableString)));
        if (appealInfo.status != 0)
            bnCommit.setText(statusStrings[Math.min(appealInfo.status, 5)]);
    }

    @Override
    protected void initData() {
        from = getIntent().getIntExtra("from", 0);
        reasonAdapter = new RecyclerAdapter<NewAppealInfo.AppealCatalog>(this, R.layout.kt) {
            @Override
            protected void convert(BaseViewHolder holder, final NewAppealInfo.AppealCatalog catalog) {
                // The row's activated state mirrors the catalog item's selected flag, which each
                // notifyDataSetChanged redraws.
                holder.getView(R.id.ap2).setActivated(catalog.isSelected());
                holder.setText(R.id.ak4, catalog.reasonName);
                // The kc view is hidden only on the row at index 0.
                holder.setVisible(R.id.kc, getItemIndex(catalog) != 0); // 区分

                // Once submitted, rows are disabled and only the selected row keeps colour ba,
                // while all others turn d9.
                holder.setEnabled(R.id.ap2, !appealSubmitted);
                if (appealSubmitted) {
                    holder.setTextColor(R.id.ak4, ContextCompat.getColor(mContext, R.color.d9));
                    if (catalog.isSelected()) {
                        holder.setTextColor(R.id.ak4, ContextCompat.getColor(mContext, R.color.ba));
                    }
                } else {
                    holder.setTextColor(R.id.ak4, ContextCompat.getColor(mContext, R.color.ba));
                }

                holder.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks are ignored after submission, so the chosen reason cannot change.
                        if (appealSubmitted) return;
                        setSelectItem(catalog);
                        EditText et = (EditText) (rvReason.getLayoutManager())
                                .findViewByPosition(reasonAdapter.getItemCount() - 1)
                                .findViewById(R.id.lw);

                        notifyDataSetChanged();

                        // A reason is now selected, so commit depends only on whether the text is
                        // non-empty, the same rule afterTextChanged applies.
                        if (TextUtils.isEmpty(et_reason.getText())) {
                            bnCommit.setEnabled(false);
                        } else {
                            bnCommit.setEnabled(true);
                        }
                    }
                });
            }
        };

        rvReason.setNestedScrollingEnabled(false);
        rvReason.setLayoutManager(new LinearLayoutManager(this));
        rvReason.setAdapter(reasonAdapter);

        String dollId = getIntent().getStringExtra("dollId");

        et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length against 50, so 12 characters display as "12/50".
                edit_tip.setText(et_reason.getText().length() + "/50");
                // Commit is enabled only when a reason is selected and the text is non-empty; the
                // minimum of 8 characters is enforced only on click.
                if (reasonAdapter.getSelectItem() == null) {
                    bnCommit.setEnabled(false);
                } else {
                    if (TextUtils.isEmpty(et_reason.getText())) {
                        bnCommit.setEnabled(false);
                    } else {
                        bnCommit.setEnabled(true);
                    }
                }
            }
        });

        // 没有传入娃娃ID时,从游戏记录中取第一条可申诉的记录
        if (!TextUtils.isEmpty(dollId)) {
            loadAppealInfo(dollId);
        } else {
            getApi().reqGameRecord(1, 100).enqueue(new Tcallback<BaseEntity<DollsRecordEntity>>() {
                @Override
                public void onCallback(BaseEntity<DollsRecordEntity> baseEntity, int status) {
                    if (status > 0) {
                        // Only the records in this one response are scanned, and the first with
                        // result 0 and status 0 is loaded.
                        for (DollsRecordEntity.PlayListBean bean : baseEntity.data.getList()) {
                            if (bean.getResult() == 0 && bean.getStatus() == 0) {
                                loadAppealInfo(bean.getId());
                                return;
                            }
                        }
                    }
                    // Reached when the request fails or no record matches, in which case the form
                    // is hidden and the empty view shown.
                    hideView(contentFrame);
                    showView(tvEmpty);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Replaces any earlier selection; an empty result returns before mediaPath changes.
            selectedMedia = PictureSelector.obtainSelectorList(data);
            if (selectedMedia == null || selectedMedia.isEmpty()) return;
            // 图片选择回调
            LocalMedia media = selectedMedia.get(0);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mediaPath = media.getSandboxPath();
            } else {
                mediaPath = media.getPath();
            }
            // Images are loaded through ImageUtil, while videos get a Glide centre-cropped frame
            // plus the play icon.
            if (PictureMimeType.isHasImage(media.getMimeType())) {
                ImageUtil.loadLocal(this, mediaPath, civVideo);
            } else {
                    Glide.with(AppealActivity.this)
                            .load(mediaPath)
                            .centerCrop()
                            .into(civVideo);
                    showView(ivVideoPlay);
            }
            // The delete icon is shown for both images and videos.
            showView(ivVideoDel);
        }
    }

    /**
     * 多次点击可能回调这个,不用每次都进行初始化
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String dollId = intent.getStringExtra("dollId");
        // Reloads only for a non-empty id that differs from currentDollId, so the same id keeps
        // the typed text and attachment.
        if (!TextUtils.isEmpty(dollId) && !dollId.equals(currentDollId)) {
            loadAppealInfo(dollId);
        }
    }

    @OnClick({R.id.dc, R.id.g7, R.id.ub, R.id.du, R.id.dv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dc:
                // Both guards return silently, before any loading progress is shown.
                if (appealInfo == null) return;
                NewAppealInfo.AppealCatalog selectItem = reasonAdapter.getSelectItem();
                if (selectItem == null) return;
                int position = reasonAdapter.getSelectPosition();
                reasonText = et_reason.getText().toString();
                if (reasonText.isEmpty()) {
                    ToastUtil.showToast(this, "提交内容不能为空");
                    return;
                }
                // length() counts UTF-16 units, so 7 characters are rejected and 8 are accepted.
                if (reasonText.length() < 8) {
                    ToastUtil.showToast(this, "提交内容不少于8个字");
                    return;
                }
                if (APPUtils.containsEmoji(reasonText)) {
                    ToastUtil.showToast(this, "不支持输入表情或特殊符号");
                    return;
                }

                // Every later exit dismisses this progress, either directly on an early return or
                // in the upload or submit callbacks.
                showLoadingProgress();
                if (selectedMedia!=null&&!selectedMedia.isEmpty()){

                    // A selection without a usable path stops the submit without a message.
                    if (TextUtils.isEmpty(mediaPath)){
                        dismissLoadingProgress();
                        return;
                    }
                    File file = new File(mediaPath);
                    if (!file.exists()){
                        dismissLoadingProgress();
                        ToastUtil.showToast(this,"选择图片或者视频失败！");
                        return;
                    }

                    // The extension sent with the upload follows the mime type: png for any image,
                    // mp4 otherwise.
                    String point;
                    if (PictureMimeType.isHasImage(selectedMedia.get(0).getMimeType())) {
                        point = "png";
                    } else {
                        point = "mp4";
                    }


                    String upUrl = App.qiNiuUploadUrl;

                    UploadType type = new UploadType(upUrl, "PhotoServlet", point, "imeach", file.getAbsolutePath());
                    ComposeManager.upload(this, type, new HttpAdapter() {
                        @Override
                        public void onHttpFail(@Nullable Throwable e) {
                            super.onHttpFail(e);
                            ToastUtil.show("上传失败");
                            dismissLoadingProgress();
                        }

                        @Override
                        public void onHttpSuccess(@Nullable String fileUrl) {
                            super.onHttpSuccess(fileUrl);
                            // The remote URL replaces the local path so that submitAppeal2 sends
                            // the URL.
                            mediaPath = fileUrl;
                            submitAppeal2();
                        }
                    });

                } else {
                    submitAppeal2();
                }
                break;
            case R.id.du:
                WebViewActivity.toWebView(this, AppConfig.QUESTION_URL);
                break;
            case R.id.dv://点击游戏记录
                // The record list opened below receives from 1; when this screen itself was opened
                // with from 1, finishing simply returns to the previous screen.
                if (from == 1) {
                    finish();
                } else {
                    Intent intent = new Intent(this, DollsRecordActivity.class);
                    intent.putExtra("userid", App.myAccount.data.userId);
                    intent.putExtra("from", 1);
                    startActivity(intent);
                }
                break;
                
            case R.id.g7:
                // With no attachment, a tips dialog leads to the permission request and picker;
                // otherwise the current file is previewed full screen, chosen by its mime type.
                if (selectedMedia == null || selectedMedia.isEmpty()) {
                    APPUtils.showShareTipsDialog(1, this, ()-> requestPermissionAndPick());
                } else {
                    if (PictureMimeType.isHasImage(selectedMedia.get(0).getMimeType())) {
                        LargeAppealPicActivity.start(this, mediaPath);
                    } else {
                        LargeVideoActivity.start(this, mediaPath);
                    }
                }
                break;
                
            case R.id.ub:
                // Clearing both fields makes the next submit skip the upload, and the placeholder
                // image is restored.
                mediaPath = null;
                selectedMedia = null;
                civVideo.setImageResource(R.drawable.pb);
                hideView(ivVideoDel, ivVideoPlay);
                break;
        }
    }

    /**
     * A failed request changes nothing; on success the form is reset first and then filled from
     * the response, so leftovers from a previous record never mix in.
     */
    private void loadAppealInfo(final String dollId) {
        getApi().reqAppealInfo(dollId).enqueue(new Tcallback<BaseEntity<NewAppealInfo>>() {
            @Override
            public void onCallback(BaseEntity<NewAppealInfo> baseEntity, int status) {
                if (status > 0) {
                    currentDollId = dollId;
                    bnCommit.setEnabled(false);
                    et_reason.setEnabled(true);
                    et_reason.setText("");
                    mediaPath = null;
                    selectedMedia = null;
                    civVideo.setEnabled(true);
                    civVideo.setImageResource(R.drawable.pb);
                    hideView(ivVideoDel, ivVideoPlay);

                    // Wrapped so that trouble clearing the previous selection does not stop the
                    // load.
                    try {
                        reasonAdapter.unSelectItem(reasonAdapter.getSelectItem());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    showView(contentFrame);
                    appealInfo = baseEntity.data.appealInfoInfoVo;
                    ImageUtil.loadImg(ivDoll, appealInfo.icon);
                    tvDoll.setText(appealInfo.dollName);
                    refreshStatusViews();
                    // A fileIds value ending in "mp4" gets a video frame from the URL built by
                    // APPUtils.getImgUrl, and any other value is loaded as an image.
                    if (!TextUtils.isEmpty(appealInfo.fileIds)) {
                        if (appealInfo.fileIds.endsWith("mp4")){
                            showView(ivVideoPlay);
                            Glide.with(AppealActivity.this)
                                    .load(APPUtils.getImgUrl(appealInfo.fileIds))
                                    .centerCrop()
                                    .into(civVideo);
                        } else {
                            ImageUtil.loadInto(AppealActivity.this, appealInfo.fileIds, civVideo);
                        }
                    }
                    appealSubmitted = baseEntity.data.appealInfoInfoVo.status > 0;
                    if (appealSubmitted) {
                        // Only the catalog item whose reasonId equals selectedId is marked, and
                        // the saved reason text is shown only when such an item is found.
                        List<NewAppealInfo.AppealCatalog> catalogs = baseEntity.data.appealCatalog;
                        String selectedId = baseEntity.data.appealInfoInfoVo.selectedId;
                        for (int i = 0; i < catalogs.size(); i++) {
                            if (TextUtils.equals(catalogs.get(i).reasonId, selectedId)) {
                                catalogs.get(i).setSelected(true);
                                et_reason.setText(appealInfo.appealReason == null ? emptyDefault : appealInfo.appealReason);
                                et_reason.setEnabled(!appealSubmitted);
                                break;
                            }
                        }
                        
                        // Without a saved file the attachment view is disabled; with one, a
                        // LocalMedia carrying only a mime type derived from the extension lets the
                        // preview branch in onViewClicked open the remote URL.
                        if (TextUtils.isEmpty(appealInfo.fileIds)) {
                            civVideo.setEnabled(false);
                        } else {
                            LocalMedia media = new LocalMedia();
                            media.setMimeType(appealInfo.fileIds.endsWith("mp4") ? "video/mp4" : "image/jpeg");
                            mediaPath = APPUtils.getImgUrl(appealInfo.fileIds);
                            selectedMedia = new ArrayList<>();
                            selectedMedia.add(media);
                        }
                    }
                    // The catalog is handed to the adapter after the selection flags are set, so
                    // rows bind with them already marked.
                    reasonAdapter.setRefresh(true);
                    reasonAdapter.onLoadSuccess(baseEntity.data.appealCatalog, false);
                }
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.bc;
    }
}
