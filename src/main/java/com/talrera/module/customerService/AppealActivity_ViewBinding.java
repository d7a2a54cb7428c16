/*
 * Connects AppealActivity's views and click handling to the inflated layout. The constructor finds
 * each required view by id, casts it and assigns it to the activity's field. For the five
 * clickable ids it sets a DebouncingOnClickListener that forwards to onViewClicked, and it keeps
 * each of those views so unbind can remove the listener. unbind clears every field and listener,
 * and calling it a second time throws.
 */
package com.talrera.module.customerService;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;
import com.talrera.view.CusImageView;

public class AppealActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, and unbind uses it to detect a repeated call.
   */
  private AppealActivity target;

  private View viewQuestion;

  private View viewVideo;

  private View viewVideoDel;

  private View viewRecord;

  private View viewCommit;

  @UiThread
  public AppealActivity_ViewBinding(AppealActivity target) {
    // Binds against the activity window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppealActivity_ViewBinding(final AppealActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, naming
    // the field in the message.
    target.ivDoll = Utils.findRequiredViewAsType(source, R.id.r_, "field 'ivDoll'", CusImageView.class);
    target.edit_tip = Utils.findRequiredViewAsType(source, R.id.ky, "field 'edit_tip'", TextView.class);
    target.tvDoll = Utils.findRequiredViewAsType(source, R.id.afe, "field 'tvDoll'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.ah_, "field 'tvInfo'", TextView.class);
    target.tv_status_info = Utils.findRequiredViewAsType(source, R.id.alx, "field 'tv_status_info'", TextView.class);
    target.et_reason = Utils.findRequiredViewAsType(source, R.id.lw, "field 'et_reason'", EditText.class);
    target.rvReason = Utils.findRequiredViewAsType(source, R.id.a5f, "field 'rvReason'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredView(source, R.id.ap9, "field 'tvEmpty'");
    // The commit button is both a field and a click source, so one lookup serves both roles.
    view = Utils.findRequiredView(source, R.id.dc, "field 'bnCommit' and method 'onViewClicked'");
    target.bnCommit = Utils.castView(view, R.id.dc, "field 'bnCommit'", TextView.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.contentFrame = Utils.findRequiredView(source, R.id.it, "field 'contentFrame'");
    view = Utils.findRequiredView(source, R.id.g7, "field 'civVideo' and method 'onViewClicked'");
    target.civVideo = Utils.castView(view, R.id.g7, "field 'civVideo'", CusImageView.class);
    viewVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ub, "field 'ivVideoDel' and method 'onViewClicked'");
    target.ivVideoDel = Utils.castView(view, R.id.ub, "field 'ivVideoDel'", ImageView.class);
    viewVideoDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivVideoPlay = Utils.findRequiredViewAsType(source, R.id.uc, "field 'ivVideoPlay'", ImageView.class);
    // The du and dv views have no activity field and are kept here only so unbind can detach their
    // listeners.
    view = Utils.findRequiredView(source, R.id.du, "method 'onViewClicked'");
    viewQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dv, "method 'onViewClicked'");
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppealActivity target = this.target;
    // Clearing target first makes any later unbind call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDoll = null;
    target.edit_tip = null;
    target.tvDoll = null;
    target.tvInfo = null;
    target.tv_status_info = null;
    target.et_reason = null;
    target.rvReason = null;
    target.tvEmpty = null;
    target.bnCommit = null;
    target.contentFrame = null;
    target.civVideo = null;
    target.ivVideoDel = null;
    target.ivVideoPlay = null;

    // Listeners are removed so the views no longer reference the activity through onViewClicked.
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewVideo.setOnClickListener(null);
    viewVideo = null;
    viewVideoDel.setOnClickListener(null);
    viewVideoDel = null;
    viewQuestion.setOnClickListener(null);
    viewQuestion = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
  }
}
