/*
 * Connects a RegressRewardDialog to its inflated layout: the constructor looks up each annotated
 * view by id and stores it in the dialog's field, and unbind undoes this. ButterKnife.bind in the
 * dialog creates this object and returns it as the Unbinder the dialog keeps. The claim button and
 * both close buttons get listeners that forward to onViewClicked. The binding keeps its own
 * references to those three views so that unbind can remove the listeners after the dialog's
 * fields are cleared.
 */
package com.talrera.module.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

public class RegressRewardDialog_ViewBinding implements Unbinder {
  private RegressRewardDialog target;

  private View viewReceive;

  private View viewClose;

  private View viewClose2;

  @UiThread
  public RegressRewardDialog_ViewBinding(RegressRewardDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException with the given description when the id
    // is missing or the view has another type, so a layout lacking any of these views fails here
    // instead of later with a NullPointerException.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.q1, "field 'ivBg'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.am7, "field 'tvText'", TextView.class);
    target.rvReward = Utils.findRequiredViewAsType(source, R.id.a5j, "field 'rvReward'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.ak5, "field 'tvReceive' and method 'onViewClicked'");
    target.tvReceive = Utils.castView(view, R.id.ak5, "field 'tvReceive'", TextView.class);
    viewReceive = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
    // handled; the dialog's switch on view id tells the three buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.qn, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.qn, "field 'ivClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.consContent = Utils.findRequiredViewAsType(source, R.id.id, "field 'consContent'", ConstraintLayout.class);
    target.ivBg2 = Utils.findRequiredViewAsType(source, R.id.q2, "field 'ivBg2'", ImageView.class);
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.am8, "field 'tvText2'", TextView.class);
    target.rvReward2 = Utils.findRequiredViewAsType(source, R.id.a5k, "field 'rvReward2'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.qp, "field 'ivClose2' and method 'onViewClicked'");
    target.ivClose2 = Utils.castView(view, R.id.qp, "field 'ivClose2'", ImageView.class);
    viewClose2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.consResult = Utils.findRequiredViewAsType(source, R.id.ii, "field 'consResult'", ConstraintLayout.class);
    target.tv_title_1 = Utils.findRequiredViewAsType(source, R.id.amq, "field 'tv_title_1'", TextView.class);
    target.tv_title_2 = Utils.findRequiredViewAsType(source, R.id.amr, "field 'tv_title_2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegressRewardDialog target = this.target;
    // Clearing target first makes a second unbind fail at once. The dialog's view fields become
    // null here, which is what the null check in its network callback tests.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.tvText = null;
    target.rvReward = null;
    target.tvReceive = null;
    target.ivClose = null;
    target.consContent = null;
    target.ivBg2 = null;
    target.tvText2 = null;
    target.rvReward2 = null;
    target.ivClose2 = null;
    target.consResult = null;
    target.tv_title_1 = null;
    target.tv_title_2 = null;

    viewReceive.setOnClickListener(null);
    viewReceive = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewClose2.setOnClickListener(null);
    viewClose2 = null;
  }
}
