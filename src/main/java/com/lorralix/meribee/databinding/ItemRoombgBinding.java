/*
 * Wraps the item_roombg layout, whose ConstraintLayout root holds a RoundedImageView and an
 * ImageView, in an object with one final field per child. Inflating goes through the
 * three-argument inflate, which ends in bind, and bind can also take a root inflated elsewhere.
 * bind either finds both children and returns a fully filled instance or throws, naming the id it
 * failed on.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.meribee.R;

public final class ItemRoombgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivRoomBg;

  @NonNull
  public final ImageView roomBgSelect;

  private ItemRoombgBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivRoomBg, @NonNull ImageView roomBgSelect) {
    this.rootView = rootView;
    this.ivRoomBg = ivRoomBg;
    this.roomBgSelect = roomBgSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoombgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoombgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_roombg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoombgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivRoomBg;
      RoundedImageView ivRoomBg = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomBg == null) {
        break missingId;
      }

      id = R.id.roomBgSelect;
      ImageView roomBgSelect = ViewBindings.findChildViewById(rootView, id);
      if (roomBgSelect == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ItemRoombgBinding((ConstraintLayout) rootView, ivRoomBg, roomBgSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
