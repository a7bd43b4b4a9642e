/*
 * Binds the item_gw_add_device layout: a ConstraintLayout root with two image views and two text
 * views. inflate creates the views and bind resolves the four children by id in the order
 * deviceHandel, gwIcon, gwId, gwName. The first missing view aborts the binding with a
 * NullPointerException that carries its resource name, so a built instance always has every field
 * set.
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

public final class ItemGwAddDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deviceHandel;

  @NonNull
  public final ImageView gwIcon;

  @NonNull
  public final TextView gwId;

  @NonNull
  public final TextView gwName;

  private ItemGwAddDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deviceHandel, @NonNull ImageView gwIcon, @NonNull TextView gwId,
      @NonNull TextView gwName) {
    this.rootView = rootView;
    this.deviceHandel = deviceHandel;
    this.gwIcon = gwIcon;
    this.gwId = gwId;
    this.gwName = gwName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGwAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view without a parent, so it carries no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGwAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching the view. addView below attaches it for a true
    // attachToParent, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_gw_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGwAddDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each id is recorded before its lookup, so a break leaves the failing one in id. If gwId is
    // missing, the first two lookups succeed and the error reports gwId.
    missingId: {
      id = R.id.deviceHandel;
      ImageView deviceHandel = ViewBindings.findChildViewById(rootView, id);
      if (deviceHandel == null) {
        break missingId;
      }

      id = R.id.gwIcon;
      ImageView gwIcon = ViewBindings.findChildViewById(rootView, id);
      if (gwIcon == null) {
        break missingId;
      }

      id = R.id.gwId;
      TextView gwId = ViewBindings.findChildViewById(rootView, id);
      if (gwId == null) {
        break missingId;
      }

      id = R.id.gwName;
      TextView gwName = ViewBindings.findChildViewById(rootView, id);
      if (gwName == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemGwAddDeviceBinding((ConstraintLayout) rootView, deviceHandel, gwIcon, gwId,
          gwName);
    }
    // Converts the failing id to its resource name; reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
