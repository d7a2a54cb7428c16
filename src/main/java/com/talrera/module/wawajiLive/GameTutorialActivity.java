/*
 * Plays a video from the "path" intent extra in a TXVodPlayer, with play/pause, a progress bar and
 * an elapsed/total time label, and lets the user save or share the video. initData reads the URL
 * and builds the player, and player events then drive the loading indicator, the bofang image and
 * the progress views. Save and share both go through showShareTips, then a storage permission
 * request, then downloadVideo, which downloads once and reuses the local file on later taps.
 * Lifecycle callbacks pause and resume playback and release the player when the activity is
 * destroyed.
 */
package com.talrera.module.wawajiLive;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.fenrorel.agentclient.R;
import com.talrera.compose.main.ComposeManager;
import com.talrera.compose.net.HttpDownloadAdapter;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.util.APPUtils;
import com.talrera.util.FileUtil;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

public class GameTutorialActivity extends BaseActivity {

    @BindView(R.id.apt)
    TXCloudVideoView video;

    @BindView(R.id.ci)
    ImageView back;

    @BindView(R.id.ard)
    ImageView zhibojianJiaochengIconFenxiang;

    @BindView(R.id.co)
    ImageView baocun;

    @BindView(R.id.e4)
    ImageView bofang;

    @BindView(butterknife.R.id.time)
    TextView time;

    @BindView(R.id.a1f)
    ProgressBar progressbar;

    private String localPath;
    /**
     * Set only after a successful download. While it is true, downloadVideo skips the network and
     * uses localPath.
     */
    private boolean downloaded = false;

    /**
     * Default URL; initData overwrites it with the "path" extra, which is null if the extra is
     * absent.
     */
    String videoUrl = "http://video.example/wx_camera_1571135090093.mp4";
    private TXVodPlayer player;
    /**
     * Lets the first onResume pass without resuming, so playback does not start when the screen
     * first opens.
     */
    boolean firstResume = true;

    public static void start(Context context, String videoUrl, String roomId) {

        Intent intent = new Intent(context, GameTutorialActivity.class);
        intent.putExtra("path", videoUrl);
        intent.putExtra("roomid", roomId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.by;
    }

    @Override
    protected int getStatusColor() {
        return 0;
    }

    @Override
    protected void initData() {
        videoUrl = getIntent().getStringExtra("path");
        showLoadingProgress();
        initPlayer();


        back.setOnClickListener(this::onBackClicked);
        bofang.setOnClickListener(this::onPlayClicked);
        baocun.setOnClickListener(this::onSaveClicked);

        // The share view is hidden when isAppInstalled reports false, but its click listener is
        // still set below.
        boolean installed = DouYinOpenApiFactory.create(this).isAppInstalled();
        if (!installed) {
            zhibojianJiaochengIconFenxiang.setVisibility(View.GONE);
        }
        zhibojianJiaochengIconFenxiang.setOnClickListener(this::onShareClicked);

    }

    private void initPlayer() {
        player = new TXVodPlayer(this);
        player.setPlayerView(video);
        // With autoplay off, startVodPlay below loads the video without playing it. Playback
        // begins when setPaused(false) calls resume.
        player.setAutoPlay(false);

        player.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
                LogUtil.d("视频播放事件：" + event);
                switch (event) {
                    // Events are matched by raw code. 2013 also dismisses the loading progress
                    // shown in initData, and both 2013 and 2006 set the a3u image, the same one
                    // setPaused(true) uses.
                    case 2013:
                        dismissLoadingProgress();
                        bofang.setImageResource(R.drawable.a3u);
                        break;
                    case 2006:
                        bofang.setImageResource(R.drawable.a3u);
                        break;
                    case 2005:
                        // Progress under one second is shown as zero, so 400 ms reads 00:00 with
                        // an empty bar. max comes from the same event, so the bar's range follows
                        // the reported duration.
                        int progress = bundle.getInt("EVT_PLAY_PROGRESS_MS");
                        if (progress < 1000) {
                            progress = 0;
                        }
                        int max = bundle.getInt("EVT_PLAY_DURATION_MS");
                        progressbar.setMax(max);
                        progressbar.setProgress(progress);
                        time.setText(String.format("%s/%s", formatTime(progress), formatTime(max)));
                        break;
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });

        player.startVodPlay(videoUrl);
    }

