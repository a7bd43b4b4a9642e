/*
 * Binds the item_foot_delete layout, whose root is a LinearLayout rather than a ConstraintLayout,
 * with deleteRoom as its one text view. inflate creates the tree and hands it to bind. bind fails
 * with the resource name of deleteRoom if that view is absent, so getRoot and deleteRoom are both
 * usable whenever a binding is returned.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class ItemFootDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteRoom;

  private ItemFootDeleteBinding(@NonNull LinearLayout rootView, @NonNull TextView deleteRoom) {
    this.rootView = rootView;
    this.deleteRoom = deleteRoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFootDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFootDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; a given parent only supplies layout params, and
    // addView below does the attaching when requested.
    View root = inflater.inflate(R.layout.item_foot_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFootDeleteBinding bind(@NonNull View rootView) {
    int id;
    // Holding the id in a variable lets the code after the block report exactly which lookup broke
    // out, here always deleteRoom.
    missingId: {
      id = R.id.deleteRoom;
      TextView deleteRoom = ViewBindings.findChildViewById(rootView, id);
      if (deleteRoom == null) {
        break missingId;
      }

      // The root has to be a LinearLayout, matching the type getRoot returns; a different root
      // type throws ClassCastException.
      return new ItemFootDeleteBinding((LinearLayout) rootView, deleteRoom);
    }
    // Runs only when deleteRoom was not found under rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
