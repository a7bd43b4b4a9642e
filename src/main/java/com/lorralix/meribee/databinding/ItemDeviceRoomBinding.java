/*
 * Wraps the item_device_room layout, whose ConstraintLayout root is its only bound view. inflate
 * creates the view and optionally adds it to a parent. bind only checks for null and casts the
 * root.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorralix.meribee.R;

public final class ItemDeviceRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemDeviceRoomBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so that attaching happens through addView below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_device_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceRoomBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null root is caught here with an explicit
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child ids are looked up, so the only way this step can fail is a root that is not a
    // ConstraintLayout.
    return new ItemDeviceRoomBinding((ConstraintLayout) rootView);
  }
}
