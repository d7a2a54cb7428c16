/*
 * Binds a GiftLayout's view fields to child views found in a source view, and clears them again on
 * unbind. The constructor fills all eight fields in one pass. Utils.findRequiredView and
 * findRequiredViewAsType fail when an id is missing or its view has the wrong type, so the
 * searched view must contain every listed id. Each binding can be unbound once.
 */
package com.talrera.module.agroa;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;
import com.talrera.view.MarqueeText;

import de.hdodenhof.circleimageview.CircleImageView;

public class GiftLayout_ViewBinding implements Unbinder {
  private GiftLayout target;

  @UiThread
  public GiftLayout_ViewBinding(GiftLayout target) {
    // The one-argument form searches the GiftLayout itself, for when the layout is its own root
    // view.
    this(target, target);
  }

  @UiThread
  public GiftLayout_ViewBinding(GiftLayout target, View source) {
    this.target = target;

    target.space = Utils.findRequiredViewAsType(source, R.id.a7t, "field 'space'", Space.class);
    target.vBg = Utils.findRequiredView(source, R.id.aow, "field 'vBg'");
    target.cvAvatar = Utils.findRequiredViewAsType(source, R.id.jl, "field 'cvAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.aie, "field 'tvName'", MarqueeText.class);
    target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.ags, "field 'tvGiftName'", TextView.class);
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.rw, "field 'ivGift'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.aea, "field 'tvCount'", TextView.class);
    target.clGift = Utils.findRequiredViewAsType(source, R.id.gu, "field 'clGift'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftLayout target = this.target;
    // A second unbind throws instead of passing silently, because the first call nulls target just
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields is what makes any later call hit the check
    // above.
    this.target = null;

    target.space = null;
    target.vBg = null;
    target.cvAvatar = null;
    target.tvName = null;
    target.tvGiftName = null;
    target.ivGift = null;
    target.tvCount = null;
    target.clGift = null;
  }
}
