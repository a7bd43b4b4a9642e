/*
 * Binds the item_device layout: a ConstraintLayout root with three image views and three text
 * views, one of which is noResponse. The inflate overloads create the view tree from
 * R.layout.item_device and pass the root to bind. bind resolves each required child in turn and
 * builds the binding only when all six are present. Otherwise it throws with the resource name of
 * the first absent view, so a caller never gets a binding with a missing field.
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

public final class ItemDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addIv;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView lightIcon;

  @NonNull
  public final TextView lightLevel;

  @NonNull
  public final TextView noResponse;

  @NonNull
  public final ImageView offlineIv;

  private ItemDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addIv,
      @NonNull TextView deviceName, @NonNull ImageView lightIcon, @NonNull TextView lightLevel,
      @NonNull TextView noResponse, @NonNull ImageView offlineIv) {
    this.rootView = rootView;
    this.addIv = addIv;
    this.deviceName = deviceName;
    this.lightIcon = lightIcon;
    this.lightLevel = lightLevel;
    this.noResponse = noResponse;
    this.offlineIv = offlineIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a standalone view: no parent gives layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params because false is passed. The view is
    // added below, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block works as an early exit. Any failed lookup breaks out with id left at that
    // view's id, and the checks run in the order the fields are declared. With both noResponse and
    // offlineIv missing, the error reports noResponse because it is checked first.
    missingId: {
      id = R.id.addIv;
      ImageView addIv = ViewBindings.findChildViewById(rootView, id);
      if (addIv == null) {
        break missingId;
      }

      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.lightIcon;
      ImageView lightIcon = ViewBindings.findChildViewById(rootView, id);
      if (lightIcon == null) {
        break missingId;
      }

      id = R.id.lightLevel;
      TextView lightLevel = ViewBindings.findChildViewById(rootView, id);
      if (lightLevel == null) {
        break missingId;
      }

      id = R.id.noResponse;
      TextView noResponse = ViewBindings.findChildViewById(rootView, id);
      if (noResponse == null) {
        break missingId;
      }

      id = R.id.offlineIv;
      ImageView offlineIv = ViewBindings.findChildViewById(rootView, id);
      if (offlineIv == null) {
        break missingId;
      }

      // Casting assumes a ConstraintLayout root, the same type getRoot returns.
      return new ItemDeviceBinding((ConstraintLayout) rootView, addIv, deviceName, lightIcon,
          lightLevel, noResponse, offlineIv);
    }
    // Only a break reaches this line, and id names the missing view when it does.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
