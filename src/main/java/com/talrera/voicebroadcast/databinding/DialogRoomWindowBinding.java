/*
 * Wraps the dialog_room_window layout in typed fields for its eight children under a LinearLayout
 * root: two ImageViews, two TextViews, a RecyclerView and three ShapeText views. Either inflate
 * overload builds the tree and passes the root to bind, and bind may also be given a root inflated
 * by other means. bind searches the children one at a time and builds the binding only when every
 * one is found, so callers can use all public fields without null checks.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;
import com.talrera.view.ShapeText;

public final class DialogRoomWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivJiao;

  @NonNull
  public final ImageView ivReduce;

  @NonNull
  public final TextView moreRecharge;

  @NonNull
  public final RecyclerView recylerview;

  @NonNull
  public final TextView tvRecomend;

  @NonNull
  public final ShapeText vAlipay;

  @NonNull
  public final ShapeText vMore;

  @NonNull
  public final ShapeText vWxpay;

  private DialogRoomWindowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivJiao,
      @NonNull ImageView ivReduce, @NonNull TextView moreRecharge,
      @NonNull RecyclerView recylerview, @NonNull TextView tvRecomend, @NonNull ShapeText vAlipay,
      @NonNull ShapeText vMore, @NonNull ShapeText vWxpay) {
    this.rootView = rootView;
    this.ivJiao = ivJiao;
    this.ivReduce = ivReduce;
    this.moreRecharge = moreRecharge;
    this.recylerview = recylerview;
    this.tvRecomend = tvRecomend;
    this.vAlipay = vAlipay;
    this.vMore = vMore;
    this.vWxpay = vWxpay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the layout root while still letting a
    // non-null parent supply layout parameters; attaching happens in the next step.
    View root = inflater.inflate(R.layout.dialog_room_window, parent, false);
    // With attachToParent true the parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomWindowBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the id just searched, so the
    // exception after it names only the first absent child, even if later ones are also absent.
    // For example, with iv_reduce absent the message names iv_reduce, and v_wxpay is never looked
    // up.
    missingId: {
      id = R.id.iv_jiao;
      ImageView ivJiao = ViewBindings.findChildViewById(rootView, id);
      if (ivJiao == null) {
        break missingId;
      }

      id = R.id.iv_reduce;
      ImageView ivReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivReduce == null) {
        break missingId;
      }

      id = R.id.more_recharge;
      TextView moreRecharge = ViewBindings.findChildViewById(rootView, id);
      if (moreRecharge == null) {
        break missingId;
      }

      // The field recylerview is bound from the id of the same spelling, so a layout id spelled
      // differently would not match.
      id = R.id.recylerview;
      RecyclerView recylerview = ViewBindings.findChildViewById(rootView, id);
      if (recylerview == null) {
        break missingId;
      }

      id = R.id.tv_recomend;
      TextView tvRecomend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecomend == null) {
        break missingId;
      }

      id = R.id.v_alipay;
      ShapeText vAlipay = ViewBindings.findChildViewById(rootView, id);
      if (vAlipay == null) {
        break missingId;
      }

      id = R.id.v_more;
      ShapeText vMore = ViewBindings.findChildViewById(rootView, id);
      if (vMore == null) {
        break missingId;
      }

      id = R.id.v_wxpay;
      ShapeText vWxpay = ViewBindings.findChildViewById(rootView, id);
      if (vWxpay == null) {
        break missingId;
      }

      return new DialogRoomWindowBinding((LinearLayout) rootView, ivJiao, ivReduce, moreRecharge,
          recylerview, tvRecomend, vAlipay, vMore, vWxpay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
