/*
 * Binds a ConstraintLayout view tree to a FrameLayout, a nested no-network section wrapped as
 * EmptyNotNet404Binding, an AutoToolbar and a TextView. inflate creates the tree and passes it to
 * bind, which checks the ids in field order and throws on the first one that is absent, so a
 * returned binding never holds a null field. Ids are read from two different R classes: references
 * to the agent client's ids are fully qualified, while the imported class is used unqualified.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bun.miitmdid.R;
import com.talrera.view.AutoToolbar;

/**
 * Typed handle on layout com.fenrorel.agentclient.R.layout.bu. All four children are required.
 */
public final class ActivityCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final EmptyNotNet404Binding noNet;

  @NonNull
  public final AutoToolbar toolbar;

  @NonNull
  public final TextView tvRight;

  private ActivityCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout content, @NonNull EmptyNotNet404Binding noNet,
      @NonNull AutoToolbar toolbar, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.content = content;
    this.noNet = noNet;
    this.toolbar = toolbar;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fully qualified because the imported R here is a different class from the one that holds
    // this layout.
    View root = inflater.inflate(com.fenrorel.agentclient.R.layout.bu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // This id comes from the imported com.bun.miitmdid.R, while the layout and the other ids use
      // com.fenrorel.agentclient.R. The lookup matches whatever value that class holds for content.
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = com.fenrorel.agentclient.R.id.zy;
      View noNet = ViewBindings.findChildViewById(rootView, id);
      if (noNet == null) {
        break missingId;
      }
      // The included view is bound before the toolbar and tvRight lookups run.
      EmptyNotNet404Binding binding_noNet = EmptyNotNet404Binding.bind(noNet);

      id = com.fenrorel.agentclient.R.id.abg;
      AutoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.fenrorel.agentclient.R.id.akp;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      return new ActivityCollectionBinding((ConstraintLayout) rootView, content, binding_noNet,
          toolbar, tvRight);
    }
    // getResourceName resolves id against the root's resources; if that id has no entry there,
    // Resources throws NotFoundException instead of this message being built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
