/*
 * Holds typed references to the views of the fragment_action layout, so callers use fields instead
 * of repeated findViewById calls. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind looks up each required id under the root in a fixed order and wraps the included toolbar in
 * its own ToolbarBinding. It then hands all results to the private constructor. The first id that
 * is not found stops binding with a NullPointerException naming that id, and the object keeps no
 * state beyond these final references.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.commonpart.views.CctPickerView;
import com.lorralix.commonpart.views.ColorPickerView;
import com.lorralix.meribee.R;

/**
 * Instances can only be created through bind, because the constructor is private, so each public
 * field refers to a view found under the same root. Fields are final and are never reassigned
 * after construction.
 */
public final class FragmentActionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed as ConstraintLayout because bind casts the
   * root to that type before constructing.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView autoEnable;

  @NonNull
  public final TextView brValue;

  @NonNull
  public final CctPickerView cctPick;

  @NonNull
  public final TextView cctValue;

  @NonNull
  public final ColorPickerView colorPick;

  @NonNull
  public final ImageView delayIv;

  @NonNull
  public final TextView delayTime;

  @NonNull
  public final EditText editValue;

  @NonNull
  public final RadioButton equal;

  /**
   * Not a view but a nested binding: bind finds the view with id headView and passes it to
   * ToolbarBinding.bind, so toolbar children are reached through this object's fields.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RadioButton less;

  @NonNull
  public final RadioButton lessEqual;

  @NonNull
  public final RadioGroup llCompare;

  @NonNull
  public final TextView maxCct;

  @NonNull
  public final ImageView maxIv;

  @NonNull
  public final ImageView maxNextIv;

  @NonNull
  public final TextView minCct;

  @NonNull
  public final ImageView minIv;

  @NonNull
  public final ImageView minNextIv;

  @NonNull
  public final RadioButton more;

  @NonNull
  public final RadioButton moreEqual;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView nextIv;

  @NonNull
  public final TextView rangeTv;

  @NonNull
  public final TextView rate;

  @NonNull
  public final ImageView rateIv;

  @NonNull
  public final ImageView rateNextIv;

  @NonNull
  public final TextView remove;

  @NonNull
  public final RelativeLayout rlDelay;

  @NonNull
  public final RelativeLayout rlMax;

  @NonNull
  public final RelativeLayout rlMin;

  @NonNull
  public final RelativeLayout rlRate;

  @NonNull
  public final RelativeLayout rlStep;

  @NonNull
  public final RelativeLayout rlTransitionTime;

  @NonNull
  public final RelativeLayout rlTriggerMethod;

  @NonNull
  public final RelativeLayout rlValueSet;

  @NonNull
  public final RelativeLayout rlbr;

  @NonNull
  public final SeekBar sbBr;

  /**
   * Bound with its exact Space type, so a different widget carrying this id in the layout would
   * fail the implicit cast in bind.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final TextView state;

  @NonNull
  public final ImageView stepIv;

  @NonNull
  public final ImageView stepNextIv;

  @NonNull
  public final TextView stepSize;

  @NonNull
  public final TextView transitionTime;

  @NonNull
  public final ImageView transitionTimeIv;

  @NonNull
  public final ImageView transitionTimeNextIv;

  @NonNull
  public final TextView triggerMethod;

  @NonNull
  public final TextView triggerMethodTip;

  @NonNull
  public final TextView unitText;

  /**
   * Declared as a plain View, so bind accepts any widget type carrying this id; callers must cast
   * it themselves if they need a specific type.
   */
  @NonNull
  public final View view;

  /**
   * Only called from bind after every lookup succeeded. The argument order must match the call in
   * bind exactly: fourteen parameters are ImageView and many more are TextView or RelativeLayout,
   * so swapping two of the same type would still compile but wire the fields to the wrong views.
   */
  private FragmentActionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView autoEnable,
      @NonNull TextView brValue, @NonNull CctPickerView cctPick, @NonNull TextView cctValue,
      @NonNull ColorPickerView colorPick, @NonNull ImageView delayIv, @NonNull TextView delayTime,
      @NonNull EditText editValue, @NonNull RadioButton equal, @NonNull ToolbarBinding headView,
      @NonNull ImageView icon, @NonNull RadioButton less, @NonNull RadioButton lessEqual,
      @NonNull RadioGroup llCompare, @NonNull TextView maxCct, @NonNull ImageView maxIv,
      @NonNull ImageView maxNextIv, @NonNull TextView minCct, @NonNull ImageView minIv,
      @NonNull ImageView minNextIv, @NonNull RadioButton more, @NonNull RadioButton moreEqual,
      @NonNull TextView name, @NonNull ImageView nextIv, @NonNull TextView rangeTv,
      @NonNull TextView rate, @NonNull ImageView rateIv, @NonNull ImageView rateNextIv,
      @NonNull TextView remove, @NonNull RelativeLayout rlDelay, @NonNull RelativeLayout rlMax,
      @NonNull RelativeLayout rlMin, @NonNull RelativeLayout rlRate, @NonNull RelativeLayout rlStep,
      @NonNull RelativeLayout rlTransitionTime, @NonNull RelativeLayout rlTriggerMethod,
      @NonNull RelativeLayout rlValueSet, @NonNull RelativeLayout rlbr, @NonNull SeekBar sbBr,
      @NonNull Space space, @NonNull TextView state, @NonNull ImageView stepIv,
      @NonNull ImageView stepNextIv, @NonNull TextView stepSize, @NonNull TextView transitionTime,
      @NonNull ImageView transitionTimeIv, @NonNull ImageView transitionTimeNextIv,
      @NonNull TextView triggerMethod, @NonNull TextView triggerMethodTip,
      @NonNull TextView unitText, @NonNull View view) {
    this.rootView = rootView;
    this.autoEnable = autoEnable;
    this.brValue = brValue;
    this.cctPick = cctPick;
    this.cctValue = cctValue;
    this.colorPick = colorPick;
    this.delayIv = delayIv;
    this.delayTime = delayTime;
    this.editValue = editValue;
    this.equal = equal;
    this.headView = headView;
    this.icon = icon;
    this.less = less;
    this.lessEqual = lessEqual;
    this.llCompare = llCompare;
    this.maxCct = maxCct;
    this.maxIv = maxIv;
    this.maxNextIv = maxNextIv;
    this.minCct = minCct;
    this.minIv = minIv;
    this.minNextIv = minNextIv;
    this.more = more;
    this.moreEqual = moreEqual;
    this.name = name;
    this.nextIv = nextIv;
    this.rangeTv = rangeTv;
    this.rate = rate;
    this.rateIv = rateIv;
    this.rateNextIv = rateNextIv;
    this.remove = remove;
    this.rlDelay = rlDelay;
    this.rlMax = rlMax;
    this.rlMin = rlMin;
    this.rlRate = rlRate;
    this.rlStep = rlStep;
    this.rlTransitionTime = rlTransitionTime;
    this.rlTriggerMethod = rlTriggerMethod;
    this.rlValueSet = rlValueSet;
    this.rlbr = rlbr;
    this.sbBr = sbBr;
    this.space = space;
    this.state = state;
    this.stepIv = stepIv;
    this.stepNextIv = stepNextIv;
    this.stepSize = stepSize;
    this.transitionTime = transitionTime;
    this.transitionTimeIv = transitionTimeIv;
    this.transitionTimeNextIv = transitionTimeNextIv;
    this.triggerMethod = triggerMethod;
    this.triggerMethodTip = triggerMethodTip;
    this.unitText = unitText;
    this.view = view;
  }

  /**
   * Returns the root passed to bind, which for the inflate methods is the inflated layout root
   * itself rather than the parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No-parent form: the root is inflated without parent layout params and is not attached, so the
   * caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so layout params can be generated from it, but always inflates with
    // attachToRoot false, so root is the layout's own root view and not the parent; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.fragment_action, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths funnel into bind, so a layout lacking a required id fails here in the
    // same way as a direct bind call.
    return bind(root);
  }

  @NonNull
  public static FragmentActionBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup currently being attempted, so after a break it names
    // exactly the view that was missing.
    int id;
    // A labeled block serves as the single exit for every failed lookup: each null result breaks
    // out to the exception code after the block, while full success returns from inside it.
    missingId: {
      id = R.id.autoEnable;
      // findChildViewById searches below rootView and is generic, so its result is assigned to the
      // expected widget type without a written cast; a view with this id but an incompatible class
      // throws ClassCastException at the assignment instead of returning null.
      ImageView autoEnable = ViewBindings.findChildViewById(rootView, id);
      if (autoEnable == null) {
        break missingId;
      }

      id = R.id.brValue;
      TextView brValue = ViewBindings.findChildViewById(rootView, id);
      if (brValue == null) {
        break missingId;
      }

      id = R.id.cctPick;
      CctPickerView cctPick = ViewBindings.findChildViewById(rootView, id);
      if (cctPick == null) {
        break missingId;
      }

      id = R.id.cctValue;
      TextView cctValue = ViewBindings.findChildViewById(rootView, id);
      if (cctValue == null) {
        break missingId;
      }

      id = R.id.colorPick;
      ColorPickerView colorPick = ViewBindings.findChildViewById(rootView, id);
      if (colorPick == null) {
        break missingId;
      }

      id = R.id.delayIv;
      ImageView delayIv = ViewBindings.findChildViewById(rootView, id);
      if (delayIv == null) {
        break missingId;
      }

      id = R.id.delayTime;
      TextView delayTime = ViewBindings.findChildViewById(rootView, id);
      if (delayTime == null) {
        break missingId;
      }

      id = R.id.editValue;
      EditText editValue = ViewBindings.findChildViewById(rootView, id);
      if (editValue == null) {
        break missingId;
      }

      id = R.id.equal;
      RadioButton equal = ViewBindings.findChildViewById(rootView, id);
      if (equal == null) {
        break missingId;
      }

      id = R.id.headView;
      // Fetched as a plain View because only its id is checked here; its children are resolved by
      // the nested binding on the next step.
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // The nested binding, not the raw headView view, is what the constructor receives and what
      // the headView field holds.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.less;
      RadioButton less = ViewBindings.findChildViewById(rootView, id);
      if (less == null) {
        break missingId;
      }

      id = R.id.lessEqual;
      RadioButton lessEqual = ViewBindings.findChildViewById(rootView, id);
      if (lessEqual == null) {
        break missingId;
      }

      id = R.id.llCompare;
      // Bound as a RadioGroup separately from the five comparison RadioButton fields, each of
      // which has its own lookup and null check.
      RadioGroup llCompare = ViewBindings.findChildViewById(rootView, id);
      if (llCompare == null) {
        break missingId;
      }

      id = R.id.maxCct;
      TextView maxCct = ViewBindings.findChildViewById(rootView, id);
      if (maxCct == null) {
        break missingId;
      }

      id = R.id.maxIv;
      ImageView maxIv = ViewBindings.findChildViewById(rootView, id);
      if (maxIv == null) {
        break missingId;
      }

      id = R.id.maxNextIv;
      ImageView maxNextIv = ViewBindings.findChildViewById(rootView, id);
      if (maxNextIv == null) {
        break missingId;
      }

      id = R.id.minCct;
      TextView minCct = ViewBindings.findChildViewById(rootView, id);
      if (minCct == null) {
        break missingId;
      }

      id = R.id.minIv;
      ImageView minIv = ViewBindings.findChildViewById(rootView, id);
      if (minIv == null) {
        break missingId;
      }

      id = R.id.minNextIv;
      ImageView minNextIv = ViewBindings.findChildViewById(rootView, id);
      if (minNextIv == null) {
        break missingId;
      }

      id = R.id.more;
      RadioButton more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.moreEqual;
      RadioButton moreEqual = ViewBindings.findChildViewById(rootView, id);
      if (moreEqual == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nextIv;
      ImageView nextIv = ViewBindings.findChildViewById(rootView, id);
      if (nextIv == null) {
        break missingId;
      }

      id = R.id.rangeTv;
      TextView rangeTv = ViewBindings.findChildViewById(rootView, id);
      if (rangeTv == null) {
        break missingId;
      }

      id = R.id.rate;
      TextView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.rateIv;
      ImageView rateIv = ViewBindings.findChildViewById(rootView, id);
      if (rateIv == null) {
        break missingId;
      }

      id = R.id.rateNextIv;
      ImageView rateNextIv = ViewBindings.findChildViewById(rootView, id);
      if (rateNextIv == null) {
        break missingId;
      }

      id = R.id.remove;
      TextView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.rlDelay;
      RelativeLayout rlDelay = ViewBindings.findChildViewById(rootView, id);
      if (rlDelay == null) {
        break missingId;
      }

      id = R.id.rlMax;
      RelativeLayout rlMax = ViewBindings.findChildViewById(rootView, id);
      if (rlMax == null) {
        break missingId;
      }

      id = R.id.rlMin;
      RelativeLayout rlMin = ViewBindings.findChildViewById(rootView, id);
      if (rlMin == null) {
        break missingId;
      }

      id = R.id.rlRate;
      RelativeLayout rlRate = ViewBindings.findChildViewById(rootView, id);
      if (rlRate == null) {
        break missingId;
      }

      id = R.id.rlStep;
      RelativeLayout rlStep = ViewBindings.findChildViewById(rootView, id);
      if (rlStep == null) {
        break missingId;
      }

      id = R.id.rlTransitionTime;
      RelativeLayout rlTransitionTime = ViewBindings.findChildViewById(rootView, id);
      if (rlTransitionTime == null) {
        break missingId;
      }

      id = R.id.rlTriggerMethod;
      RelativeLayout rlTriggerMethod = ViewBindings.findChildViewById(rootView, id);
      if (rlTriggerMethod == null) {
        break missingId;
      }

      id = R.id.rlValueSet;
      RelativeLayout rlValueSet = ViewBindings.findChildViewById(rootView, id);
      if (rlValueSet == null) {
        break missingId;
      }

      id = R.id.rlbr;
      RelativeLayout rlbr = ViewBindings.findChildViewById(rootView, id);
      if (rlbr == null) {
        break missingId;
      }

      id = R.id.sbBr;
      // Each lookup follows the same pattern: set id first, then search, then break on null, so
      // the reported id always matches the failed search.
      SeekBar sbBr = ViewBindings.findChildViewById(rootView, id);
      if (sbBr == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.stepIv;
      ImageView stepIv = ViewBindings.findChildViewById(rootView, id);
      if (stepIv == null) {
        break missingId;
      }

      id = R.id.stepNextIv;
      ImageView stepNextIv = ViewBindings.findChildViewById(rootView, id);
      if (stepNextIv == null) {
        break missingId;
      }

      id = R.id.stepSize;
      TextView stepSize = ViewBindings.findChildViewById(rootView, id);
      if (stepSize == null) {
        break missingId;
      }

      id = R.id.transitionTime;
      TextView transitionTime = ViewBindings.findChildViewById(rootView, id);
      if (transitionTime == null) {
        break missingId;
      }

      id = R.id.transitionTimeIv;
      ImageView transitionTimeIv = ViewBindings.findChildViewById(rootView, id);
      if (transitionTimeIv == null) {
        break missingId;
      }

      id = R.id.transitionTimeNextIv;
      ImageView transitionTimeNextIv = ViewBindings.findChildViewById(rootView, id);
      if (transitionTimeNextIv == null) {
        break missingId;
      }

      id = R.id.triggerMethod;
      TextView triggerMethod = ViewBindings.findChildViewById(rootView, id);
      if (triggerMethod == null) {
        break missingId;
      }

      id = R.id.triggerMethodTip;
      TextView triggerMethodTip = ViewBindings.findChildViewById(rootView, id);
      if (triggerMethodTip == null) {
        break missingId;
      }

      id = R.id.unitText;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every required id in this layout was found.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind throws ClassCastException for a root of
      // another type even when every id is present.
      return new FragmentActionBinding((ConstraintLayout) rootView, autoEnable, brValue, cctPick,
          cctValue, colorPick, delayIv, delayTime, editValue, equal, binding_headView, icon, less,
          lessEqual, llCompare, maxCct, maxIv, maxNextIv, minCct, minIv, minNextIv, more, moreEqual,
          name, nextIv, rangeTv, rate, rateIv, rateNextIv, remove, rlDelay, rlMax, rlMin, rlRate,
          rlStep, rlTransitionTime, rlTriggerMethod, rlValueSet, rlbr, sbBr, space, state, stepIv,
          stepNextIv, stepSize, transitionTime, transitionTimeIv, transitionTimeNextIv,
          triggerMethod, triggerMethodTip, unitText, view);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry form, for example a name ending in id/rangeTv when rangeTv was the first
    // view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Because lookups run in a fixed order and stop at the first failure, only one missing id is
    // reported even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
