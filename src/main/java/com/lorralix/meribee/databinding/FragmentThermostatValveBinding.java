/*
 * Gives typed, non-null references to the views of the fragment_thermostat_valve layout, so
 * callers need no findViewById calls. A binding comes either from inflate, which inflates the
 * layout and hands the new root to bind, or from bind called on a view tree inflated elsewhere.
 * bind looks up each required id under the root and wraps the headView view in a ToolbarBinding.
 * It then passes everything to the private constructor, so every field of a returned binding is
 * set. If any id is absent, bind throws instead of returning a partial binding.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class FragmentThermostatValveBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot. bind casts the given root to
   * ConstraintLayout, so the layout's root element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView antiFreezingTemperature;

  @NonNull
  public final TextView autoTarget;

  @NonNull
  public final TextView batteryPercentage;

  @NonNull
  public final ImageView childLock;

  @NonNull
  public final TextView forcedHeatingTime;

  /**
   * Holds a nested binding rather than a raw view: bind wraps the view found under R.id.headView
   * with ToolbarBinding.bind before storing it here.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final LinearLayout llFail;

  @NonNull
  public final LinearLayout llLoading;

  /**
   * Bound from the id ll_Unit, the one lookup in this class whose id name differs from its field
   * name.
   */
  @NonNull
  public final RelativeLayout llUnit;

  @NonNull
  public final TextView modeAuto;

  @NonNull
  public final TextView modeAway;

  @NonNull
  public final TextView modeForce;

  @NonNull
  public final TextView modeManual;

  @NonNull
  public final TextView modeOff;

  @NonNull
  public final TextView modeSleep;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView retryBtn;

  @NonNull
  public final RelativeLayout rlAnti;

  @NonNull
  public final RelativeLayout rlAutoTarget;

  @NonNull
  public final RelativeLayout rlForce;

  @NonNull
  public final RelativeLayout rlLock;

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
   * Only bind calls this, after every lookup has succeeded, so all arguments are non-null. Many
   * neighbouring parameters share the type TextView or RelativeLayout, so a swapped argument in
   * bind would still compile yet put a view in the wrong field.
   */
  private FragmentThermostatValveBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView antiFreezingTemperature, @NonNull TextView autoTarget,
      @NonNull TextView batteryPercentage, @NonNull ImageView childLock,
      @NonNull TextView forcedHeatingTime, @NonNull ToolbarBinding headView,
      @NonNull LinearLayout llFail, @NonNull LinearLayout llLoading, @NonNull RelativeLayout llUnit,
      @NonNull TextView modeAuto, @NonNull TextView modeAway, @NonNull TextView modeForce,
      @NonNull TextView modeManual, @NonNull TextView modeOff, @NonNull TextView modeSleep,
      @NonNull ProgressBar progressBar, @NonNull TextView retryBtn, @NonNull RelativeLayout rlAnti,
      @NonNull RelativeLayout rlAutoTarget, @NonNull RelativeLayout rlForce,
      @NonNull RelativeLayout rlLock, @NonNull RelativeLayout rlTarget,
      @NonNull TextView roomTemperatureValue, @NonNull SeekBar sbTarget,
      @NonNull NestedScrollView scrollView, @NonNull TextView targetTemperatureValue,
      @NonNull TextView temperatureUnit) {
    this.rootView = rootView;
    this.antiFreezingTemperature = antiFreezingTemperature;
    this.autoTarget = autoTarget;
    this.batteryPercentage = batteryPercentage;
    this.childLock = childLock;
    this.forcedHeatingTime = forcedHeatingTime;
    this.headView = headView;
    this.llFail = llFail;
    this.llLoading = llLoading;
    this.llUnit = llUnit;
    this.modeAuto = modeAuto;
    this.modeAway = modeAway;
    this.modeForce = modeForce;
    this.modeManual = modeManual;
    this.modeOff = modeOff;
    this.modeSleep = modeSleep;
    this.progressBar = progressBar;
    this.retryBtn = retryBtn;
    this.rlAnti = rlAnti;
    this.rlAutoTarget = rlAutoTarget;
    this.rlForce = rlForce;
    this.rlLock = rlLock;
    this.rlTarget = rlTarget;
    this.roomTemperatureValue = roomTemperatureValue;
    this.sbTarget = sbTarget;
    this.scrollView = scrollView;
    this.targetTemperatureValue = targetTemperatureValue;
    this.temperatureUnit = temperatureUnit;
  }

  /**
   * The fields all refer to views beneath this root, so this is the view to place in the
   * hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a parent;
   * the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentThermostatValveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false and, when requested, added with
   * parent.addView afterwards. That way the inflated root itself reaches bind rather than the
   * parent. A non-null parent still supplies layout params for the root during inflation. Passing
   * attachToParent true with a null parent fails at parent.addView with a NullPointerException.
   */
  @NonNull
  public static FragmentThermostatValveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_thermostat_valve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated tree whose root is a ConstraintLayout holding all the ids below.
   * ViewBindings.findChildViewById searches beneath rootView, so rootView's own id is never
   * matched.
   */
  @NonNull
  public static FragmentThermostatValveBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported below.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that
    // failed, so the code after the block can name it. Only a run in which every lookup succeeds
    // reaches the return inside.
    missingId: {
      id = R.id.antiFreezingTemperature;
      TextView antiFreezingTemperature = ViewBindings.findChildViewById(rootView, id);
      if (antiFreezingTemperature == null) {
        break missingId;
      }

      id = R.id.autoTarget;
      TextView autoTarget = ViewBindings.findChildViewById(rootView, id);
      if (autoTarget == null) {
        break missingId;
      }

      id = R.id.batteryPercentage;
      TextView batteryPercentage = ViewBindings.findChildViewById(rootView, id);
      if (batteryPercentage == null) {
        break missingId;
      }

      id = R.id.childLock;
      ImageView childLock = ViewBindings.findChildViewById(rootView, id);
      if (childLock == null) {
        break missingId;
      }

      id = R.id.forcedHeatingTime;
      TextView forcedHeatingTime = ViewBindings.findChildViewById(rootView, id);
      if (forcedHeatingTime == null) {
        break missingId;
      }

      // headView is fetched as a plain View and then wrapped, so its widget type is not checked
      // here. The nested bind runs only after the null check, and nothing here catches an
      // exception it throws.
      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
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

      // The id resource is ll_Unit while the field is llUnit; renaming either side means changing
      // this line.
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

      id = R.id.modeForce;
      TextView modeForce = ViewBindings.findChildViewById(rootView, id);
      if (modeForce == null) {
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

      id = R.id.modeSleep;
      TextView modeSleep = ViewBindings.findChildViewById(rootView, id);
      if (modeSleep == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retryBtn;
      TextView retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.rlAnti;
      RelativeLayout rlAnti = ViewBindings.findChildViewById(rootView, id);
      if (rlAnti == null) {
        break missingId;
      }

      id = R.id.rlAutoTarget;
      RelativeLayout rlAutoTarget = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoTarget == null) {
        break missingId;
      }

      id = R.id.rlForce;
      RelativeLayout rlForce = ViewBindings.findChildViewById(rootView, id);
      if (rlForce == null) {
        break missingId;
      }

      id = R.id.rlLock;
      RelativeLayout rlLock = ViewBindings.findChildViewById(rootView, id);
      if (rlLock == null) {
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

      // The cast to ConstraintLayout happens only here, after all lookups. A layout that has every
      // id but a different root type therefore fails with ClassCastException rather than the
      // missing-view error.
      return new FragmentThermostatValveBinding((ConstraintLayout) rootView, antiFreezingTemperature,
          autoTarget, batteryPercentage, childLock, forcedHeatingTime, binding_headView, llFail,
          llLoading, llUnit, modeAuto, modeAway, modeForce, modeManual, modeOff, modeSleep,
          progressBar, retryBtn, rlAnti, rlAutoTarget, rlForce, rlLock, rlTarget,
          roomTemperatureValue, sbTarget, scrollView, targetTemperatureValue, temperatureUnit);
    }
    // Example: if autoTarget is absent, antiFreezingTemperature is found, id becomes
    // R.id.autoTarget, the lookup returns null and control lands here. getResourceName turns that
    // int into the full name, of the form package:id/autoTarget, which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
