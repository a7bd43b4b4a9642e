/*
 * Gives typed access to the switch-list layout's views: a ToolbarBinding for the header, a
 * LinearLayout and a RecyclerView, all under a ConstraintLayout root. Both inflate overloads build
 * the root view and pass it to bind. bind finds each child by id before calling the private
 * constructor, so any instance it returns has every field non-null.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class FragmentSwitchListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final RecyclerView rcv;

  private FragmentSwitchListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding headView, @NonNull LinearLayout llLoading,
      @NonNull RecyclerView rcv) {
    this.rootView = rootView;
    this.headView = headView;
    this.llLoading = llLoading;
    this.rcv = rcv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwitchListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflater no parent to derive the root's layout params from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwitchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_switch_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwitchListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.llLoading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      // If all three lookups succeed but the root is not a ConstraintLayout, this cast throws
      // ClassCastException.
      return new FragmentSwitchListBinding((ConstraintLayout) rootView, binding_headView,
          llLoading, rcv);
    }
    // getResourceName turns the int id into a name of the form package:id/rcv, so the message
    // names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
