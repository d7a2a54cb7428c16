/*
 * Looks up three required views by id in a source view and stores them in SpecialTopicActivity's
 * topImg, back and rv fields. unbind clears those fields and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.talrera.module.dollList;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

public class SpecialTopicActivity_ViewBinding implements Unbinder {
  private SpecialTopicActivity target;

  @UiThread
  public SpecialTopicActivity_ViewBinding(SpecialTopicActivity target) {
    // Uses the activity's window decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialTopicActivity_ViewBinding(SpecialTopicActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is absent or is of another type.
    target.topImg = Utils.findRequiredViewAsType(source, R.id.abk, "field 'topImg'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.ci, "field 'back'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.a4m, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialTopicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topImg = null;
    target.back = null;
    target.rv = null;
  }
}
