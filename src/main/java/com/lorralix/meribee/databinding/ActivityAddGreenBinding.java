/*
 * Gives typed references to the activity_add_green layout's toolbar include, two ImageView and
 * LinearLayout pairs for the key rows, a GifImageView, a RecyclerView and several TextViews. Both
 * inflate overloads end in bind. bind resolves sixteen views one by one, and on the first failed
 * lookup it breaks out of the labeled block. That path turns the ID into a resource name and
 * throws a NullPointerException. When nothing is missing, the private constructor stores all
 * references in final fields, and getRoot exposes the top ConstraintLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Instances come only from bind, because the constructor is private; every public field has been
 * null-checked before the object exists.
 */
public final class ActivityAddGreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addIv;

  @NonNull
  public final TextView addTip;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView complete;

  /**
   * This holds the ToolbarBinding built from the include, not the raw included View.
   */
  @NonNull
  public final ToolbarBinding headView;

  /**
   * ivKey1 and ivKey4 are separate from llKey1 and llKey4; bind requires all four of these IDs to
   * be present in the layout.
   */
  @NonNull
  public final ImageView ivKey1;

  @NonNull
  public final ImageView ivKey4;

  @NonNull
  public final LinearLayout llKey1;

  @NonNull
  public final LinearLayout llKey4;

  @NonNull
  public final TextView newDeviceCount;

  @NonNull
  public final RecyclerView rcv;

  /**
   * scanIv is declared as GifImageView, so the view under this ID in the layout must be that class
   * for the assignment to work.
   */
  @NonNull
  public final GifImageView scanIv;

  @NonNull
  public final TextView scanTip;

  /**
   * The field name selectSwitch comes from the resource ID select_switch, so search the layout XML
   * for select_switch and not for the field name.
   */
  @NonNull
  public final TextView selectSwitch;

  @NonNull
  public final TextView start;

  @NonNull
  public final TextView stop;

  private ActivityAddGreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addIv,
      @NonNull TextView addTip, @NonNull TextView cancel, @NonNull TextView complete,
      @NonNull ToolbarBinding headView, @NonNull ImageView ivKey1, @NonNull ImageView ivKey4,
      @NonNull LinearLayout llKey1, @NonNull LinearLayout llKey4,
      @NonNull TextView newDeviceCount, @NonNull RecyclerView rcv, @NonNull GifImageView scanIv,
      @NonNull TextView scanTip, @NonNull TextView selectSwitch, @NonNull TextView start,
      @NonNull TextView stop) {
    this.rootView = rootView;
    this.addIv = addIv;
    this.addTip = addTip;
    this.cancel = cancel;
    this.complete = complete;
    this.headView = headView;
    this.ivKey1 = ivKey1;
    this.ivKey4 = ivKey4;
    this.llKey1 = llKey1;
    this.llKey4 = llKey4;
    this.newDeviceCount = newDeviceCount;
    this.rcv = rcv;
    this.scanIv = scanIv;
    this.scanTip = scanTip;
    this.selectSwitch = selectSwitch;
    this.start = start;
    this.stop = stop;
  }

  /**
   * This returns the root ConstraintLayout kept by bind, for use with setContentView or a
   * container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This inflates with no parent and without attaching, so the root takes no layout params from a
   * container.
   */
  @NonNull
  public static ActivityAddGreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddGreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the result as the layout root and not parent, which bind
    // needs for its cast. parent is still passed so that layout params come from it.
    View root = inflater.inflate(R.layout.activity_add_green, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddGreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      // The checks run from addIv to stop as written. If ivKey4 and rcv are both absent, ivKey4 is
      // checked first, so it is the one reported.
      id = R.id.addIv;
      ImageView addIv = ViewBindings.findChildViewById(rootView, id);
      if (addIv == null) {
        break missingId;
      }

      id = R.id.addTip;
      TextView addTip = ViewBindings.findChildViewById(rootView, id);
      if (addTip == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.complete;
      TextView complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // ToolbarBinding.bind runs as soon as the include is found, before ivKey1 and the later
      // views are checked.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.ivKey1;
      ImageView ivKey1 = ViewBindings.findChildViewById(rootView, id);
      if (ivKey1 == null) {
        break missingId;
      }

      id = R.id.ivKey4;
      ImageView ivKey4 = ViewBindings.findChildViewById(rootView, id);
      if (ivKey4 == null) {
        break missingId;
      }

      id = R.id.llKey1;
      LinearLayout llKey1 = ViewBindings.findChildViewById(rootView, id);
      if (llKey1 == null) {
        break missingId;
      }

      id = R.id.llKey4;
      LinearLayout llKey4 = ViewBindings.findChildViewById(rootView, id);
      if (llKey4 == null) {
        break missingId;
      }

      id = R.id.newDeviceCount;
      TextView newDeviceCount = ViewBindings.findChildViewById(rootView, id);
      if (newDeviceCount == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.scanIv;
      GifImageView scanIv = ViewBindings.findChildViewById(rootView, id);
      if (scanIv == null) {
        break missingId;
      }

      id = R.id.scanTip;
      TextView scanTip = ViewBindings.findChildViewById(rootView, id);
      if (scanTip == null) {
        break missingId;
      }

      // This lookup uses the snake_case ID select_switch, while the field holds the camelCase
      // name.
      id = R.id.select_switch;
      TextView selectSwitch = ViewBindings.findChildViewById(rootView, id);
      if (selectSwitch == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.stop;
      TextView stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      // This line is reached only when all sixteen lookups succeeded. rootView must be a
      // ConstraintLayout, or the cast throws a ClassCastException.
      return new ActivityAddGreenBinding((ConstraintLayout) rootView, addIv, addTip, cancel,
          complete, binding_headView, ivKey1, ivKey4, llKey1, llKey4, newDeviceCount, rcv, scanIv,
          scanTip, selectSwitch, start, stop);
    }
    // id still holds the value from the failed lookup, and here it becomes a resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
