/*
 * Gives typed access to the views of the fragment_curtain layout, including a CustomProgressBar,
 * two ImageViews, several TextView buttons and labels, a Guideline and an included toolbar.
 * inflate produces the tree and delegates to bind. bind resolves the ten children by ID in a fixed
 * order, wraps the toolbar as a ToolbarBinding, and passes them to the private constructor. If any
 * child is missing, bind throws with that child's resource name instead of returning a binding.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.commonpart.views.CustomProgressBar;
import com.lorralix.meribee.R;

public final class FragmentCurtainBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts it to ConstraintLayout, so a layout root of another class fails
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CustomProgressBar from the commonpart views package. A view with this ID of another
   * class makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final CustomProgressBar cpb;

  @NonNull
  public final ImageView curtainIv;

  @NonNull
  public final TextView curtainValue;

  @NonNull
  public final TextView groupOff;

  @NonNull
  public final TextView groupOn;

  /**
   * Guideline is a ConstraintLayout positioning helper, yet bind requires it like any visible
   * child. Removing it from the layout makes every bind call throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final ImageView liftIv;

  @NonNull
  public final LinearLayout llLightSwitch;

  @NonNull
  public final TextView pauseBtn;

  /**
   * Reached only from bind. curtainValue, groupOff, groupOn and pauseBtn are all TextView, and
   * curtainIv and liftIv are both ImageView. An argument swap among these would compile but bind
   * the wrong views.
   */
  private FragmentCurtainBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomProgressBar cpb, @NonNull ImageView curtainIv,
      @NonNull TextView curtainValue, @NonNull TextView groupOff, @NonNull TextView groupOn,
      @NonNull Guideline guideline, @NonNull ToolbarBinding headView, @NonNull ImageView liftIv,
      @NonNull LinearLayout llLightSwitch, @NonNull TextView pauseBtn) {
    this.rootView = rootView;
    this.cpb = cpb;
    this.curtainIv = curtainIv;
    this.curtainValue = curtainValue;
    this.groupOff = groupOff;
    this.groupOn = groupOn;
    this.guideline = guideline;
    this.headView = headView;
    this.liftIv = liftIv;
    this.llLightSwitch = llLightSwitch;
    this.pauseBtn = pauseBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCurtainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to place getRoot() in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCurtainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while attaching is done by hand below. That step needs
    // parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_curtain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCurtainBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    // Checks start with cpb and end with pauseBtn, in the order written. For example, if guideline
    // and liftIv were both missing, the block would exit at guideline and the message would name
    // only it.
    missingId: {
      id = R.id.cpb;
      CustomProgressBar cpb = ViewBindings.findChildViewById(rootView, id);
      if (cpb == null) {
        break missingId;
      }

      id = R.id.curtainIv;
      ImageView curtainIv = ViewBindings.findChildViewById(rootView, id);
      if (curtainIv == null) {
        break missingId;
      }

      id = R.id.curtainValue;
      TextView curtainValue = ViewBindings.findChildViewById(rootView, id);
      if (curtainValue == null) {
        break missingId;
      }

      id = R.id.groupOff;
      TextView groupOff = ViewBindings.findChildViewById(rootView, id);
      if (groupOff == null) {
        break missingId;
      }

      id = R.id.groupOn;
      TextView groupOn = ViewBindings.findChildViewById(rootView, id);
      if (groupOn == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // The included toolbar is wrapped as a nested binding before liftIv is looked up.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.liftIv;
      ImageView liftIv = ViewBindings.findChildViewById(rootView, id);
      if (liftIv == null) {
        break missingId;
      }

      id = R.id.llLightSwitch;
      LinearLayout llLightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llLightSwitch == null) {
        break missingId;
      }

      id = R.id.pauseBtn;
      TextView pauseBtn = ViewBindings.findChildViewById(rootView, id);
      if (pauseBtn == null) {
        break missingId;
      }

      // Every lookup succeeded at this point. The order of values must match the constructor's
      // parameter order.
      return new FragmentCurtainBinding((ConstraintLayout) rootView, cpb, curtainIv, curtainValue,
          groupOff, groupOn, guideline, binding_headView, liftIv, llLightSwitch, pauseBtn);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
