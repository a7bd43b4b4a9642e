/*
 * Binds the fragment_door_sensor layout: inflate builds the tree and hands the root to bind. bind
 * finds seven required children: a BatteryView, four TextViews, an ImageView and the header
 * wrapped in a ToolbarBinding. It then builds the binding around a ConstraintLayout root. Fields
 * are final and set once in the private constructor, and the first missing ID aborts binding with
 * a NullPointerException.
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

public final class FragmentDoorSensorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the BatteryView class from the views package, so the child under R.id.battery must be
   * that class or a subclass. Otherwise the assignment in bind throws ClassCastException.
   */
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
  public final ImageView sensorStatusIv;

  private FragmentDoorSensorBinding(@NonNull ConstraintLayout rootView,
      @NonNull BatteryView battery, @NonNull TextView batteryText,
      @NonNull ToolbarBinding headView, @NonNull TextView reload, @NonNull TextView reloadTip,
      @NonNull TextView sensorStatus, @NonNull ImageView sensorStatusIv) {
    this.rootView = rootView;
    this.battery = battery;
    this.batteryText = batteryText;
    this.headView = headView;
    this.reload = reload;
    this.reloadTip = reloadTip;
    this.sensorStatus = sensorStatus;
    this.sensorStatusIv = sensorStatusIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoorSensorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoorSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attachToRoot false lets LayoutInflater give the root layout
    // params for that container, while still returning the root rather than the container.
    View root = inflater.inflate(R.layout.fragment_door_sensor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached. A missing child therefore throws after
    // the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDoorSensorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block turns each failed lookup into a jump to the throw after it. Only the
    // success path returns, and id is left at the failing ID.
    missingId: {
      id = R.id.battery;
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
      // The header is found as a plain View and only then wrapped, so its lookup checks the ID
      // alone and not the view's class.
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

      id = R.id.sensorStatusIv;
      ImageView sensorStatusIv = ViewBindings.findChildViewById(rootView, id);
      if (sensorStatusIv == null) {
        break missingId;
      }

      // The root cast happens here, after all seven children are found, so a root of the wrong
      // class is detected only when the layout is otherwise complete.
      return new FragmentDoorSensorBinding((ConstraintLayout) rootView, battery, batteryText,
          binding_headView, reload, reloadTip, sensorStatus, sensorStatusIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