    /**
     * Splits milliseconds into whole seconds, minutes and hours and drops the sub-second part. For
     * example, 3725000 ms gives 3725 s, which is 1 hour, 2 minutes and 5 seconds, formatted as
     * "01:02:05". 75000 ms gives "01:15", because hours is zero and the short format is used.
     */
    private String formatTime(long millisecond) {
        int totalSeconds = (int) (millisecond / 1000);
        //秒
        int seconds = totalSeconds % 60;
        //分
        int minutes = (totalSeconds / 60) % 60;
        //时
        int hours = totalSeconds / 3600;

        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    /**
     * Keeps bofang's image in step with the player: a3u while paused, a3w while playing.
     */
    private void setPaused(boolean isPaused) {
        if (isPaused) {
            player.pause();
            bofang.setImageResource(R.drawable.a3u);
        } else {
            player.resume();
            bofang.setImageResource(R.drawable.a3w);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopPlay(true) stops playback and clears the last frame before the video view is
        // destroyed.
        player.stopPlay(true);
        video.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        setPaused(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume after the first restarts playback that onPause paused.
        if (!firstResume) {
            setPaused(false);
        }
        firstResume = false;
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onPlayClicked(View v) {
        // Toggles by asking the player rather than a local flag, so the button still acts
        // correctly after lifecycle pauses.
        if (player.isPlaying()) {
            setPaused(true);
        } else {
            setPaused(false);
        }
    }

    private void onSaveClicked(View v) {
        MobclickAgent.onEvent(this, "video_save");
        showShareTips(0);
    }

    private void onShareClicked(View v) {
        MobclickAgent.onEvent(this, "video_share");
        showShareTips(1);
    }

    /**
     * type 0 means save and any other value means share, as passed by showShareTips(0) from save
     * and showShareTips(1) from share. The file is named by the current time in milliseconds, so
     * each download gets a new name.
     */
    private void downloadVideo(int type) {


        if (!downloaded) {
            showLoadingProgress();
            ComposeManager.download(this, videoUrl, System.currentTimeMillis() + ".mp4", new HttpDownloadAdapter() {
                @Override
                public void onDownloadFail(@Nullable File file, @Nullable Throwable e) {
                    super.onDownloadFail(file, e);
                    // Leaves downloaded false, so the next tap tries the download again.
                    downloaded = false;
                    dismissLoadingProgress();
                    if (type == 0) {
                        ToastUtil.show("保存失败");
                    } else {
                        ToastUtil.show("分享失败");
                    }
                }

                @Override
                public void onDownloadProgressChange(@Nullable File file, int progress) {
                    super.onDownloadProgressChange(file, progress);
                    LogUtil.d("下载中：" + progress);
                }

                @Override
                public void onDownloadSuccess(@Nullable File file) {
                    super.onDownloadSuccess(file);
                    downloaded = true;
                    dismissLoadingProgress();
                    // Remembered so that later taps save or share this path without downloading
                    // again.
                    localPath = file.getPath();
                    if (type == 0) {
                        ToastUtil.show("保存成功");
                        FileUtil.updateMovieAlbum(GameTutorialActivity.this, file);
                    } else {
                        App.app.shareToTikTok(GameTutorialActivity.this, getFileUri(localPath));
                    }
                }
            });
        } else {
            // Cached path: the same save or share step runs on the file from the earlier download.
            if (type == 0) {
                ToastUtil.show("保存成功");
                FileUtil.updateMovieAlbum(this, new File(localPath));

            } else {
                App.app.shareToTikTok(this, getFileUri(localPath));
            }
        }

    }

    public String getFileUri(String filePath) {
        String path;
        if (APPUtils.sdk(Build.VERSION_CODES.N)) {//适配android 7.0
            Uri uri = FileProvider.getUriForFile(this, "com.fenrorel.agentclient.fileprovider", new File(filePath));
            grantUriPermission("com.ss.android.ugc.aweme", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            path = uri.toString();
        } else {
            path = Uri.fromFile(new File(filePath)).toString();
        }
        return path;
    }

    /**
     * The download starts only after WRITE_EXTERNAL_STORAGE is granted. On denial, a toast names
     * the blocked action, chosen from type.
     */
    private void requestStoragePermission(final int type) {
        XXPermissions.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        downloadVideo(type);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        ToastUtil.show(String.format("获取不到存储权限,无法%s", type == 0 ? "保存" : "分享"));
                    }

                });
    }

    /* 弹出提示框 ，申请允许访问存储权限 */
    private void showShareTips(int type) {
        // The permission request starts only from the dialog's callback.
        APPUtils.showShareTipsDialog(type, this, () -> {
            requestStoragePermission(type);
        });
    }
}
