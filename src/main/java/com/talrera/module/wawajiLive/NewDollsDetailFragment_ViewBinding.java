/*
 * Binds the detail fragment's RecyclerView field to the view with id a5_ in the source view, and
 * clears it again in unbind.
 */
package com.talrera.module.wawajiLive;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

public class NewDollsDetailFragment_ViewBinding implements Unbinder {
  private NewDollsDetailFragment target;

  @UiThread
  public NewDollsDetailFragment_ViewBinding(NewDollsDetailFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.a5_, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewDollsDetailFragment target = this.target;
    // A second unbind call throws, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
