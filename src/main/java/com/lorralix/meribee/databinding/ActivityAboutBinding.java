/*
 * Gives typed access to the views of the activity_about layout, so callers skip repeated ID
 * lookups. Both inflate overloads build the layout and pass its root to bind. bind finds the
 * toolbar include, logo, rlRole and version by ID, and it builds the object only when all four
 * exist. If one is missing, it throws a NullPointerException that names the first missing ID.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

/**
 * The constructor is private, so the only way to get an instance is through bind; on return each
 * public field has passed its null check.
 */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This holds the nested binding for the included toolbar, not the include's own View; reach the
   * toolbar's children through this object.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RelativeLayout rlRole;

  @NonNull
  public final TextView version;

  private ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding headView,
      @NonNull ImageView logo, @NonNull RelativeLayout rlRole, @NonNull TextView version) {
    this.rootView = rootView;
    this.headView = headView;
    this.logo = logo;
    this.rlRole = rlRole;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload inflates with no parent and does not attach, so the root gets no layout params
   * from a container.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view stays the layout's own root, which the
    // ConstraintLayout cast in bind needs; with true, LayoutInflater would return the parent.
    // parent is still passed so its layout params are used.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.rlRole;
      RelativeLayout rlRole = ViewBindings.findChildViewById(rootView, id);
      if (rlRole == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The cast expects the layout root, a ConstraintLayout; binding any other view type fails
      // here with a ClassCastException.
      return new ActivityAboutBinding((ConstraintLayout) rootView, binding_headView, logo, rlRole,
          version);
    }
    // Only a break reaches this line, and id then holds the failed lookup. If logo and version are
    // both absent, logo is checked first, so the message names logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
