/*
 * Gives typed access to the views of the fragment_change_mode layout, including an hour WheelView,
 * two selectable rows with their ImageView markers, and an included toolbar. inflate creates the
 * tree and hands the root to bind. bind finds the eight children by ID in a fixed order, wraps the
 * toolbar as a ToolbarBinding, and stores everything in final fields through the private
 * constructor. A child that cannot be found stops bind with an exception naming it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.lorralix.meribee.R;

public final class FragmentChangeModeBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so a layout root of another class throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView delaySelect;

  @NonNull
  public final ImageView gradualSelect;

  @NonNull
  public final ToolbarBinding headView;

  /**
   * Typed as the imported WheelView. A view with this ID of any other class makes the assignment
   * in bind throw ClassCastException.
   */
  @NonNull
  public final WheelView hourWheel;

  @NonNull
  public final LinearLayout lltime;

  @NonNull
  public final TextView makeChange;

  @NonNull
  public final RelativeLayout rlModeDuration;

  @NonNull
  public final RelativeLayout rlModeGradual;

  /**
   * Only bind calls this, in the parameter order shown. delaySelect and gradualSelect are both
   * ImageView, and rlModeDuration and rlModeGradual are both RelativeLayout. Swapping either pair
   * would compile and silently cross the fields.
   */
  private FragmentChangeModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView delaySelect, @NonNull ImageView gradualSelect,
      @NonNull ToolbarBinding headView, @NonNull WheelView hourWheel, @NonNull LinearLayout lltime,
      @NonNull TextView makeChange, @NonNull RelativeLayout rlModeDuration,
      @NonNull RelativeLayout rlModeGradual) {
    this.rootView = rootView;
    this.delaySelect = delaySelect;
    this.gradualSelect = gradualSelect;
    this.headView = headView;
    this.hourWheel = hourWheel;
    this.lltime = lltime;
    this.makeChange = makeChange;
    this.rlModeDuration = rlModeDuration;
    this.rlModeGradual = rlModeGradual;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeModeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout attributes have no parent
    // to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it supply layout parameters while attaching is done below. A null
    // parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_change_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeModeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    // Lookups run delaySelect, gradualSelect, headView, hourWheel, lltime, makeChange, then the
    // two rl rows. For example, if hourWheel and makeChange are both absent, the block exits at
    // hourWheel and only that ID reaches the message.
    missingId: {
      id = R.id.delaySelect;
      ImageView delaySelect = ViewBindings.findChildViewById(rootView, id);
      if (delaySelect == null) {
        break missingId;
      }

      id = R.id.gradualSelect;
      ImageView gradualSelect = ViewBindings.findChildViewById(rootView, id);
      if (gradualSelect == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // The toolbar is bound as its own nested binding as soon as its view is found.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.hourWheel;
      WheelView hourWheel = ViewBindings.findChildViewById(rootView, id);
      if (hourWheel == null) {
        break missingId;
      }

      id = R.id.lltime;
      LinearLayout lltime = ViewBindings.findChildViewById(rootView, id);
      if (lltime == null) {
        break missingId;
      }

      id = R.id.makeChange;
      TextView makeChange = ViewBindings.findChildViewById(rootView, id);
      if (makeChange == null) {
        break missingId;
      }

      id = R.id.rlModeDuration;
      RelativeLayout rlModeDuration = ViewBindings.findChildViewById(rootView, id);
      if (rlModeDuration == null) {
        break missingId;
      }

      id = R.id.rlModeGradual;
      RelativeLayout rlModeGradual = ViewBindings.findChildViewById(rootView, id);
      if (rlModeGradual == null) {
        break missingId;
      }

      return new FragmentChangeModeBinding((ConstraintLayout) rootView, delaySelect, gradualSelect,
          binding_headView, hourWheel, lltime, makeChange, rlModeDuration, rlModeGradual);
    }
    // id still holds the lookup that failed. getResourceName turns it into the full
    // package:type/entry name appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
