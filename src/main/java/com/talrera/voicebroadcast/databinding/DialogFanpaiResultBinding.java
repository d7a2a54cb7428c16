/*
 * Binds the dialog_fanpai_result layout, whose root is a FrameLayout rather than a LinearLayout.
 * It holds two FrameLayouts (fr_content, mv), a LottieAnimationView and a plain View named stub.
 * inflate builds the tree, and bind finds the four children by id before constructing the binding.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.fenrorel.agentclient.R;

public final class DialogFanpaiResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frContent;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final FrameLayout mv;

  /**
   * Typed only as View, so callers must cast it to use anything beyond the View API.
   */
  @NonNull
  public final View stub;

  private DialogFanpaiResultBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frContent,
      @NonNull LottieAnimationView lottie, @NonNull FrameLayout mv, @NonNull View stub) {
    this.rootView = rootView;
    this.frContent = frContent;
    this.lottie = lottie;
    this.mv = mv;
    this.stub = stub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFanpaiResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFanpaiResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView attaches the root only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fanpai_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFanpaiResultBinding bind(@NonNull View rootView) {
    // Lookups run fr_content, lottie, mv, stub; the first null leaves id on that view so the
    // exception can name it.
    int id;
    missingId: {
      id = R.id.fr_content;
      FrameLayout frContent = ViewBindings.findChildViewById(rootView, id);
      if (frContent == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.mv;
      FrameLayout mv = ViewBindings.findChildViewById(rootView, id);
      if (mv == null) {
        break missingId;
      }

      id = R.id.stub;
      View stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      // The root must be a FrameLayout here, matching the return type of getRoot; any other root
      // type throws ClassCastException.
      return new DialogFanpaiResultBinding((FrameLayout) rootView, frContent, lottie, mv, stub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
