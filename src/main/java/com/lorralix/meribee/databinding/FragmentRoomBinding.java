/*
 * Connects the room-list layout, R.layout.fragment_room, to typed fields. inflate builds the tree
 * and passes its root to bind. bind finds seven views by id, with no nested binding, and hands
 * them to the private constructor along with the root cast to ConstraintLayout. Every view is
 * required, and the first one missing ends binding with a NullPointerException naming its resource
 * id.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class FragmentRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final TextView currentNet;

  @NonNull
  public final ImageView emptyIv;

  @NonNull
  public final TextView emptyTip;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rcv;

  /**
   * Only found here; this class sets no refresh listener on it.
   */
  @NonNull
  public final SwipeRefreshLayout srf;

  /**
   * Private constructor: instances come only from bind, once all seven views have been found.
   */
  private FragmentRoomBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView add,
      @NonNull TextView currentNet, @NonNull ImageView emptyIv, @NonNull TextView emptyTip,
      @NonNull LinearLayout llEmpty, @NonNull RecyclerView rcv,
      @NonNull SwipeRefreshLayout srf) {
    this.rootView = rootView;
    this.add = add;
    this.currentNet = currentNet;
    this.emptyIv = emptyIv;
    this.emptyTip = emptyTip;
    this.llEmpty = llEmpty;
    this.rcv = rcv;
    this.srf = srf;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root's layout params are built for parent;
    // addView below attaches only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root itself, so the fields it fills are descendants of the view
    // later returned by getRoot.
    return bind(root);
  }

  @NonNull
  public static FragmentRoomBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Example: with add and currentNet present but emptyIv absent, id is R.id.emptyIv at the
      // break, and emptyTip, llEmpty, rcv and srf are not searched.
      id = R.id.add;
      // The assignment's type drives the cast, so a non-ImageView carrying this id throws
      // ClassCastException here.
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.currentNet;
      TextView currentNet = ViewBindings.findChildViewById(rootView, id);
      if (currentNet == null) {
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

      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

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

      return new FragmentRoomBinding((ConstraintLayout) rootView, add, currentNet, emptyIv,
          emptyTip, llEmpty, rcv, srf);
    }
    // getResourceName gives the package:type/entry form, so the message for a missing srf ends
    // with id/srf.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
