/*
 * Gives typed access to the nineteen required child views of the activity_set layout, one of
 * which, headView, is wrapped in its own ToolbarBinding. The inflate methods build the tree from
 * R.layout.activity_set and pass its root to bind. bind finds every child by id in a fixed order
 * and constructs the instance only when all are present; otherwise it throws for the first one
 * missing. The root is held as a NestedScrollView and returned unchanged by getRoot.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class ActivitySetBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView channel;

  @NonNull
  public final TextView firmware;

  @NonNull
  public final TextView gatewayId;

  @NonNull
  public final TextView gatewayName;

  /**
   * Holds the nested ToolbarBinding built in bind from the headView child, not the View itself.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final TextView ip;

  @NonNull
  public final TextView removeGw;

  @NonNull
  public final RelativeLayout rlDeviceFirmware;

  @NonNull
  public final RelativeLayout rlDeviceUpdate;

  @NonNull
  public final RelativeLayout rlFamily;

  @NonNull
  public final RelativeLayout rlGwChannel;

  @NonNull
  public final RelativeLayout rlGwId;

  @NonNull
  public final RelativeLayout rlGwIntegrate;

  @NonNull
  public final RelativeLayout rlGwName;

  @NonNull
  public final RelativeLayout rlHomeAssistant;

  @NonNull
  public final RelativeLayout rlIp;

  @NonNull
  public final RelativeLayout rlMqtt;

  @NonNull
  public final TextView rlResetGw;

  @NonNull
  public final TextView tvName;

  /**
   * Arguments are positional and many share a type, so two TextView or RelativeLayout arguments
   * swapped in bind would still compile and silently bind the wrong views.
   */
  private ActivitySetBinding(@NonNull NestedScrollView rootView, @NonNull TextView channel,
      @NonNull TextView firmware, @NonNull TextView gatewayId, @NonNull TextView gatewayName,
      @NonNull ToolbarBinding headView, @NonNull TextView ip, @NonNull TextView removeGw,
      @NonNull RelativeLayout rlDeviceFirmware, @NonNull RelativeLayout rlDeviceUpdate,
      @NonNull RelativeLayout rlFamily, @NonNull RelativeLayout rlGwChannel,
      @NonNull RelativeLayout rlGwId, @NonNull RelativeLayout rlGwIntegrate,
      @NonNull RelativeLayout rlGwName, @NonNull RelativeLayout rlHomeAssistant,
      @NonNull RelativeLayout rlIp, @NonNull RelativeLayout rlMqtt, @NonNull TextView rlResetGw,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.channel = channel;
    this.firmware = firmware;
    this.gatewayId = gatewayId;
    this.gatewayName = gatewayName;
    this.headView = headView;
    this.ip = ip;
    this.removeGw = removeGw;
    this.rlDeviceFirmware = rlDeviceFirmware;
    this.rlDeviceUpdate = rlDeviceUpdate;
    this.rlFamily = rlFamily;
    this.rlGwChannel = rlGwChannel;
    this.rlGwId = rlGwId;
    this.rlGwIntegrate = rlGwIntegrate;
    this.rlGwName = rlGwName;
    this.rlHomeAssistant = rlHomeAssistant;
    this.rlIp = rlIp;
    this.rlMqtt = rlMqtt;
    this.rlResetGw = rlResetGw;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from the layout_ attributes on the XML root
    // element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the returned view is the layout's root; parent, if given, only
    // supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The nineteen lookups run in field order and stop at the first null, so a layout missing both
    // ip and tvName reports only ip.
    missingId: {
      id = R.id.channel;
      TextView channel = ViewBindings.findChildViewById(rootView, id);
      if (channel == null) {
        break missingId;
      }

      id = R.id.firmware;
      TextView firmware = ViewBindings.findChildViewById(rootView, id);
      if (firmware == null) {
        break missingId;
      }

      id = R.id.gatewayId;
      TextView gatewayId = ViewBindings.findChildViewById(rootView, id);
      if (gatewayId == null) {
        break missingId;
      }

      id = R.id.gatewayName;
      TextView gatewayName = ViewBindings.findChildViewById(rootView, id);
      if (gatewayName == null) {
        break missingId;
      }

      id = R.id.headView;
      // The include is looked up as a plain View because its binding, not its type, is what the
      // field keeps.
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // ToolbarBinding.bind runs before the remaining lookups, so anything it throws surfaces
      // ahead of a later missing view's NullPointerException.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.ip;
      TextView ip = ViewBindings.findChildViewById(rootView, id);
      if (ip == null) {
        break missingId;
      }

      id = R.id.removeGw;
      TextView removeGw = ViewBindings.findChildViewById(rootView, id);
      if (removeGw == null) {
        break missingId;
      }

      id = R.id.rlDeviceFirmware;
      RelativeLayout rlDeviceFirmware = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceFirmware == null) {
        break missingId;
      }

      id = R.id.rlDeviceUpdate;
      RelativeLayout rlDeviceUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceUpdate == null) {
        break missingId;
      }

      id = R.id.rlFamily;
      RelativeLayout rlFamily = ViewBindings.findChildViewById(rootView, id);
      if (rlFamily == null) {
        break missingId;
      }

      id = R.id.rlGwChannel;
      RelativeLayout rlGwChannel = ViewBindings.findChildViewById(rootView, id);
      if (rlGwChannel == null) {
        break missingId;
      }

      id = R.id.rlGwId;
      RelativeLayout rlGwId = ViewBindings.findChildViewById(rootView, id);
      if (rlGwId == null) {
        break missingId;
      }

      id = R.id.rlGwIntegrate;
      RelativeLayout rlGwIntegrate = ViewBindings.findChildViewById(rootView, id);
      if (rlGwIntegrate == null) {
        break missingId;
      }

      id = R.id.rlGwName;
      RelativeLayout rlGwName = ViewBindings.findChildViewById(rootView, id);
      if (rlGwName == null) {
        break missingId;
      }

      id = R.id.rlHomeAssistant;
      RelativeLayout rlHomeAssistant = ViewBindings.findChildViewById(rootView, id);
      if (rlHomeAssistant == null) {
        break missingId;
      }

      id = R.id.rlIp;
      RelativeLayout rlIp = ViewBindings.findChildViewById(rootView, id);
      if (rlIp == null) {
        break missingId;
      }

      id = R.id.rlMqtt;
      RelativeLayout rlMqtt = ViewBindings.findChildViewById(rootView, id);
      if (rlMqtt == null) {
        break missingId;
      }

      id = R.id.rlResetGw;
      // findChildViewById is generic, so if the layout's rlResetGw were not a TextView the
      // assignment here would throw ClassCastException rather than returning null.
      TextView rlResetGw = ViewBindings.findChildViewById(rootView, id);
      if (rlResetGw == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // All nineteen children were found; the NestedScrollView cast fails with ClassCastException
      // if the layout root has another type.
      return new ActivitySetBinding((NestedScrollView) rootView, channel, firmware, gatewayId,
          gatewayName, binding_headView, ip, removeGw, rlDeviceFirmware, rlDeviceUpdate, rlFamily,
          rlGwChannel, rlGwId, rlGwIntegrate, rlGwName, rlHomeAssistant, rlIp, rlMqtt, rlResetGw,
          tvName);
    }
    // id still holds the failed lookup's value, turned into a readable package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
