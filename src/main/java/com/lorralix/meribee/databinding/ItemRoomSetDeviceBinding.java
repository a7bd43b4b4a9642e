/*
 * Gives typed access to the item_room_set_device layout, whose ConstraintLayout root holds two
 * ImageViews and a TextView that every instance must have. Both inflate overloads build the view
 * tree and pass its root to bind. bind can also be called directly on a root inflated elsewhere.
 * bind looks up each child by id and either wraps all three in a new instance or throws, so an
 * instance never has a field left unset.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class ItemRoomSetDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deviceHandel;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView deviceName;

  private ItemRoomSetDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deviceHandel, @NonNull ImageView deviceIcon,
      @NonNull TextView deviceName) {
    this.rootView = rootView;
    this.deviceHandel = deviceHandel;
    this.deviceIcon = deviceIcon;
    this.deviceName = deviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomSetDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomSetDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so the inflater can give the root layout
    // params suited to that parent. Attaching is done by hand on the next lines, which need a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_room_set_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomSetDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried, so the
    // exception names the first missing child in the order deviceHandel, deviceIcon, deviceName.
    missingId: {
      id = R.id.deviceHandel;
      ImageView deviceHandel = ViewBindings.findChildViewById(rootView, id);
      if (deviceHandel == null) {
        break missingId;
      }

      id = R.id.deviceIcon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      return new ItemRoomSetDeviceBinding((ConstraintLayout) rootView, deviceHandel, deviceIcon,
          deviceName);
    }
    // Yields e.g. "Missing required view with ID: com.lorralix.meribee:id/deviceName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
