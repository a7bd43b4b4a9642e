/*
 * Connects the point-edit layout, R.layout.fragment_point_edit, to typed fields. inflate builds
 * the view tree and hands its root to bind. bind looks up thirteen views by id under that root,
 * wraps the included toolbar in a ToolbarBinding, and passes everything to the private constructor
 * with the root cast to ConstraintLayout. Fields are final and set once, and a missing view ends
 * binding with a NullPointerException naming its resource id, so a partly filled instance is never
 * returned.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.lorralix.meribee.R;

public final class FragmentPointEditBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, whose return type narrows View to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView brValue;

  @NonNull
  public final TextView cctValue;

  @NonNull
  public final TextView delete;

  /**
   * Held as a ToolbarBinding rather than a View, so the included toolbar's inner views are reached
   * as typed fields through it.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final WheelView hourWheel;

  @NonNull
  public final LinearLayout lltime;

  @NonNull
  public final WheelView minWheel;

  @NonNull
  public final EditText pointName;

  @NonNull
  public final RelativeLayout rlCct;

  @NonNull
  public final RelativeLayout rlbr;

  @NonNull
  public final SeekBar sbBr;

  @NonNull
  public final SeekBar sbCct;

  @NonNull
  public final NestedScrollView scrollView;

  private FragmentPointEditBinding(@NonNull ConstraintLayout rootView, @NonNull TextView brValue,
      @NonNull TextView cctValue, @NonNull TextView delete, @NonNull ToolbarBinding headView,
      @NonNull WheelView hourWheel, @NonNull LinearLayout lltime, @NonNull WheelView minWheel,
      @NonNull EditText pointName, @NonNull RelativeLayout rlCct, @NonNull RelativeLayout rlbr,
      @NonNull SeekBar sbBr, @NonNull SeekBar sbCct, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.brValue = brValue;
    this.cctValue = cctValue;
    this.delete = delete;
    this.headView = headView;
    this.hourWheel = hourWheel;
    this.lltime = lltime;
    this.minWheel = minWheel;
    this.pointName = pointName;
    this.rlCct = rlCct;
    this.rlbr = rlbr;
    this.sbBr = sbBr;
    this.sbCct = sbCct;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater builds no layout params for the root from a
   * container; use the three-argument form when the container is known.
   */
  @NonNull
  public static FragmentPointEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPointEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches below by hand; passing parent still lets
    // the inflater build the root's layout params for that container.
    View root = inflater.inflate(R.layout.fragment_point_edit, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPointEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Example: if brValue and cctValue are found but delete is absent, id is R.id.delete at the
      // break and the ten later views are never searched.
      id = R.id.brValue;
      TextView brValue = ViewBindings.findChildViewById(rootView, id);
      if (brValue == null) {
        break missingId;
      }

      id = R.id.cctValue;
      TextView cctValue = ViewBindings.findChildViewById(rootView, id);
      if (cctValue == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.headView;
      // Found as a plain View and wrapped by ToolbarBinding.bind on the next line before the
      // remaining lookups continue.
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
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

      id = R.id.minWheel;
      WheelView minWheel = ViewBindings.findChildViewById(rootView, id);
      if (minWheel == null) {
        break missingId;
      }

      id = R.id.pointName;
      EditText pointName = ViewBindings.findChildViewById(rootView, id);
      if (pointName == null) {
        break missingId;
      }

      id = R.id.rlCct;
      RelativeLayout rlCct = ViewBindings.findChildViewById(rootView, id);
      if (rlCct == null) {
        break missingId;
      }

      id = R.id.rlbr;
      RelativeLayout rlbr = ViewBindings.findChildViewById(rootView, id);
      if (rlbr == null) {
        break missingId;
      }

      id = R.id.sbBr;
      SeekBar sbBr = ViewBindings.findChildViewById(rootView, id);
      if (sbBr == null) {
        break missingId;
      }

      id = R.id.sbCct;
      SeekBar sbCct = ViewBindings.findChildViewById(rootView, id);
      if (sbCct == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentPointEditBinding((ConstraintLayout) rootView, brValue, cctValue, delete,
          binding_headView, hourWheel, lltime, minWheel, pointName, rlCct, rlbr, sbBr, sbCct,
          scrollView);
    }
    // Converts the numeric id into its resource name in the package:type/entry form, so a missing
    // sbCct yields a message ending in id/sbCct.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
