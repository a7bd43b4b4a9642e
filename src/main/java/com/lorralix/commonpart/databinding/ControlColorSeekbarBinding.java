/*
 * Binds the control_color_seekbar layout into typed fields: three SeekBars, three ImageViews,
 * three value TextViews, three RelativeLayouts and the root LinearLayout. Both inflate overloads
 * end in bind. bind looks up each child by id in a fixed order. It either builds an instance
 * holding every view or throws a NullPointerException naming the first id it could not find.
 * Nothing here sets values or listeners on the views, and DialogColorBinding reuses bind to wrap
 * an included copy of this layout.
 */
package com.lorralix.commonpart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.commonpart.R;

public final class ControlColorSeekbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView blueValue;

  @NonNull
  public final TextView greenValue;

  @NonNull
  public final ImageView ivB;

  @NonNull
  public final ImageView ivG;

  @NonNull
  public final ImageView ivR;

  /**
   * llSeekBars is the same object as rootView, because bind assigns the root itself to it rather
   * than looking it up by id.
   */
  @NonNull
  public final LinearLayout llSeekBars;

  @NonNull
  public final TextView redValue;

  @NonNull
  public final RelativeLayout rlBlue;

  @NonNull
  public final RelativeLayout rlGreen;

  @NonNull
  public final RelativeLayout rlRed;

  @NonNull
  public final SeekBar sbB;

  @NonNull
  public final SeekBar sbG;

  @NonNull
  public final SeekBar sbR;

  /**
   * Private, so instances come only from bind, which passes arguments only after every lookup
   * succeeded; the constructor itself checks nothing.
   */
  private ControlColorSeekbarBinding(@NonNull LinearLayout rootView, @NonNull TextView blueValue,
      @NonNull TextView greenValue, @NonNull ImageView ivB, @NonNull ImageView ivG,
      @NonNull ImageView ivR, @NonNull LinearLayout llSeekBars, @NonNull TextView redValue,
      @NonNull RelativeLayout rlBlue, @NonNull RelativeLayout rlGreen,
      @NonNull RelativeLayout rlRed, @NonNull SeekBar sbB, @NonNull SeekBar sbG,
      @NonNull SeekBar sbR) {
    this.rootView = rootView;
    this.blueValue = blueValue;
    this.greenValue = greenValue;
    this.ivB = ivB;
    this.ivG = ivG;
    this.ivR = ivR;
    this.llSeekBars = llSeekBars;
    this.redValue = redValue;
    this.rlBlue = rlBlue;
    this.rlGreen = rlGreen;
    this.rlRed = rlRed;
    this.sbB = sbB;
    this.sbG = sbG;
    this.sbR = sbR;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no LayoutParams from a container until the caller
   * adds it somewhere.
   */
  @NonNull
  public static ControlColorSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlColorSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so the inflater can build LayoutParams suited
    // to the parent's type, while attachment is left to the step below. When attachToParent is
    // true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.control_color_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing the exception is thrown after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * rootView must be the root LinearLayout of this layout, because the final cast and the
   * llSeekBars assignment throw ClassCastException otherwise. A NullPointerException from here
   * means the layout lacks one of the expected ids.
   */
  @NonNull
  public static ControlColorSeekbarBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.blueValue;
      TextView blueValue = ViewBindings.findChildViewById(rootView, id);
      if (blueValue == null) {
        break missingId;
      }

      id = R.id.greenValue;
      TextView greenValue = ViewBindings.findChildViewById(rootView, id);
      if (greenValue == null) {
        break missingId;
      }

      id = R.id.ivB;
      ImageView ivB = ViewBindings.findChildViewById(rootView, id);
      if (ivB == null) {
        break missingId;
      }

      id = R.id.ivG;
      ImageView ivG = ViewBindings.findChildViewById(rootView, id);
      if (ivG == null) {
        break missingId;
      }

      id = R.id.ivR;
      ImageView ivR = ViewBindings.findChildViewById(rootView, id);
      if (ivR == null) {
        break missingId;
      }

      LinearLayout llSeekBars = (LinearLayout) rootView;

      id = R.id.redValue;
      TextView redValue = ViewBindings.findChildViewById(rootView, id);
      if (redValue == null) {
        break missingId;
      }

      id = R.id.rlBlue;
      RelativeLayout rlBlue = ViewBindings.findChildViewById(rootView, id);
      if (rlBlue == null) {
        break missingId;
      }

      id = R.id.rlGreen;
      RelativeLayout rlGreen = ViewBindings.findChildViewById(rootView, id);
      if (rlGreen == null) {
        break missingId;
      }

      id = R.id.rlRed;
      RelativeLayout rlRed = ViewBindings.findChildViewById(rootView, id);
      if (rlRed == null) {
        break missingId;
      }

      id = R.id.sb_b;
      SeekBar sbB = ViewBindings.findChildViewById(rootView, id);
      if (sbB == null) {
        break missingId;
      }

      id = R.id.sb_g;
      SeekBar sbG = ViewBindings.findChildViewById(rootView, id);
      if (sbG == null) {
        break missingId;
      }

      id = R.id.sb_r;
      SeekBar sbR = ViewBindings.findChildViewById(rootView, id);
      if (sbR == null) {
        break missingId;
      }

      return new ControlColorSeekbarBinding((LinearLayout) rootView, blueValue, greenValue, ivB, ivG,
          ivR, llSeekBars, redValue, rlBlue, rlGreen, rlRed, sbB, sbG, sbR);
    }
    // getResourceName turns the numeric id into a "package:id/name" string. For example, if sb_g
    // is absent after all earlier views were found, id still holds R.id.sb_g and the message ends
    // in ":id/sb_g".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
