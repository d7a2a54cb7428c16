/*
 * Binds GuideDialog's pager, its three dot images and its container by id, throwing when a view is
 * missing or has the wrong type. unbind clears those fields again. No click handlers are attached,
 * so unbind only nulls fields.
 */
package com.talrera.module.wawajiLive;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

public class GuideDialog_ViewBinding implements Unbinder {
    private GuideDialog target;

    @UiThread
    public GuideDialog_ViewBinding(final GuideDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.aqi, "field 'viewpager'");
        target.viewpager = Utils.castView(view, R.id.aqi, "field 'viewpager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.a0x, "field 'point1'");
        target.point1 = Utils.castView(view, R.id.a0x, "field 'point1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.a0y, "field 'point2'");
        target.point2 = Utils.castView(view, R.id.a0y, "field 'point2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.a0z, "field 'point3'");
        target.point3 = Utils.castView(view, R.id.a0z, "field 'point3'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.vc, "field 'line'");
        target.line = Utils.castView(view, R.id.vc, "field 'line'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GuideDialog target = this.target;
        // Called a second time, unbind throws rather than clearing the fields again; GuideDialog
        // nulls its unbinder to avoid this.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpager = null;
        target.point1 = null;
        target.point2 = null;
        target.point3 = null;
        target.line = null;
    }
}
