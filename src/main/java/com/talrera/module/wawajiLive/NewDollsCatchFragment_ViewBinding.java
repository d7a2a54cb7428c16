/*
 * Binds the fragment's RecyclerView field to the view with id a5_ inside the given source view,
 * and clears that field again in unbind.
 */
package com.talrera.module.wawajiLive;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

public class NewDollsCatchFragment_ViewBinding implements Unbinder {
  private NewDollsCatchFragment target;

  @UiThread
  public NewDollsCatchFragment_ViewBinding(NewDollsCatchFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.a5_, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewDollsCatchFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
