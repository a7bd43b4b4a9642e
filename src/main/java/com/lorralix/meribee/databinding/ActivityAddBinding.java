/*
 * Binds the activity_add layout to final fields: a toolbar include, a GifImageView, a
 * RecyclerView, an ImageView and seven TextViews. Callers use one of the inflate overloads or pass
 * an already inflated root to bind. bind looks up each view by ID in a fixed order. It returns a
 * fully populated instance only when every lookup succeeds, and otherwise it throws a
 * NullPointerException that carries the resource name of the first ID not found. The fields never
 * change after construction.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Callers cannot build this directly; bind is the only path to an instance, so no public field is
 * null once it is returned.
 */
public final class ActivityAddBinding implements ViewBinding {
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
   * This field stores a ToolbarBinding made from the included view, so the toolbar's own children
   * are reached through it and not through the include's View.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final TextView newDeviceCount;

  @NonNull
  public final RecyclerView rcv;

  /**
   * scanIv is typed as GifImageView, so layout changes must keep that view class under this ID, or
   * bind's assignment will fail.
   */
  @NonNull
  public final GifImageView scanIv;

  @NonNull
  public final TextView scanTip;

  @NonNull
  public final TextView start;

  @NonNull
  public final TextView stop;

  private ActivityAddBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addIv,
      @NonNull TextView addTip, @NonNull TextView cancel, @NonNull TextView complete,
      @NonNull ToolbarBinding headView, @NonNull TextView newDeviceCount,
      @NonNull RecyclerView rcv, @NonNull GifImageView scanIv, @NonNull TextView scanTip,
      @NonNull TextView start, @NonNull TextView stop) {
    this.rootView = rootView;
    this.addIv = addIv;
    this.addTip = addTip;
    this.cancel = cancel;
    this.complete = complete;
    this.headView = headView;
    this.newDeviceCount = newDeviceCount;
    this.rcv = rcv;
    this.scanIv = scanIv;
    this.scanTip = scanTip;
    this.start = start;
    this.stop = stop;
  }

  /**
   * This returns the ConstraintLayout at the top of the layout, the view an activity hands to
   * setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is a shortcut for inflating without a parent and without attaching.
   */
  @NonNull
  public static ActivityAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so that the returned view is the layout root and not
    // parent; the root is what bind casts and stores.
    View root = inflater.inflate(R.layout.activity_add, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      // The lookups run from addIv to stop in the order written. If cancel and rcv are both
      // absent, the exception names cancel, because it is reached first.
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
      // The include is turned into its own binding as soon as it is found, so ToolbarBinding.bind
      // runs before newDeviceCount and the later views are looked up.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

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

      // When this line is reached, all eleven lookups have succeeded. The cast assumes the root is
      // a ConstraintLayout.
      return new ActivityAddBinding((ConstraintLayout) rootView, addIv, addTip, cancel, complete,
          binding_headView, newDeviceCount, rcv, scanIv, scanTip, start, stop);
    }
    // getResourceName turns the numeric ID left by the break into its readable resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
