/*
 * Binds one row of the item_add_device layout: two images and a name label. The inflate overloads
 * create the row, optionally attach it, and pass the root to bind. bind looks up deviceFavorite,
 * deviceIcon and deviceName in that order, and it constructs the binding only when all three
 * exist; otherwise it throws a NullPointerException naming the first missing id.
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

public final class ItemAddDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deviceFavorite;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView deviceName;

  /**
   * Called only from bind after all three lookups succeeded, so none of the fields is null.
   */
  private ItemAddDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deviceFavorite, @NonNull ImageView deviceIcon,
      @NonNull TextView deviceName) {
    this.rootView = rootView;
    this.deviceFavorite = deviceFavorite;
    this.deviceIcon = deviceIcon;
    this.deviceName = deviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached here, so a caller such as a list adapter can pass a parent for
    // layout params and leave attachment to the list.
    View root = inflater.inflate(R.layout.item_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which id is reported: with deviceFavorite and deviceName both
      // missing, the error names deviceFavorite.
      id = R.id.deviceFavorite;
      ImageView deviceFavorite = ViewBindings.findChildViewById(rootView, id);
      if (deviceFavorite == null) {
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

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemAddDeviceBinding((ConstraintLayout) rootView, deviceFavorite, deviceIcon,
          deviceName);
    }
    // id holds the id of the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
