/*
 * Binds the activity_heat_time layout: a toolbar, a SeekBar and three TextViews under a
 * ConstraintLayout root. Callers inflate through either overload, which ends in bind; bind looks
 * each view up by id in a fixed order, wraps the toolbar in a ToolbarBinding, and only then
 * constructs the binding. The binding reads and sets nothing on these views; it only holds the
 * references.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class ActivityHeatTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The toolbar's children are reached through this nested binding's fields, not through a raw
   * View.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final TextView maxValue;

  @NonNull
  public final TextView minValue;

  @NonNull
  public final SeekBar sbTime;

  @NonNull
  public final TextView time;

  /**
   * Private, so bind is the only way in, and every argument has passed a null check before it
   * arrives here.
   */
  private ActivityHeatTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding headView, @NonNull TextView maxValue, @NonNull TextView minValue,
      @NonNull SeekBar sbTime, @NonNull TextView time) {
    this.rootView = rootView;
    this.headView = headView;
    this.maxValue = maxValue;
    this.minValue = minValue;
    this.sbTime = sbTime;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeatTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeatTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_heat_time, parent, false);
    // Attachment is done by hand after inflating; a null parent works only with attachToParent
    // false, which is what the one-argument overload passes.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeatTimeBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // The nested bind runs before maxValue is looked up, so anything it raises comes ahead of
      // any later missing-id error.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.maxValue;
      TextView maxValue = ViewBindings.findChildViewById(rootView, id);
      if (maxValue == null) {
        break missingId;
      }

      id = R.id.minValue;
      TextView minValue = ViewBindings.findChildViewById(rootView, id);
      if (minValue == null) {
        break missingId;
      }

      id = R.id.sbTime;
      SeekBar sbTime = ViewBindings.findChildViewById(rootView, id);
      if (sbTime == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new ActivityHeatTimeBinding((ConstraintLayout) rootView, binding_headView, maxValue,
          minValue, sbTime, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
