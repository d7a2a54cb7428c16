/*
 * Binds the dialog_idle_recommend layout, whose LinearLayout root holds a CircleClock and two
 * ShapeText views. The inflate overloads delegate to bind, which resolves the three children in
 * order. bind builds the instance only when all three exist and otherwise throws naming the first
 * missing id.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;
import com.talrera.view.CircleClock;
import com.talrera.view.ShapeText;

public final class DialogIdleRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleClock circleClock;

  @NonNull
  public final ShapeText stBackRoom;

  /**
   * Bound to R.id.a95, not to an id matching the field name. Renaming that id in the layout
   * requires changing the lookup in bind.
   */
  @NonNull
  public final ShapeText stOtherDoll;

  private DialogIdleRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull CircleClock circleClock, @NonNull ShapeText stBackRoom,
      @NonNull ShapeText stOtherDoll) {
    this.rootView = rootView;
    this.circleClock = circleClock;
    this.stBackRoom = stBackRoom;
    this.stOtherDoll = stOtherDoll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIdleRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIdleRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the root rather than the parent. The
    // separate addView attaches it when requested.
    View root = inflater.inflate(R.layout.dialog_idle_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIdleRecommendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.circle_clock;
      CircleClock circleClock = ViewBindings.findChildViewById(rootView, id);
      if (circleClock == null) {
        break missingId;
      }

      // The field names do not follow these two ids: stBackRoom comes from a8n and stOtherDoll
      // from a95. The error message would show those ids, not the field names.
      id = R.id.a8n;
      ShapeText stBackRoom = ViewBindings.findChildViewById(rootView, id);
      if (stBackRoom == null) {
        break missingId;
      }

      id = R.id.a95;
      ShapeText stOtherDoll = ViewBindings.findChildViewById(rootView, id);
      if (stOtherDoll == null) {
        break missingId;
      }

      return new DialogIdleRecommendBinding((LinearLayout) rootView, circleClock, stBackRoom,
          stOtherDoll);
    }
    // Only a break reaches this point, so id is the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
