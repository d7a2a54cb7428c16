/*
 * Butter Knife binding for YouthModeDialog. It fills tvContent, tvMode and tvTitle from the
 * inflated source. Clicks on tvMode, and on one further view that has no field, go to the dialog's
 * onClick through debouncing listeners. unbind() nulls the fields, removes both listeners and can
 * succeed only once.
 */
package com.talrera.module.myinfo.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

public class YouthModeDialog_ViewBinding implements Unbinder {
  private YouthModeDialog target;

  /**
   * Kept so unbind() can clear tvMode's listener.
   */
  private View viewai6;

  /**
   * The second clickable view, looked up by a numeric id; the binding holds the only reference to
   * it.
   */
  private View view2131298078;

  @UiThread
  public YouthModeDialog_ViewBinding(YouthModeDialog target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.ae4, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ai6, "field 'tvMode' and method 'onClick'");
    target.tvMode = Utils.castView(view, R.id.ai6, "field 'tvMode'", TextView.class);
    viewai6 = view;
    // Both listeners forward to the same onClick, which has to branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.amo, "field 'tvTitle'", TextView.class);
    // Throws if source has no view with this id.
    view = Utils.findRequiredView(source, 2131298078, "method 'onClick'");
    view2131298078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YouthModeDialog target = this.target;
    // target is cleared right after, so a second unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvMode = null;
    target.tvTitle = null;

    // Listeners are removed because each captures the dialog, which the views would otherwise keep
    // reachable.
    viewai6.setOnClickListener(null);
    viewai6 = null;
    view2131298078.setOnClickListener(null);
    view2131298078 = null;
  }
}
