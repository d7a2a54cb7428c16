/*
 * Binds DollListFragment's pager, tab strip and two link views from a given root and clears them
 * in unbind. There is no window-based constructor, so binding needs the fragment's inflated view,
 * and no listeners are attached, so unbind only nulls fields. Each id is required, and a second
 * unbind throws.
 */
package com.talrera.module.dollList;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DollListFragment_ViewBinding implements Unbinder {
    private DollListFragment target;

    @UiThread
    public DollListFragment_ViewBinding(DollListFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.aqb, "field 'viewPager'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.od, "field 'indicator'", MagicIndicator.class);
        target.pastList = Utils.findRequiredViewAsType(source, R.id.a0p, "field 'pastList'", TextView.class);
        target.rewardDescription = Utils.findRequiredViewAsType(source, R.id.a38, "field 'rewardDescription'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DollListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes any later unbind call fail the check above.
        this.target = null;

        target.viewPager = null;
        target.indicator = null;
        target.pastList = null;
        target.rewardDescription = null;
    }
}
