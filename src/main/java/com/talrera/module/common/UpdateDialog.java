/*
 * Prompts the user to update the app and drives the download and install of the new package.
 * newInstance puts the Version on a field, and onCreate caches the context. onViewCreated fills
 * the intro text, hides the later button when mustUpdate is 2, relabels the update button when the
 * package file already exists, and swallows the back key. onClick handles both buttons: later
 * stores latest_ver and pass_update in MMKV and posts an ignore event, while update installs an
 * existing file or downloads one and installs it on success. installApk requests the
 * install-packages permission and opens the package through an ACTION_VIEW intent.
 */
package com.talrera.module.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ExposedDialogFragment;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.fenrorel.agentclient.R;
import com.talrera.bean.xml.Version;
import com.talrera.compose.main.ComposeManager;
import com.talrera.compose.net.HttpDownloadAdapter;
import com.talrera.constant.MyConstants;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;
import com.tencent.mmkv.MMKV;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateDialog extends ExposedDialogFragment implements View.OnClickListener {

    /**
     * Supplied only by newInstance, not through the arguments Bundle; onViewCreated dismisses the
     * dialog when it is null.
     */
    private Version version;
    /**
     * Taken from getContext() in onCreate and used by getApkFile and installApk, including inside
     * their asynchronous callbacks.
     */
    private Context context;
    private Handler handler = new Handler();

    /**
     * The package file is named after newestVersion inside the external files subdirectory
     * "compose", e.g. version 2.3.1 maps to compose/2.3.1 under that directory; with no version, a
     * fixed fallback name is used.
     */
    private File getApkFile() {
        String verName = version != null ? version.newestVersion : "a/a/a";
        return new File(context.getExternalFilesDir("compose").getAbsolutePath(), verName);
    }

    private void installApk(File file) {
        // Returns silently when the path is missing or is a directory, so callers may pass
        // getApkFile() without checking.
        if (!file.isFile()) {
            return;
        }

        XXPermissions.with(this)
                .permission(Permission.REQUEST_INSTALL_PACKAGES)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {

                        // The same keys as the later button are written, so a granted install also
                        // records this version and the pass flag.
                        MMKV.defaultMMKV().encode("latest_ver", version.newestVersion);
                        MMKV.defaultMMKV().encode("pass_update", true);

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        Uri uri;
                        //处理7.0方案
                        if (APPUtils.sdk(24)) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            uri = FileProvider.getUriForFile(context, "com.fenrorel.agentclient.fileprovider", file);
                        } else {
                            uri = Uri.fromFile(file);
                        }
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        context.startActivity(intent);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Denial only shows a toast, and the dialog stays open so the user can tap
                        // update again after changing the setting.
                        ToastUtil.show("请到设置-允许安装未知来源处允许安装本应用才可升级");
                    }
                });
    }


    public static UpdateDialog newInstance(Version version) {
        Bundle args = new Bundle();
        UpdateDialog fragment = new UpdateDialog();
        fragment.setArguments(args);
        fragment.version = version;
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Both buttons are reported as PlanPopupClick before acting.
        Map<String, Object> pointMap = new HashMap<>();
        pointMap.put("advertise_name", "升级新版本");
        pointMap.put("advertise_type", "其他");
        pointMap.put("advertise_id", "");
        pointMap.put("target_url", "");
        APPUtils.eventPoint("PlanPopupClick", pointMap);

        switch (v.getId()) {
            case R.id.zn:
                // Later: remember the offered version and the pass flag, notify subscribers
                // through EventBus, then close.
                MMKV.defaultMMKV().encode("latest_ver", version.newestVersion);
                MMKV.defaultMMKV().encode("pass_update", true);

                EventBus.getDefault().post(MyConstants.EVENT_APP_IGNORE_UPDATE);

                dismissAllowingStateLoss();
                break;
            case R.id.a11:
                File file = getApkFile();
                // An already downloaded file is installed directly and the method returns, so no
                // new download starts and the dialog stays open.
                if (file.isFile()) {
                    installApk(file);

                    // 延迟清除版本红点
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MMKV.defaultMMKV().encode("versionDot", false);
                        }
                    }, 1000);
                    return;
                }

                // No download is attempted when getExternalCacheDir returns null, and the tap then
                // does nothing visible.
                if (context.getExternalCacheDir() == null) {
                    return;
                }

                // 下载地址以#分隔，取第一段
                String[] arr = version.downloadAddr.split("#");
                // The same newestVersion that getApkFile uses as the file name is passed along
                // with the first address segment.
                ComposeManager.download(getActivity(), arr[0], version.newestVersion, new HttpDownloadAdapter() {
                    @Override
                    public void onDownloadStart(@Nullable File file) {
                        super.onDownloadStart(file);
                        ToastUtil.show("后台下载中...");

                    }

                    @Override
                    public void onDownloadFail(@Nullable File file, @Nullable Throwable t) {
                        super.onDownloadFail(file, t);
                        ToastUtil.show("下载失败");
                    }

                    @Override
                    public void onDownloadSuccess(@Nullable File file) {
                        super.onDownloadSuccess(file);
                        com.talrera.compose.util.ToastUtil.show("下载完成");
                        // Installs by re-deriving the path from getApkFile rather than using the
                        // callback's file; installApk returns early if nothing is there.
                        installApk(getApkFile());
                    }
                });
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.h0);
        this.context = getContext();
        setCanceledOnTouchOutside(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fs, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Map<String, Object> pointMap = new HashMap<>();
        pointMap.put("sf_msg_title", "发现新版本");
        pointMap.put("advertise_type", "其他");
        APPUtils.eventPoint("PlanPopupDisplay", pointMap);

        TextView contentTv = view.findViewById(R.id.aia);
        if (this.version != null) {
            contentTv.setText(this.version.verIntro);
        }

        if (this.version == null) {
            dismissAllowingStateLoss();
            return;
        }
        View btnUpdateLater = view.findViewById(R.id.zn);
        // mustUpdate 2 hides the later button; with setCanceledOnTouchOutside(false) in onCreate
        // and back consumed below, updating is the only action left.
        if (this.version.mustUpdate == 2) {
            btnUpdateLater.setVisibility(View.GONE);
        } else {
            btnUpdateLater.setVisibility(View.VISIBLE);
            btnUpdateLater.setOnClickListener(this);
        }
        // The update button gets its listener in every case, unlike the later button.
        view.findViewById(R.id.a11).setOnClickListener(this);
        TextView btnUpdate = view.findViewById(R.id.a11);

        File file = getApkFile();
        // If the package is already on disk the button is relabelled to install; otherwise the
        // layout's text stays.
        if (file.isFile()) {
            btnUpdate.setText("立即安装");
        }

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back key events are consumed, both down and up, so back never dismisses the
                // dialog; all other keys fall through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
}
