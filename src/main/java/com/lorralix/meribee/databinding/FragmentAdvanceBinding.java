/*
 * Gives typed access to the views of the fragment_advance layout, whose root is a LinearLayout.
 * inflate creates the tree and delegates to bind. bind finds each of the seven children by ID in a
 * fixed order, turns the included header into a ToolbarBinding, and passes them all to the private
 * constructor. A required view that is absent stops bind with an exception naming that view, so
 * every public field of a returned instance is set.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class FragmentAdvanceBinding implements ViewBinding {
  /**
   * Holds the root passed to bind. bind casts it to LinearLayout, so binding a tree whose root has
   * another class throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dimmingCurve;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final TextView pwm;

  @NonNull
  public final RelativeLayout rlDimmingCurve;

  @NonNull
  public final RelativeLayout rlPwm;

  @NonNull
  public final RelativeLayout rlSwitchType;

  @NonNull
  public final TextView switchType;

  private FragmentAdvanceBinding(@NonNull LinearLayout rootView, @NonNull TextView dimmingCurve,
      @NonNull ToolbarBinding headView, @NonNull TextView pwm,
      @NonNull RelativeLayout rlDimmingCurve, @NonNull RelativeLayout rlPwm,
      @NonNull RelativeLayout rlSwitchType, @NonNull TextView switchType) {
    this.rootView = rootView;
    this.dimmingCurve = dimmingCurve;
    this.headView = headView;
    this.pwm = pwm;
    this.rlDimmingCurve = rlDimmingCurve;
    this.rlPwm = rlPwm;
    this.rlSwitchType = rlSwitchType;
    this.switchType = switchType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes have nothing to be resolved
    // against. Use the three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The view is added by hand below, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_advance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvanceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    // Children are checked in the order dimmingCurve, headView, pwm, the three rl rows, then
    // switchType. For example, if pwm and switchType are both missing, only pwm is named, because
    // the block exits at the first gap.
    missingId: {
      id = R.id.dimmingCurve;
      TextView dimmingCurve = ViewBindings.findChildViewById(rootView, id);
      if (dimmingCurve == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // The header is wrapped in its own binding before pwm is looked up.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.pwm;
      TextView pwm = ViewBindings.findChildViewById(rootView, id);
      if (pwm == null) {
        break missingId;
      }

      id = R.id.rlDimmingCurve;
      RelativeLayout rlDimmingCurve = ViewBindings.findChildViewById(rootView, id);
      if (rlDimmingCurve == null) {
        break missingId;
      }

      id = R.id.rlPwm;
      RelativeLayout rlPwm = ViewBindings.findChildViewById(rootView, id);
      if (rlPwm == null) {
        break missingId;
      }

      id = R.id.rlSwitchType;
      RelativeLayout rlSwitchType = ViewBindings.findChildViewById(rootView, id);
      if (rlSwitchType == null) {
        break missingId;
      }

      id = R.id.switchType;
      TextView switchType = ViewBindings.findChildViewById(rootView, id);
      if (switchType == null) {
        break missingId;
      }

      return new FragmentAdvanceBinding((LinearLayout) rootView, dimmingCurve, binding_headView, pwm,
          rlDimmingCurve, rlPwm, rlSwitchType, switchType);
    }
    // getResourceName gives the full package:type/entry name of the ID that failed, and concat
    // appends it to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
