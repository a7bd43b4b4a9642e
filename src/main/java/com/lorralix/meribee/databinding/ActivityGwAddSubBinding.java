/*
 * Wraps the activity_gw_add_sub layout. It gives typed fields for the addSub and notFindTip
 * TextViews, a LinearLayout, the RecyclerView rcv, a Space view and the toolbar include held as a
 * ToolbarBinding. inflate builds the tree and hands its root to bind. bind requires all six ids
 * and throws naming the first absent one, checking in the order addSub, headView, linearLayout,
 * notFindTip, rcv, space.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class ActivityGwAddSubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addSub;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView notFindTip;

  @NonNull
  public final RecyclerView rcv;

  /**
   * The Space is looked up like any other view, so it is required: a layout without the space id
   * fails bind even though a Space draws nothing.
   */
  @NonNull
  public final Space space;

  /**
   * Private; only bind constructs instances, after each view has been found.
   */
  private ActivityGwAddSubBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addSub,
      @NonNull ToolbarBinding headView, @NonNull LinearLayout linearLayout,
      @NonNull TextView notFindTip, @NonNull RecyclerView rcv, @NonNull Space space) {
    this.rootView = rootView;
    this.addSub = addSub;
    this.headView = headView;
    this.linearLayout = linearLayout;
    this.notFindTip = notFindTip;
    this.rcv = rcv;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGwAddSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached; the three-argument form attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGwAddSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_gw_add_sub, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGwAddSubBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // Each failed check leaves id on that view. If rcv alone is missing, id is R.id.rcv and the
    // message names it.
    missingId: {
      id = R.id.addSub;
      TextView addSub = ViewBindings.findChildViewById(rootView, id);
      if (addSub == null) {
        break missingId;
      }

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

      id = R.id.notFindTip;
      TextView notFindTip = ViewBindings.findChildViewById(rootView, id);
      if (notFindTip == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      return new ActivityGwAddSubBinding((ConstraintLayout) rootView, addSub, binding_headView,
          linearLayout, notFindTip, rcv, space);
    }
    // getResourceName renders id as package:type/entry for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
