/*
 * Binds the activity's RecyclerView by id into recycleView and clears it again on unbind.
 */
package com.talrera.module.task;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

public class TaskHomeActivity_ViewBinding implements Unbinder {
  private TaskHomeActivity target;

  @UiThread
  public TaskHomeActivity_ViewBinding(TaskHomeActivity target) {
    // Looks up views under the window's decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskHomeActivity_ViewBinding(TaskHomeActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.a2j, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskHomeActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
