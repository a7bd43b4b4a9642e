/*
 * Binds the views of the activity_anti layout: an ImageView, a ConstraintLayout Group, the toolbar
 * include, a SeekBar and four TextViews. The inflate overloads create the layout and defer to
 * bind. bind resolves each ID in order and returns a populated instance. It throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

/**
 * Only bind can create an instance, since the constructor is private; each public field is
 * non-null once bind returns.
 */
public final class ActivityAntiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView enableIv;

  /**
   * group is a ConstraintLayout Group. bind looks it up by ID like any other view, so the layout
   * must declare it.
   */
  @NonNull
  public final Group group;

  /**
   * This holds the nested ToolbarBinding built from the include, not its View.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final TextView maxValue;

  @NonNull
  public final TextView minValue;

  /**
   * sbTime is typed as SeekBar, so the view under this ID must be a SeekBar for the assignment to
   * succeed.
   */
  @NonNull
  public final SeekBar sbTime;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView value;

  private ActivityAntiBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView enableIv,
      @NonNull Group group, @NonNull ToolbarBinding headView, @NonNull TextView maxValue,
      @NonNull TextView minValue, @NonNull SeekBar sbTime, @NonNull TextView status,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.enableIv = enableIv;
    this.group = group;
    this.headView = headView;
    this.maxValue = maxValue;
    this.minValue = minValue;
    this.sbTime = sbTime;
    this.status = status;
    this.value = value;
  }

  /**
   * This returns the ConstraintLayout at the top of the layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This inflates without a parent and without attaching.
   */
  @NonNull
  public static ActivityAntiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAntiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the result the layout's own root, which bind casts; attaching is
    // done separately on the next lines.
    View root = inflater.inflate(R.layout.activity_anti, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAntiBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      // The order runs from enableIv to value. If group and status are both absent, group is
      // checked first and is reported.
      id = R.id.enableIv;
      ImageView enableIv = ViewBindings.findChildViewById(rootView, id);
      if (enableIv == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // ToolbarBinding.bind runs right after the include is found, before maxValue and the views
      // after it are checked.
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

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // All eight lookups passed. rootView must be a ConstraintLayout for this cast.
      return new ActivityAntiBinding((ConstraintLayout) rootView, enableIv, group, binding_headView,
          maxValue, minValue, sbTime, status, value);
    }
    // A break leaves id set to the failed lookup, which is turned into its resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
