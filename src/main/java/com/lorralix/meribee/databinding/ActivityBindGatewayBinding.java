/*
 * Gives typed access to the activity_bind_gateway layout's toolbar include, LinearLayout,
 * ProgressBar and RecyclerView. The inflate overloads create the layout and pass its root to bind.
 * bind looks up the four IDs in order and throws a NullPointerException naming the first one that
 * is missing.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

/**
 * The constructor is private, so an instance exists only after bind has found all four views.
 */
public final class ActivityBindGatewayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is the ToolbarBinding built from the include, not the included View.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rcv;

  private ActivityBindGatewayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding headView, @NonNull LinearLayout linearLayout,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rcv) {
    this.rootView = rootView;
    this.headView = headView;
    this.linearLayout = linearLayout;
    this.progressBar = progressBar;
    this.rcv = rcv;
  }

  /**
   * This returns the root ConstraintLayout for setContentView or a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload uses no parent and does not attach.
   */
  @NonNull
  public static ActivityBindGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching keeps the inflated root as the returned view, which bind casts; parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_bind_gateway, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindGatewayBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      // The checks run headView, linearLayout, progressBar, rcv; if both progressBar and rcv are
      // missing, progressBar is reported.
      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout.
      return new ActivityBindGatewayBinding((ConstraintLayout) rootView, binding_headView,
          linearLayout, progressBar, rcv);
    }
    // Reached only by a break; id holds the missing view's ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
