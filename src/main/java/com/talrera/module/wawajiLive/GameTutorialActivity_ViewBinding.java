/*
 * Binds GameTutorialActivity's views by id into its package-visible fields and clears them again
 * on unbind. The one-argument constructor searches the activity's decor view.
 * findRequiredViewAsType requires each view to exist with the expected type and names the field in
 * its error. unbind nulls every field and drops the target, so a second call throws.
 */
package com.talrera.module.wawajiLive;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class GameTutorialActivity_ViewBinding implements Unbinder {
    private GameTutorialActivity target;

    @UiThread
    public GameTutorialActivity_ViewBinding(GameTutorialActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameTutorialActivity_ViewBinding(GameTutorialActivity target, View source) {
        this.target = target;

        target.video = Utils.findRequiredViewAsType(source, R.id.apt, "field 'video'", TXCloudVideoView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.ci, "field 'back'", ImageView.class);
        target.zhibojianJiaochengIconFenxiang = Utils.findRequiredViewAsType(source, R.id.ard, "field 'zhibojianJiaochengIconFenxiang'", ImageView.class);
        target.baocun = Utils.findRequiredViewAsType(source, R.id.co, "field 'baocun'", ImageView.class);
        target.bofang = Utils.findRequiredViewAsType(source, R.id.e4, "field 'bofang'", ImageView.class);
        // time takes its id from butterknife.R, unlike the other views, matching the @BindView on
        // the activity field.
        target.time = Utils.findRequiredViewAsType(source, butterknife.R.id.time, "field 'time'", TextView.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.a1f, "field 'progressbar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameTutorialActivity target = this.target;
        // Guards against a second unbind: target is nulled just below, so a repeated call finds
        // null here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.video = null;
        target.back = null;
        target.zhibojianJiaochengIconFenxiang = null;
        target.baocun = null;
        target.bofang = null;
        target.time = null;
        target.progressbar = null;
    }
}
