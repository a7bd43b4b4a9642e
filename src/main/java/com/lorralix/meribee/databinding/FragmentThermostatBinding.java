/*
 * Gives typed access to the thermostat layout's views under a ConstraintLayout root: five mode
 * TextViews, temperature value TextViews, a SeekBar, a ProgressBar, a NestedScrollView, several
 * LinearLayout and RelativeLayout containers and a ToolbarBinding for the header. Both inflate
 * overloads end in bind, which checks twenty children one at a time in a fixed order and builds an
 * instance only when all are found. The fields are set once in the private constructor and never
 * reassigned, so a holder of the binding can read them without null checks.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class FragmentThermostatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView autoTarget;

  @NonNull
  public final TextView floorTemperatureValue;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final LinearLayout llFail;

  @NonNull
  public final LinearLayout llLoading;

  /**
   * Declared as RelativeLayout even though its name starts with ll, matching the type looked up
   * for ll_Unit in bind.
   */
  @NonNull
  public final RelativeLayout llUnit;

  @NonNull
  public final TextView modeAuto;

  @NonNull
  public final TextView modeAway;

  @NonNull
  public final TextView modeDry;

  @NonNull
  public final TextView modeManual;

  @NonNull
  public final TextView modeOff;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView retryBtn;

  @NonNull
  public final RelativeLayout rlAutoTarget;

  @NonNull
  public final RelativeLayout rlTarget;

  @NonNull
  public final TextView roomTemperatureValue;

  @NonNull
  public final SeekBar sbTarget;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView targetTemperatureValue;

  @NonNull
  public final TextView temperatureUnit;

  /**
   * Most parameters share the type TextView, so swapping two of them in the call from bind still
   * compiles; the argument order there must follow this list.
   */
  private FragmentThermostatBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView autoTarget, @NonNull TextView floorTemperatureValue,
      @NonNull ToolbarBinding headView, @NonNull LinearLayout llFail,
      @NonNull LinearLayout llLoading, @NonNull RelativeLayout llUnit, @NonNull TextView modeAuto,
      @NonNull TextView modeAway, @NonNull TextView modeDry, @NonNull TextView modeManual,
      @NonNull TextView modeOff, @NonNull ProgressBar progressBar, @NonNull TextView retryBtn,
      @NonNull RelativeLayout rlAutoTarget, @NonNull RelativeLayout rlTarget,
      @NonNull TextView roomTemperatureValue, @NonNull SeekBar sbTarget,
      @NonNull NestedScrollView scrollView, @NonNull TextView targetTemperatureValue,
      @NonNull TextView temperatureUnit) {
    this.rootView = rootView;
    this.autoTarget = autoTarget;
    this.floorTemperatureValue = floorTemperatureValue;
    this.headView = headView;
    this.llFail = llFail;
    this.llLoading = llLoading;
    this.llUnit = llUnit;
    this.modeAuto = modeAuto;
    this.modeAway = modeAway;
    this.modeDry = modeDry;
    this.modeManual = modeManual;
    this.modeOff = modeOff;
    this.progressBar = progressBar;
    this.retryBtn = retryBtn;
    this.rlAutoTarget = rlAutoTarget;
    this.rlTarget = rlTarget;
    this.roomTemperatureValue = roomTemperatureValue;
    this.sbTarget = sbTarget;
    this.scrollView = scrollView;
    this.targetTemperatureValue = targetTemperatureValue;
    this.temperatureUnit = temperatureUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThermostatBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with attachToParent false: the root stays detached and gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThermostatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; when attachToParent is true the root is
    // attached through addView below, which needs parent non-null.
    View root = inflater.inflate(R.layout.fragment_thermostat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThermostatBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent only the first is reported;
      // with modeDry and sbTarget both missing, the error names modeDry.
      id = R.id.autoTarget;
      TextView autoTarget = ViewBindings.findChildViewById(rootView, id);
      if (autoTarget == null) {
        break missingId;
      }

      // The resource id is floor_TemperatureValue while the field is floorTemperatureValue;
      // searching the layout for the field name will not find it.
      id = R.id.floor_TemperatureValue;
      TextView floorTemperatureValue = ViewBindings.findChildViewById(rootView, id);
      if (floorTemperatureValue == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // Unlike the other children, the header is exposed as a ToolbarBinding rather than the raw
      // View found here.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.llFail;
      LinearLayout llFail = ViewBindings.findChildViewById(rootView, id);
      if (llFail == null) {
        break missingId;
      }

      id = R.id.llLoading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      // Id ll_Unit is stored in field llUnit, another case where the layout id and the field name
      // differ.
      id = R.id.ll_Unit;
      RelativeLayout llUnit = ViewBindings.findChildViewById(rootView, id);
      if (llUnit == null) {
        break missingId;
      }

      id = R.id.modeAuto;
      TextView modeAuto = ViewBindings.findChildViewById(rootView, id);
      if (modeAuto == null) {
        break missingId;
      }

      id = R.id.modeAway;
      TextView modeAway = ViewBindings.findChildViewById(rootView, id);
      if (modeAway == null) {
        break missingId;
      }

      id = R.id.modeDry;
      TextView modeDry = ViewBindings.findChildViewById(rootView, id);
      if (modeDry == null) {
        break missingId;
      }

      id = R.id.modeManual;
      TextView modeManual = ViewBindings.findChildViewById(rootView, id);
      if (modeManual == null) {
        break missingId;
      }

      id = R.id.modeOff;
      TextView modeOff = ViewBindings.findChildViewById(rootView, id);
      if (modeOff == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Like every lookup here, a view with this id but a type other than ProgressBar fails with
      // ClassCastException at the assignment, not with the missing-view error.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retryBtn;
      TextView retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.rlAutoTarget;
      RelativeLayout rlAutoTarget = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoTarget == null) {
        break missingId;
      }

      id = R.id.rlTarget;
      RelativeLayout rlTarget = ViewBindings.findChildViewById(rootView, id);
      if (rlTarget == null) {
        break missingId;
      }

      id = R.id.roomTemperatureValue;
      TextView roomTemperatureValue = ViewBindings.findChildViewById(rootView, id);
      if (roomTemperatureValue == null) {
        break missingId;
      }

      id = R.id.sbTarget;
      SeekBar sbTarget = ViewBindings.findChildViewById(rootView, id);
      if (sbTarget == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // NestedScrollView comes from androidx.core, so the layout's view with this id must be that
      // class or a subclass of it.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.targetTemperatureValue;
      TextView targetTemperatureValue = ViewBindings.findChildViewById(rootView, id);
      if (targetTemperatureValue == null) {
        break missingId;
      }

      id = R.id.temperatureUnit;
      TextView temperatureUnit = ViewBindings.findChildViewById(rootView, id);
      if (temperatureUnit == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the cast then requires a ConstraintLayout
      // root, and the arguments must line up with the constructor's parameter order.
      return new FragmentThermostatBinding((ConstraintLayout) rootView, autoTarget,
          floorTemperatureValue, binding_headView, llFail, llLoading, llUnit, modeAuto, modeAway,
          modeDry, modeManual, modeOff, progressBar, retryBtn, rlAutoTarget, rlTarget,
          roomTemperatureValue, sbTarget, scrollView, targetTemperatureValue, temperatureUnit);
    }
    // At this point id holds the first missing view's id, for example R.id.retryBtn if everything
    // before it was found, and getResourceName turns it into a name of the form
    // package:id/retryBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
