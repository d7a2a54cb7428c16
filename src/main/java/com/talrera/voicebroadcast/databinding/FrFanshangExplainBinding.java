/*
 * Wraps the fr_fanshang_explain layout, whose root is a ScrollView with a TextView reachable as
 * tvExplain. bind looks up tv_explain and throws a NullPointerException with its resource name
 * when it is absent; otherwise it casts the root to ScrollView and returns the binding.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;

public final class FrFanshangExplainBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvExplain;

  private FrFanshangExplainBinding(@NonNull ScrollView rootView, @NonNull TextView tvExplain) {
    this.rootView = rootView;
    this.tvExplain = tvExplain;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FrFanshangExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrFanshangExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the ScrollView itself, which bind needs for its
    // cast; the parent, if given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.fr_fanshang_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrFanshangExplainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_explain;
      TextView tvExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      // A root of any type other than ScrollView throws ClassCastException here.
      return new FrFanshangExplainBinding((ScrollView) rootView, tvExplain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
