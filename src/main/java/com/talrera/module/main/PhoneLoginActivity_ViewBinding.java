/*
 * Wires PhoneLoginActivity's views by resource id. The constructor looks each view up in the given
 * root, stores it in the activity's fields, and attaches debouncing click listeners that all
 * forward to onViewClicked; unbind reverses this. The clickable views are also kept here, so that
 * unbind can detach their listeners after clearing the activity's fields.
 */
package com.talrera.module.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind fail.
   */
  private PhoneLoginActivity target;

  /**
   * These view references exist only so unbind can remove listeners; there is one for each of the
   * seven clickable views.
   */
  private View mTvCodeView;

  private View mTvAgreementView;

  private View tvLoginView;

  private View bnSkipView;

  private View tvXieyi1View;

  private View ivCheckView;

  /**
   * Bound for clicks only; the activity holds no field for this view.
   */
  private View privacyAgreementView;

  @UiThread
  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequired* throws IllegalStateException naming the field when the id is missing from the
    // layout or the view has the wrong type. A layout change therefore fails here instead of
    // causing a later null.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.lt, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.li, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.adr, "field 'mTvCode' and method 'onViewClicked'");
    target.mTvCode = Utils.castView(view, R.id.adr, "field 'mTvCode'", TextView.class);
    mTvCodeView = view;
    // DebouncingOnClickListener ignores further clicks from any such listener until the main
    // thread has posted back after the first one, so a quick double tap does not fire
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ace, "field 'mTvAgreement' and method 'onViewClicked'");
    target.mTvAgreement = Utils.castView(view, R.id.ace, "field 'mTvAgreement'", TextView.class);
    mTvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ahy, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.ahy, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id comes from the ButterKnife library's R class, not from the app's.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.e1, "field 'bnSkip' and method 'onViewClicked'");
    target.bnSkip = Utils.castView(view, R.id.e1, "field 'bnSkip'", TextView.class);
    bnSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Kept as a plain View, so the activity can only show or hide it.
    target.llXieyi = Utils.findRequiredView(source, R.id.x6, "field 'llXieyi'");
    view = Utils.findRequiredView(source, R.id.ao1, "field 'tvXieyi1' and method 'onViewClicked'");
    target.tvXieyi1 = Utils.castView(view, R.id.ao1, "field 'tvXieyi1'", TextView.class);
    tvXieyi1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qh, "field 'ivCheck' and method 'onViewClicked'");
    target.ivCheck = Utils.castView(view, R.id.qh, "field 'ivCheck'", ImageView.class);
    ivCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The privacy-policy link. The message names only the method because no field is bound to this
    // view.
    view = Utils.findRequiredView(source, R.id.ao2, "method 'onViewClicked'");
    privacyAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLoginActivity target = this.target;
    // Guards against a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all ten view fields that the constructor set on the activity.
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvCode = null;
    target.mTvAgreement = null;
    target.tvLogin = null;
    target.title = null;
    target.bnSkip = null;
    target.llXieyi = null;
    target.tvXieyi1 = null;
    target.ivCheck = null;

    // Detaching each listener drops that listener's reference to the activity, which it holds
    // through target.
    mTvCodeView.setOnClickListener(null);
    mTvCodeView = null;
    mTvAgreementView.setOnClickListener(null);
    mTvAgreementView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    bnSkipView.setOnClickListener(null);
    bnSkipView = null;
    tvXieyi1View.setOnClickListener(null);
    tvXieyi1View = null;
    ivCheckView.setOnClickListener(null);
    ivCheckView = null;
    privacyAgreementView.setOnClickListener(null);
    privacyAgreementView = null;
  }
}
