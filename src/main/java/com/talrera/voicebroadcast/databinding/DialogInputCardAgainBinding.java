/*
 * Binds the dialog_input_card_again layout: a LinearLayout root holding an EditText, a ShapeText
 * and a TextView. inflate produces the tree and hands it to bind. bind finds the three children
 * and returns a binding whose fields are all set, or throws naming the missing one.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;
import com.talrera.view.ShapeText;

public final class DialogInputCardAgainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the view reference is held here. Reading or validating the entered text happens outside
   * this class.
   */
  @NonNull
  public final EditText etNumber;

  @NonNull
  public final ShapeText stKj;

  @NonNull
  public final TextView tvTitle;

  private DialogInputCardAgainBinding(@NonNull LinearLayout rootView, @NonNull EditText etNumber,
      @NonNull ShapeText stKj, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etNumber = etNumber;
    this.stKj = stKj;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputCardAgainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputCardAgainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true, parent.addView attaches it, so a null parent
    // with that flag throws.
    View root = inflater.inflate(R.layout.dialog_input_card_again, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputCardAgainBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks: et_number, st_kj, tv_title. For example, with et_number present and st_kj
    // missing, the break leaves id at st_kj and tv_title is never looked up.
    missingId: {
      id = R.id.et_number;
      EditText etNumber = ViewBindings.findChildViewById(rootView, id);
      if (etNumber == null) {
        break missingId;
      }

      id = R.id.st_kj;
      ShapeText stKj = ViewBindings.findChildViewById(rootView, id);
      if (stKj == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three children are found.
      return new DialogInputCardAgainBinding((LinearLayout) rootView, etNumber, stKj, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
