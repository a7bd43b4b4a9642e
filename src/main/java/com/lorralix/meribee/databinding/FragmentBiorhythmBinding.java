/*
 * Gives typed access to the views of the fragment_biorhythm layout. The layout holds a CurveView,
 * two RecyclerViews, a NestedScrollView, a constraint Group and an included toolbar, among other
 * children. inflate produces the tree and delegates to bind. bind checks the seventeen children
 * one by one, wraps the toolbar as a ToolbarBinding, and only then builds the object through the
 * private constructor. A failed lookup ends bind with a NullPointerException naming the view, so
 * callers never see a partly filled binding.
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
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;
import com.lorralix.meribee.views.CurveView;

public final class FragmentBiorhythmBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts it to ConstraintLayout, which fails with ClassCastException
   * if the layout root has another class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView changeMode;

  @NonNull
  public final TextView changeModeTip;

  /**
   * Typed as the app's own CurveView. If the view with this ID is of another class, the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final CurveView curveView;

  @NonNull
  public final ImageView editPoint;

  @NonNull
  public final TextView emptyBtn;

  /**
   * Group is a ConstraintLayout helper, but it carries an ID like any view. bind requires it, so
   * removing it from the layout makes every bind call throw.
   */
  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final ImageView emptyIv;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final ImageView enableIv;

  @NonNull
  public final ToolbarBinding headView;

  /**
   * A plain LinearLayout child. Like the others, it must be present for bind to succeed.
   */
  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final ImageView nextIv;

  @NonNull
  public final ImageView pointView;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final RecyclerView repeatRcv;

  @NonNull
  public final RelativeLayout rlMode;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Called only from bind, after every argument has been found and checked.
   */
  private FragmentBiorhythmBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView changeMode, @NonNull TextView changeModeTip, @NonNull CurveView curveView,
      @NonNull ImageView editPoint, @NonNull TextView emptyBtn, @NonNull Group emptyGroup,
      @NonNull ImageView emptyIv, @NonNull TextView emptyTv, @NonNull ImageView enableIv,
      @NonNull ToolbarBinding headView, @NonNull LinearLayout llLoading, @NonNull ImageView nextIv,
      @NonNull ImageView pointView, @NonNull RecyclerView rcv, @NonNull RecyclerView repeatRcv,
      @NonNull RelativeLayout rlMode, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.changeMode = changeMode;
    this.changeModeTip = changeModeTip;
    this.curveView = curveView;
    this.editPoint = editPoint;
    this.emptyBtn = emptyBtn;
    this.emptyGroup = emptyGroup;
    this.emptyIv = emptyIv;
    this.emptyTv = emptyTv;
    this.enableIv = enableIv;
    this.headView = headView;
    this.llLoading = llLoading;
    this.nextIv = nextIv;
    this.pointView = pointView;
    this.rcv = rcv;
    this.repeatRcv = repeatRcv;
    this.rlMode = rlMode;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBiorhythmBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and never attaches, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBiorhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens in the next step, which
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_biorhythm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBiorhythmBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    // Seventeen lookups run in declaration order, and id always holds the one being tried. For
    // example, if both rcv and scrollView are missing, the block exits at rcv and the message
    // names rcv.
    missingId: {
      id = R.id.changeMode;
      TextView changeMode = ViewBindings.findChildViewById(rootView, id);
      if (changeMode == null) {
        break missingId;
      }

      id = R.id.changeModeTip;
      TextView changeModeTip = ViewBindings.findChildViewById(rootView, id);
      if (changeModeTip == null) {
        break missingId;
      }

      id = R.id.curveView;
      // findChildViewById is generic, so the cast to CurveView happens at this assignment rather
      // than inside the lookup.
      CurveView curveView = ViewBindings.findChildViewById(rootView, id);
      if (curveView == null) {
        break missingId;
      }

      id = R.id.editPoint;
      ImageView editPoint = ViewBindings.findChildViewById(rootView, id);
      if (editPoint == null) {
        break missingId;
      }

      id = R.id.emptyBtn;
      TextView emptyBtn = ViewBindings.findChildViewById(rootView, id);
      if (emptyBtn == null) {
        break missingId;
      }

      id = R.id.emptyGroup;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.emptyIv;
      ImageView emptyIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyIv == null) {
        break missingId;
      }

      id = R.id.emptyTv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.enableIv;
      ImageView enableIv = ViewBindings.findChildViewById(rootView, id);
      if (enableIv == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // The included toolbar gets its own binding right after its view is found.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.llLoading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.nextIv;
      ImageView nextIv = ViewBindings.findChildViewById(rootView, id);
      if (nextIv == null) {
        break missingId;
      }

      id = R.id.pointView;
      ImageView pointView = ViewBindings.findChildViewById(rootView, id);
      if (pointView == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      // A second RecyclerView, looked up separately from rcv under its own ID.
      id = R.id.repeatRcv;
      RecyclerView repeatRcv = ViewBindings.findChildViewById(rootView, id);
      if (repeatRcv == null) {
        break missingId;
      }

      id = R.id.rlMode;
      RelativeLayout rlMode = ViewBindings.findChildViewById(rootView, id);
      if (rlMode == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The argument order must match the constructor exactly. Several neighbours share a type:
      // emptyIv, enableIv, nextIv and pointView are all ImageView, and rcv and repeatRcv are both
      // RecyclerView. Swapping two of them would still compile but would point fields at the wrong
      // views.
      return new FragmentBiorhythmBinding((ConstraintLayout) rootView, changeMode, changeModeTip,
          curveView, editPoint, emptyBtn, emptyGroup, emptyIv, emptyTv, enableIv, binding_headView,
          llLoading, nextIv, pointView, rcv, repeatRcv, rlMode, scrollView);
    }
    // Reached only through a break, with id holding the ID that failed. That ID is turned into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
