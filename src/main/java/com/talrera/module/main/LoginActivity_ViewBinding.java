/*
 * Connects LoginActivity's annotated fields and handlers to views found by id under a root view,
 * and undoes the connection in unbind. The constructor assigns each field, forwards text changes
 * of the token and source fields to afterTextChanged and afterTextChanged2, and routes clicks on
 * four views to onViewClicked. unbind clears the fields and detaches exactly those listeners, and
 * may be called only once.
 */
package com.talrera.module.main;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept so unbind can remove the watcher from the same view it was added to.
   */
  private View etLoginView;

  private TextWatcher etLoginWatcher;

  /**
   * Click-bound views are held so unbind can clear their listeners; views bound without listeners
   * need no such field.
   */
  private View tvSendView;

  private View tvXieyi1View;

  private View tvXieyi2View;

  private View ivCheckView;

  private View etDownFromView;

  private TextWatcher etDownFromWatcher;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so every id must be reachable in the
    // activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an exception naming the field when the id is absent or the
    // view has another type, so layout and field types must agree.
    target.ll_wx_login = Utils.findRequiredViewAsType(source, R.id.x3, "field 'll_wx_login'", LinearLayout.class);
    target.ll_phone_login = Utils.findRequiredViewAsType(source, R.id.wg, "field 'll_phone_login'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ln, "field 'etLogin' and method 'afterTextChanged'");
    target.etLogin = Utils.castView(view, R.id.ln, "field 'etLogin'", EditText.class);
    etLoginView = view;
    // Only onTextChanged forwards, casting the CharSequence to Editable, so the activity hears
    // each change as it happens; the other two callbacks are empty.
    etLoginWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.afterTextChanged(Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(etLoginWatcher);
    view = Utils.findRequiredView(source, R.id.ald, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.ald, "field 'tvSend'", TextView.class);
    tvSendView = view;
    // ButterKnife's debouncing listener drops clicks that arrive right after one it accepted, so a
    // quick double tap on send triggers one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.wc, "field 'llLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ao1, "field 'tvXieyi1' and method 'onViewClicked'");
    target.tvXieyi1 = Utils.castView(view, R.id.ao1, "field 'tvXieyi1'", TextView.class);
    tvXieyi1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ao2, "field 'tvXieyi2' and method 'onViewClicked'");
    target.tvXieyi2 = Utils.castView(view, R.id.ao2, "field 'tvXieyi2'", TextView.class);
    tvXieyi2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qh, "field 'ivCheck' and method 'onViewClicked'");
    target.ivCheck = Utils.castView(view, R.id.qh, "field 'ivCheck'", ImageView.class);
    ivCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views get no listeners here; the radio group's listener is set by the activity itself
    // in initData.
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.a2d, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.a2e, "field 'rb3'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.a39, "field 'rg'", RadioGroup.class);
    target.llIdLogin = Utils.findRequiredViewAsType(source, R.id.w9, "field 'llIdLogin'", LinearLayout.class);
    target.llDouyinLogin = Utils.findRequiredViewAsType(source, R.id.w4, "field 'llDouyinLogin'", LinearLayout.class);
    target.view_bg = Utils.findRequiredViewAsType(source, R.id.aq2, "field 'view_bg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lk, "field 'etDownFrom' and method 'afterTextChanged2'");
    target.etDownFrom = Utils.castView(view, R.id.lk, "field 'etDownFrom'", EditText.class);
    etDownFromView = view;
    etDownFromWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Routed to a separate handler so each text field writes its own activity field.
        target.afterTextChanged2(Utils.castParam(s, "onTextChanged", 0, "afterTextChanged2", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(etDownFromWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of failing silently; target is cleared just after so this
    // check catches the repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases the views; code reaching them after unbind sees null.
    target.ll_wx_login = null;
    target.ll_phone_login = null;
    target.etLogin = null;
    target.tvSend = null;
    target.llLogin = null;
    target.tvXieyi1 = null;
    target.tvXieyi2 = null;
    target.ivCheck = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rg = null;
    target.llIdLogin = null;
    target.llDouyinLogin = null;
    target.view_bg = null;
    target.etDownFrom = null;

    ((TextView)etLoginView).removeTextChangedListener(etLoginWatcher);
    etLoginWatcher = null;
    etLoginView = null;
    // Listeners are detached through the stored views, since the activity fields are already null
    // at this point.
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    tvXieyi1View.setOnClickListener(null);
    tvXieyi1View = null;
    tvXieyi2View.setOnClickListener(null);
    tvXieyi2View = null;
    ivCheckView.setOnClickListener(null);
    ivCheckView = null;
    ((TextView)etDownFromView).removeTextChangedListener(etDownFromWatcher);
    etDownFromWatcher = null;
    etDownFromView = null;
  }
}
