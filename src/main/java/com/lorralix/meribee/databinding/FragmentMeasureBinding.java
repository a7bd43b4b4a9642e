/*
 * Binds the fragment_measure layout: inflate creates the tree and bind finds six required
 * children, stopping at the first missing id and throwing with its resource name. The headView
 * child is an included layout, so it is stored as a nested ToolbarBinding built from that child
 * rather than as a raw view.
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

public final class FragmentMeasureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activePower;

  /**
   * Nested binding over the included layout under headView, not that layout's root view; its inner
   * views are reached through the nested binding's own fields.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final ImageView ivDevPower;

  @NonNull
  public final ImageView ivMesterPower;

  @NonNull
  public final TextView mesterPower;

  @NonNull
  public final RelativeLayout rlActivePower;

  private FragmentMeasureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activePower, @NonNull ToolbarBinding headView,
      @NonNull ImageView ivDevPower, @NonNull ImageView ivMesterPower,
      @NonNull TextView mesterPower, @NonNull RelativeLayout rlActivePower) {
    this.rootView = rootView;
    this.activePower = activePower;
    this.headView = headView;
    this.ivDevPower = ivDevPower;
    this.ivMesterPower = ivMesterPower;
    this.mesterPower = mesterPower;
    this.rlActivePower = rlActivePower;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only so it can supply layout params; attaching is done by the addView
    // below, and a true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_measure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeasureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id always holds the last id tried, so a break reports exactly the view whose lookup failed.
    missingId: {
      id = R.id.activePower;
      TextView activePower = ViewBindings.findChildViewById(rootView, id);
      if (activePower == null) {
        break missingId;
      }

      id = R.id.headView;
      // Looked up as plain View because only its presence is checked here; its own children are
      // resolved by ToolbarBinding.bind.
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // Built at once, before ivDevPower and later ids are checked, so the toolbar's own binding
      // work runs first; if a later id is missing, this nested binding is discarded.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.ivDevPower;
      ImageView ivDevPower = ViewBindings.findChildViewById(rootView, id);
      if (ivDevPower == null) {
        break missingId;
      }

      id = R.id.ivMesterPower;
      ImageView ivMesterPower = ViewBindings.findChildViewById(rootView, id);
      if (ivMesterPower == null) {
        break missingId;
      }

      id = R.id.mesterPower;
      TextView mesterPower = ViewBindings.findChildViewById(rootView, id);
      if (mesterPower == null) {
        break missingId;
      }

      id = R.id.rlActivePower;
      RelativeLayout rlActivePower = ViewBindings.findChildViewById(rootView, id);
      if (rlActivePower == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout; no earlier step
      // checks this.
      return new FragmentMeasureBinding((ConstraintLayout) rootView, activePower,
          binding_headView, ivDevPower, ivMesterPower, mesterPower, rlActivePower);
    }
    // For example, a layout without mesterPower but with the four ids before it breaks at
    // mesterPower's check, and the message names package:id/mesterPower.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
