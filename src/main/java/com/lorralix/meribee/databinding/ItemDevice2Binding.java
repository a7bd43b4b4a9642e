/*
 * Holds typed references to the views of the item_device2 layout: a ConstraintLayout root plus
 * three image views and three text views. The inflate overloads build the view tree and pass it to
 * bind. bind looks up each child by its R.id in a fixed order and stops at the first one it cannot
 * find. The constructor is private, so callers must obtain an instance through inflate or bind,
 * and every field stays fixed once the binding exists.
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

public final class ItemDevice2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addIv;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceRoom;

  @NonNull
  public final ImageView lightIcon;

  @NonNull
  public final TextView lightLevel;

  @NonNull
  public final ImageView offlineIv;

  private ItemDevice2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView addIv,
      @NonNull TextView deviceName, @NonNull TextView deviceRoom, @NonNull ImageView lightIcon,
      @NonNull TextView lightLevel, @NonNull ImageView offlineIv) {
    this.rootView = rootView;
    this.addIv = addIv;
    this.deviceName = deviceName;
    this.deviceRoom = deviceRoom;
    this.lightIcon = lightIcon;
    this.lightLevel = lightLevel;
    this.offlineIv = offlineIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevice2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevice2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so the parent only supplies layout params; attaching is
    // left to the addView call below. Because of that call, a true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.item_device2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevice2Binding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before it searches, so when a break leaves the labelled block, id still
    // holds the view that was missing. For example, if deviceRoom is absent, addIv and deviceName
    // pass, and id equals R.id.deviceRoom at the throw.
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

      id = R.id.deviceRoom;
      TextView deviceRoom = ViewBindings.findChildViewById(rootView, id);
      if (deviceRoom == null) {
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

      id = R.id.offlineIv;
      ImageView offlineIv = ViewBindings.findChildViewById(rootView, id);
      if (offlineIv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of any other type throws
      // ClassCastException here, not the NullPointerException below.
      return new ItemDevice2Binding((ConstraintLayout) rootView, addIv, deviceName, deviceRoom,
          lightIcon, lightLevel, offlineIv);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // resource name so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
