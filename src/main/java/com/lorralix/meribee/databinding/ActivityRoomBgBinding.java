/*
 * Turns the activity_room_bg layout into a typed object. bind finds the included toolbar and wraps
 * it in a ToolbarBinding, then finds the RecyclerView rcv. It returns both next to the
 * ConstraintLayout root. A view that is not found stops the lookup with a NullPointerException
 * naming its resource id.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

/**
 * Typed handles for R.layout.activity_room_bg; field names follow the layout ids.
 */
public final class ActivityRoomBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a nested binding over the include's root, so the toolbar's own views are reached as
   * headView.title and the like.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final RecyclerView rcv;

  private ActivityRoomBgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding headView, @NonNull RecyclerView rcv) {
    this.rootView = rootView;
    this.headView = headView;
    this.rcv = rcv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_room_bg, parent, false);
    // The inflater never attaches, so the root is added to parent at most once here; true with a
    // null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomBgBinding bind(@NonNull View rootView) {
    // The id of the first view that is missing is left in "id".
    int id;
    missingId: {
      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // This runs before rcv is checked, so a missing toolbar child throws from
      // ToolbarBinding.bind with that child's id even when rcv is also missing.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      // This is reached only when both lookups succeeded; the cast requires the layout root to be
      // a ConstraintLayout.
      return new ActivityRoomBgBinding((ConstraintLayout) rootView, binding_headView, rcv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
