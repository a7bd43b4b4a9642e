/*
 * Gives typed access to the seven required child views of the activity_root layout, held in final
 * fields. Both inflate methods build the tree from R.layout.activity_root and pass its root to
 * bind. bind looks each child up by id in a fixed order. It either returns a populated instance
 * through the private constructor or throws on the first view it cannot find. getRoot hands back
 * the same root view that bind received.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorralix.meribee.R;

public final class ActivityRootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavView;

  @NonNull
  public final TextView currentNet;

  @NonNull
  public final LinearLayout llLost;

  @NonNull
  public final LinearLayout llRemoteLost;

  @NonNull
  public final TextView lostTip;

  @NonNull
  public final FrameLayout myNavHostFragment;

  @NonNull
  public final TextView remoteLostTip;

  private ActivityRootBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavView, @NonNull TextView currentNet,
      @NonNull LinearLayout llLost, @NonNull LinearLayout llRemoteLost, @NonNull TextView lostTip,
      @NonNull FrameLayout myNavHostFragment, @NonNull TextView remoteLostTip) {
    this.rootView = rootView;
    this.bottomNavView = bottomNavView;
    this.currentNet = currentNet;
    this.llLost = llLost;
    this.llRemoteLost = llRemoteLost;
    this.lostTip = lostTip;
    this.myNavHostFragment = myNavHostFragment;
    this.remoteLostTip = remoteLostTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false, even when attachToParent is true, lets parent supply layout
    // params for the root while bind still receives the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.activity_root, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRootBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each step sets id before searching, so the throw below names the failing view: if
    // bottom_nav_view is found but currentNet is not, id holds R.id.currentNet and the remaining
    // five lookups never run.
    missingId: {
      id = R.id.bottom_nav_view;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and yields null when no view has the id.
      BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavView == null) {
        break missingId;
      }

      id = R.id.currentNet;
      TextView currentNet = ViewBindings.findChildViewById(rootView, id);
      if (currentNet == null) {
        break missingId;
      }

      id = R.id.llLost;
      LinearLayout llLost = ViewBindings.findChildViewById(rootView, id);
      if (llLost == null) {
        break missingId;
      }

      id = R.id.llRemoteLost;
      LinearLayout llRemoteLost = ViewBindings.findChildViewById(rootView, id);
      if (llRemoteLost == null) {
        break missingId;
      }

      id = R.id.lostTip;
      TextView lostTip = ViewBindings.findChildViewById(rootView, id);
      if (lostTip == null) {
        break missingId;
      }

      id = R.id.my_nav_host_fragment;
      FrameLayout myNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (myNavHostFragment == null) {
        break missingId;
      }

      id = R.id.remoteLostTip;
      TextView remoteLostTip = ViewBindings.findChildViewById(rootView, id);
      if (remoteLostTip == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // inflated root is not a ConstraintLayout.
      return new ActivityRootBinding((ConstraintLayout) rootView, bottomNavView, currentNet, llLost,
          llRemoteLost, lostTip, myNavHostFragment, remoteLostTip);
    }
    // getResourceName returns the package:type/entry form, so the message ends in something like
    // id/currentNet; callers see a NullPointerException, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
