/*
 * Finds the list, the swipe-refresh container and the no-network panel in ActCenterActivity's
 * layout and assigns each to its field, each lookup checked against the expected class. unbind
 * nulls those three fields. Without an explicit root, lookup starts at the window's decor view. A
 * missing id makes binding throw, and calling unbind a second time throws.
 */
package com.talrera.module.myinfo.act;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

public class ActCenterActivity_ViewBinding implements Unbinder {
  private ActCenterActivity target;

  @UiThread
  public ActCenterActivity_ViewBinding(ActCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActCenterActivity_ViewBinding(ActCenterActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.a4n, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.a_p, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.no_net = Utils.findRequiredViewAsType(source, R.id.zy, "field 'no_net'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.no_net = null;
  }
}
