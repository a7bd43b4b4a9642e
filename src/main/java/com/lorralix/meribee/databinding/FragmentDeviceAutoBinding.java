/*
 * Binds the fragment_device_auto layout: inflate builds the tree and passes its root to bind. bind
 * finds six required children: a ConstraintLayout, an ImageView, a TextView, the header wrapped in
 * a ToolbarBinding, a RecyclerView and a SwipeRefreshLayout. It stores them in final public
 * fields. Binding fails with a NullPointerException naming the first missing ID, and the root
 * itself must be a ConstraintLayout.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class FragmentDeviceAutoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ImageView emptyIv;

  @NonNull
  public final TextView emptyTip;

  /**
   * Typed as the nested ToolbarBinding rather than a View; bind creates it from the view found
   * under R.id.headView.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final SwipeRefreshLayout srf;

  private FragmentDeviceAutoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmpty, @NonNull ImageView emptyIv, @NonNull TextView emptyTip,
      @NonNull ToolbarBinding headView, @NonNull RecyclerView rcv,
      @NonNull SwipeRefreshLayout srf) {
    this.rootView = rootView;
    this.clEmpty = clEmpty;
    this.emptyIv = emptyIv;
    this.emptyTip = emptyTip;
    this.headView = headView;
    this.rcv = rcv;
    this.srf = srf;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceAutoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device_auto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceAutoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.clEmpty;
      // Lookups run in this fixed order, starting with clEmpty. When several children are missing,
      // the error names only the earliest one in this sequence.
      ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.emptyIv;
      ImageView emptyIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyIv == null) {
        break missingId;
      }

      id = R.id.emptyTip;
      TextView emptyTip = ViewBindings.findChildViewById(rootView, id);
      if (emptyTip == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // Wrapped immediately after the lookup, so anything ToolbarBinding.bind throws surfaces
      // before rcv and srf are checked.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.srf;
      SwipeRefreshLayout srf = ViewBindings.findChildViewById(rootView, id);
      if (srf == null) {
        break missingId;
      }

      // Reached only if all six lookups succeeded. The root cast comes last, so a root of another
      // class is reported as a ClassCastException only after every child is found.
      return new FragmentDeviceAutoBinding((ConstraintLayout) rootView, clEmpty, emptyIv, emptyTip,
          binding_headView, rcv, srf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
