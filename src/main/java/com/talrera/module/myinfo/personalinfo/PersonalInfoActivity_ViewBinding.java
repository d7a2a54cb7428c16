/*
 * Connects PersonalInfoActivity's annotated fields to views in its layout and sends clicks on five
 * views to its onViewClicked. The constructor looks up each view by id, casts it, assigns it to
 * the activity field and attaches a debouncing click listener. unbind clears those fields and
 * listeners, and it may run only once per binding.
 */
package com.talrera.module.myinfo.personalinfo;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
	private PersonalInfoActivity target;

	/**
	 * Kept so unbind can detach the click listeners; the two views with only a click handler (d8,
	 * dq) are held only here.
	 */
	private View avatarView;
	private View nickView;
	private View addressView;
	private View bindPhoneView;
	private View logOffView;

	@UiThread
	public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
		// Uses the window's decor view as the root, so the content view must be set before this
		// runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
		this.target = target;

		View view;
		// Throws if the id is missing or the view is not a CircleImageView; the text names the
		// field in the error message.
		target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ps, "field 'ivAvatar'", CircleImageView.class);
		view = Utils.findRequiredView(source, R.id.a3o, "field 'rlAvatar' and method 'onViewClicked'");
		target.rlAvatar = Utils.castView(view, R.id.a3o, "field 'rlAvatar'", RelativeLayout.class);
		avatarView = view;
		// The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.tvNick = Utils.findRequiredViewAsType(source, R.id.ain, "field 'tvNick'", TextView.class);
		target.tvAlter = Utils.findRequiredViewAsType(source, R.id.aci, "field 'tvAlter'", TextView.class);
		target.tvBind = Utils.findRequiredViewAsType(source, R.id.ad2, "field 'tvBind'", TextView.class);
		view = Utils.findRequiredView(source, R.id.a42, "field 'rlNick' and method 'onViewClicked'");
		target.rlNick = Utils.castView(view, R.id.a42, "field 'rlNick'", RelativeLayout.class);
		nickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.a3l, "field 'rlAddress' and method 'onViewClicked'");
		target.rlAddress = Utils.castView(view, R.id.a3l, "field 'rlAddress'", RelativeLayout.class);
		addressView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.tvBindWx = Utils.findRequiredViewAsType(source, R.id.ad4, "field 'tvBindWx'", TextView.class);
		// ivWxArrow and bnBindWx get no listener here; the activity sets bnBindWx's click handler
		// itself in initData.
		target.ivWxArrow = Utils.findRequiredView(source, R.id.ul, "field 'ivWxArrow'");
		target.bnBindWx = Utils.findRequiredView(source, R.id.d9, "field 'bnBindWx'");
		// d8 has no field, only the click route that opens phone binding.
		view = Utils.findRequiredView(source, R.id.d8, "method 'onViewClicked'");
		bindPhoneView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.dq, "method 'onViewClicked'");
		logOffView = view;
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
		PersonalInfoActivity target = this.target;
		// A second call finds target already null and throws.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// target is cleared before the fields, so any later unbind call fails fast.
		this.target = null;

		target.ivAvatar = null;
		target.rlAvatar = null;
		target.tvNick = null;
		target.tvAlter = null;
		target.tvBind = null;
		target.rlNick = null;
		target.rlAddress = null;
		target.tvBindWx = null;
		target.ivWxArrow = null;
		target.bnBindWx = null;

		// Each stored view drops its listener so it no longer holds a reference to the activity.
		avatarView.setOnClickListener(null);
		avatarView = null;
		nickView.setOnClickListener(null);
		nickView = null;
		addressView.setOnClickListener(null);
		addressView = null;
		bindPhoneView.setOnClickListener(null);
		bindPhoneView = null;
		logOffView.setOnClickListener(null);
		logOffView = null;
	}
}
