/*
 * Gives typed access to the temperature layout's views under a ConstraintLayout root: a
 * BatteryView, a TempView, an ImageView, four TextViews and a ToolbarBinding for the header.
 * Inflation goes through bind, which looks up the eight children in a fixed order and stops at the
 * first one that is absent. Callers therefore get either a fully populated instance or an
 * exception naming that view.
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
import com.lorralix.meribee.views.BatteryView;
import com.lorralix.meribee.views.TempView;

public final class FragmentTemperatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BatteryView battery;

  @NonNull
  public final TextView batteryText;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final TextView reload;

  @NonNull
  public final TextView reloadTip;

  @NonNull
  public final TextView sensorStatus;

  @NonNull
  public final ImageView tempBg;

  @NonNull
  public final TempView tempView;

  private FragmentTemperatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull BatteryView battery, @NonNull TextView batteryText,
      @NonNull ToolbarBinding headView, @NonNull TextView reload, @NonNull TextView reloadTip,
      @NonNull TextView sensorStatus, @NonNull ImageView tempBg, @NonNull TempView tempView) {
    this.rootView = rootView;
    this.battery = battery;
    this.batteryText = batteryText;
    this.headView = headView;
    this.reload = reload;
    this.reloadTip = reloadTip;
    this.sensorStatus = sensorStatus;
    this.tempBg = tempBg;
    this.tempView = tempView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemperatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root gets no layout params from a parent and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is then called on it directly.
    View root = inflater.inflate(R.layout.fragment_temperature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemperatureBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.battery;
      // findChildViewById is generic, so a view with this id that is not a BatteryView fails with
      // ClassCastException at this assignment rather than returning null.
      BatteryView battery = ViewBindings.findChildViewById(rootView, id);
      if (battery == null) {
        break missingId;
      }

      id = R.id.batteryText;
      TextView batteryText = ViewBindings.findChildViewById(rootView, id);
      if (batteryText == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // The header is wrapped in its own ToolbarBinding here, before reload and the later views
      // are looked up.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.reload;
      TextView reload = ViewBindings.findChildViewById(rootView, id);
      if (reload == null) {
        break missingId;
      }

      id = R.id.reloadTip;
      TextView reloadTip = ViewBindings.findChildViewById(rootView, id);
      if (reloadTip == null) {
        break missingId;
      }

      id = R.id.sensorStatus;
      TextView sensorStatus = ViewBindings.findChildViewById(rootView, id);
      if (sensorStatus == null) {
        break missingId;
      }

      id = R.id.tempBg;
      ImageView tempBg = ViewBindings.findChildViewById(rootView, id);
      if (tempBg == null) {
        break missingId;
      }

      id = R.id.tempView;
      TempView tempView = ViewBindings.findChildViewById(rootView, id);
      if (tempView == null) {
        break missingId;
      }

      // The root cast happens only after all eight children are found; a root of another type
      // throws ClassCastException instead of the missing-view error.
      return new FragmentTemperatureBinding((ConstraintLayout) rootView, battery, batteryText,
          binding_headView, reload, reloadTip, sensorStatus, tempBg, tempView);
    }
    // Example: if battery is present but batteryText is not, id still holds R.id.batteryText, and
    // the message ends with a name of the form package:id/batteryText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
