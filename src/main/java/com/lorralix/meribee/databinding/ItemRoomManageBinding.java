/*
 * Binds an inflated item_room_manage layout, rooted in a ConstraintLayout, to two public final
 * TextView fields, roomDevicesCount and roomName. inflate creates the tree, optionally attaches it
 * to a parent, and calls bind. bind resolves both children by id and returns the binding, or
 * throws a NullPointerException naming the first id it could not find.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class ItemRoomManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView roomDevicesCount;

  @NonNull
  public final TextView roomName;

  private ItemRoomManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView roomDevicesCount, @NonNull TextView roomName) {
    this.rootView = rootView;
    this.roomDevicesCount = roomDevicesCount;
    this.roomName = roomName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomManageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means inflate returns the layout root, which bind then casts; parent is used
    // only for layout params.
    View root = inflater.inflate(R.layout.item_room_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomManageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // roomDevicesCount is checked before roomName, so when both are missing the error names
    // roomDevicesCount.
    missingId: {
      id = R.id.roomDevicesCount;
      TextView roomDevicesCount = ViewBindings.findChildViewById(rootView, id);
      if (roomDevicesCount == null) {
        break missingId;
      }

      id = R.id.roomName;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a ConstraintLayout.
      return new ItemRoomManageBinding((ConstraintLayout) rootView, roomDevicesCount, roomName);
    }
    // getResourceName maps the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
