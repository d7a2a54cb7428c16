/*
 * Binds BillsActivity's indicator and pager fields by id under a source view. unbind clears them
 * and throws IllegalStateException if it runs a second time.
 */
package com.talrera.module.coin.buycoin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BillsActivity_ViewBinding implements Unbinder {
    private BillsActivity target;

    @UiThread
    public BillsActivity_ViewBinding(BillsActivity target) {
        // The decor view is the search root, so any view id in the activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BillsActivity_ViewBinding(BillsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type.
        target.indicator = Utils.findRequiredViewAsType(source, R.id.od, "field 'indicator'", MagicIndicator.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.aqm, "field 'vp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BillsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indicator = null;
        target.vp = null;
    }
}
