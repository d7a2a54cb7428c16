/*
 * Binds the dialog_happy_new_year layout: a FrameLayout root holding one LottieAnimationView with
 * id lottie_year. inflate produces the tree and bind returns the binding once that single view is
 * found. Otherwise bind throws with its resource name.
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

public final class DialogHappyNewYearBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView lottieYear;

  private DialogHappyNewYearBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView lottieYear) {
    this.rootView = rootView;
    this.lottieYear = lottieYear;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHappyNewYearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHappyNewYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached afterwards only on request, so bind always
    // receives the FrameLayout root itself.
    View root = inflater.inflate(R.layout.dialog_happy_new_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHappyNewYearBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup there is only one failure case: a missing lottie_year breaks out, and
    // the message below names it.
    missingId: {
      id = R.id.lottie_year;
      LottieAnimationView lottieYear = ViewBindings.findChildViewById(rootView, id);
      if (lottieYear == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout; any other root type throws
      // a ClassCastException.
      return new DialogHappyNewYearBinding((FrameLayout) rootView, lottieYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
