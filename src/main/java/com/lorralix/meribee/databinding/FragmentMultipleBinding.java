/*
 * Binds the fragment_multiple layout, whose required children include two included layouts,
 * emptyView and headView, each wrapped in its own nested binding. Both inflate overloads hand the
 * new tree to bind, which checks the ids in a fixed order, returns a binding once all six are
 * found and otherwise throws naming the first missing one.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class FragmentMultipleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding for the layout included under emptyView, not that layout's root view
   * itself.
   */
  @NonNull
  public final EmptyBinding emptyView;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final TextView next;

  /**
   * bind only locates this RecyclerView and sets nothing on it, so an adapter and layout manager
   * must come from the caller.
   */
  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final RelativeLayout rlSelect;

  @NonNull
  public final ImageView selectAll;

  private FragmentMultipleBinding(@NonNull ConstraintLayout rootView, @NonNull EmptyBinding emptyView,
      @NonNull ToolbarBinding headView, @NonNull TextView next, @NonNull RecyclerView rcv,
      @NonNull RelativeLayout rlSelect, @NonNull ImageView selectAll) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.headView = headView;
    this.next = next;
    this.rcv = rcv;
    this.rlSelect = rlSelect;
    this.selectAll = selectAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultipleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultipleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params; attaching happens in addView below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_multiple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultipleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.emptyView;
      // Checked first, so a layout missing both emptyView and headView reports emptyView.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Created as soon as its root is found, before headView is looked up, so its own binding
      // work runs ahead of the remaining checks.
      EmptyBinding binding_emptyView = EmptyBinding.bind(emptyView);

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.rlSelect;
      RelativeLayout rlSelect = ViewBindings.findChildViewById(rootView, id);
      if (rlSelect == null) {
        break missingId;
      }

      id = R.id.selectAll;
      ImageView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      // Only two of the six stored objects are nested bindings; the other four are the found views
      // as they are. The cast requires a ConstraintLayout root.
      return new FragmentMultipleBinding((ConstraintLayout) rootView, binding_emptyView,
          binding_headView, next, rcv, rlSelect, selectAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is named, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
