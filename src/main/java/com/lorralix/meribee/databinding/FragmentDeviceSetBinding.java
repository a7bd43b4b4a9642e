/*
 * Gives typed access to the fragment_device_set layout under a LinearLayout root. The layout has
 * 26 required children: eight TextViews, three ImageViews, fourteen RelativeLayouts and a header
 * wrapped in its own ToolbarBinding. inflate builds the tree and passes its root to bind. bind
 * looks the children up in the same order as the constructor parameters and passes them on in that
 * order. Every field is final and set once, and the first missing ID stops binding with a
 * NullPointerException.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class FragmentDeviceSetBinding implements ViewBinding {
  /**
   * The root is a LinearLayout here, and getRoot returns it with that narrowed type. bind casts
   * the passed view to LinearLayout, so a root of any other class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteDevice;

  @NonNull
  public final TextView deviceFirmware;

  @NonNull
  public final TextView deviceId;

  @NonNull
  public final TextView deviceModel;

  @NonNull
  public final TextView deviceName;

  /**
   * A nested binding rather than a View; code reaches the header's own children through it.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final ImageView isFavorite;

  @NonNull
  public final TextView manufacturerName;

  @NonNull
  public final TextView powerUpState;

  @NonNull
  public final ImageView powerUpStateIv;

  @NonNull
  public final RelativeLayout rlAdvance;

  @NonNull
  public final RelativeLayout rlAuto;

  @NonNull
  public final RelativeLayout rlBio;

  @NonNull
  public final RelativeLayout rlDeviceFavorite;

  @NonNull
  public final RelativeLayout rlDeviceFirmware;

  @NonNull
  public final RelativeLayout rlDeviceId;

  @NonNull
  public final RelativeLayout rlDeviceModel;

  @NonNull
  public final RelativeLayout rlDeviceName;

  @NonNull
  public final RelativeLayout rlDeviceUpdate;

  @NonNull
  public final RelativeLayout rlIdentify;

  @NonNull
  public final RelativeLayout rlManufacturerName;

  @NonNull
  public final RelativeLayout rlPowerUpState;

  @NonNull
  public final RelativeLayout rlReloadType;

  @NonNull
  public final RelativeLayout rlTransition;

  @NonNull
  public final TextView transition;

  @NonNull
  public final ImageView transitionIv;

  /**
   * Takes twenty-seven parameters in a fixed positional order. Many share a type (fourteen
   * RelativeLayouts, eight TextViews), so swapping two arguments of the same type still compiles
   * but binds fields to the wrong views. The call in bind must keep this exact order.
   */
  private FragmentDeviceSetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deleteDevice, @NonNull TextView deviceFirmware, @NonNull TextView deviceId,
      @NonNull TextView deviceModel, @NonNull TextView deviceName,
      @NonNull ToolbarBinding headView, @NonNull ImageView isFavorite,
      @NonNull TextView manufacturerName, @NonNull TextView powerUpState,
      @NonNull ImageView powerUpStateIv, @NonNull RelativeLayout rlAdvance,
      @NonNull RelativeLayout rlAuto, @NonNull RelativeLayout rlBio,
      @NonNull RelativeLayout rlDeviceFavorite, @NonNull RelativeLayout rlDeviceFirmware,
      @NonNull RelativeLayout rlDeviceId, @NonNull RelativeLayout rlDeviceModel,
      @NonNull RelativeLayout rlDeviceName, @NonNull RelativeLayout rlDeviceUpdate,
      @NonNull RelativeLayout rlIdentify, @NonNull RelativeLayout rlManufacturerName,
      @NonNull RelativeLayout rlPowerUpState, @NonNull RelativeLayout rlReloadType,
      @NonNull RelativeLayout rlTransition, @NonNull TextView transition,
      @NonNull ImageView transitionIv) {
    this.rootView = rootView;
    this.deleteDevice = deleteDevice;
    this.deviceFirmware = deviceFirmware;
    this.deviceId = deviceId;
    this.deviceModel = deviceModel;
    this.deviceName = deviceName;
    this.headView = headView;
    this.isFavorite = isFavorite;
    this.manufacturerName = manufacturerName;
    this.powerUpState = powerUpState;
    this.powerUpStateIv = powerUpStateIv;
    this.rlAdvance = rlAdvance;
    this.rlAuto = rlAuto;
    this.rlBio = rlBio;
    this.rlDeviceFavorite = rlDeviceFavorite;
    this.rlDeviceFirmware = rlDeviceFirmware;
    this.rlDeviceId = rlDeviceId;
    this.rlDeviceModel = rlDeviceModel;
    this.rlDeviceName = rlDeviceName;
    this.rlDeviceUpdate = rlDeviceUpdate;
    this.rlIdentify = rlIdentify;
    this.rlManufacturerName = rlManufacturerName;
    this.rlPowerUpState = rlPowerUpState;
    this.rlReloadType = rlReloadType;
    this.rlTransition = rlTransition;
    this.transition = transition;
    this.transitionIv = transitionIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the root gets no layout params generated
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false because LayoutInflater returns the parent, not the inflated
    // root, when it attaches. Adding the root manually below keeps root pointing at the layout's
    // own root so bind can search it.
    View root = inflater.inflate(R.layout.fragment_device_set, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, before any child
      // lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceSetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so when a check breaks out, id names
    // exactly the view that was missing. Example: a layout missing both rlBio and transition
    // reports only rlBio, because rlBio comes first in this sequence.
    missingId: {
      id = R.id.deleteDevice;
      // findChildViewById is generic, so the cast to TextView is applied at this assignment. A
      // view with this ID but another class throws ClassCastException here instead of breaking out
      // with a missing-ID error.
      TextView deleteDevice = ViewBindings.findChildViewById(rootView, id);
      if (deleteDevice == null) {
        break missingId;
      }

      id = R.id.deviceFirmware;
      TextView deviceFirmware = ViewBindings.findChildViewById(rootView, id);
      if (deviceFirmware == null) {
        break missingId;
      }

      id = R.id.deviceId;
      TextView deviceId = ViewBindings.findChildViewById(rootView, id);
      if (deviceId == null) {
        break missingId;
      }

      id = R.id.deviceModel;
      TextView deviceModel = ViewBindings.findChildViewById(rootView, id);
      if (deviceModel == null) {
        break missingId;
      }

      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // Built before isFavorite and the rest are looked up, so anything thrown inside
      // ToolbarBinding.bind surfaces ahead of a later missing-ID error.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.isFavorite;
      ImageView isFavorite = ViewBindings.findChildViewById(rootView, id);
      if (isFavorite == null) {
        break missingId;
      }

      id = R.id.manufacturerName;
      TextView manufacturerName = ViewBindings.findChildViewById(rootView, id);
      if (manufacturerName == null) {
        break missingId;
      }

      id = R.id.powerUpState;
      TextView powerUpState = ViewBindings.findChildViewById(rootView, id);
      if (powerUpState == null) {
        break missingId;
      }

      id = R.id.powerUpStateIv;
      ImageView powerUpStateIv = ViewBindings.findChildViewById(rootView, id);
      if (powerUpStateIv == null) {
        break missingId;
      }

      id = R.id.rlAdvance;
      RelativeLayout rlAdvance = ViewBindings.findChildViewById(rootView, id);
      if (rlAdvance == null) {
        break missingId;
      }

      id = R.id.rlAuto;
      RelativeLayout rlAuto = ViewBindings.findChildViewById(rootView, id);
      if (rlAuto == null) {
        break missingId;
      }

      id = R.id.rlBio;
      RelativeLayout rlBio = ViewBindings.findChildViewById(rootView, id);
      if (rlBio == null) {
        break missingId;
      }

      id = R.id.rlDeviceFavorite;
      RelativeLayout rlDeviceFavorite = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceFavorite == null) {
        break missingId;
      }

      id = R.id.rlDeviceFirmware;
      RelativeLayout rlDeviceFirmware = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceFirmware == null) {
        break missingId;
      }

      id = R.id.rlDeviceId;
      RelativeLayout rlDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceId == null) {
        break missingId;
      }

      id = R.id.rlDeviceModel;
      RelativeLayout rlDeviceModel = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceModel == null) {
        break missingId;
      }

      id = R.id.rlDeviceName;
      RelativeLayout rlDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceName == null) {
        break missingId;
      }

      id = R.id.rlDeviceUpdate;
      RelativeLayout rlDeviceUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceUpdate == null) {
        break missingId;
      }

      id = R.id.rlIdentify;
      RelativeLayout rlIdentify = ViewBindings.findChildViewById(rootView, id);
      if (rlIdentify == null) {
        break missingId;
      }

      id = R.id.rlManufacturerName;
      RelativeLayout rlManufacturerName = ViewBindings.findChildViewById(rootView, id);
      if (rlManufacturerName == null) {
        break missingId;
      }

      id = R.id.rlPowerUpState;
      RelativeLayout rlPowerUpState = ViewBindings.findChildViewById(rootView, id);
      if (rlPowerUpState == null) {
        break missingId;
      }

      id = R.id.rlReloadType;
      RelativeLayout rlReloadType = ViewBindings.findChildViewById(rootView, id);
      if (rlReloadType == null) {
        break missingId;
      }

      id = R.id.rlTransition;
      RelativeLayout rlTransition = ViewBindings.findChildViewById(rootView, id);
      if (rlTransition == null) {
        break missingId;
      }

      id = R.id.transition;
      TextView transition = ViewBindings.findChildViewById(rootView, id);
      if (transition == null) {
        break missingId;
      }

      id = R.id.transitionIv;
      ImageView transitionIv = ViewBindings.findChildViewById(rootView, id);
      if (transitionIv == null) {
        break missingId;
      }

      // Reaching here means all 26 lookups succeeded. The argument order mirrors the
      // constructor's, and the LinearLayout cast of the root is the last check.
      return new FragmentDeviceSetBinding((LinearLayout) rootView, deleteDevice, deviceFirmware,
          deviceId, deviceModel, deviceName, binding_headView, isFavorite, manufacturerName,
          powerUpState, powerUpStateIv, rlAdvance, rlAuto, rlBio, rlDeviceFavorite,
          rlDeviceFirmware, rlDeviceId, rlDeviceModel, rlDeviceName, rlDeviceUpdate, rlIdentify,
          rlManufacturerName, rlPowerUpState, rlReloadType, rlTransition, transition, transitionIv);
    }
    // Runs only after a break, with id set to the first missing view's ID. getResourceName yields
    // the package:type/entry form, so a missing rlBio gives a message ending in id/rlBio.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
