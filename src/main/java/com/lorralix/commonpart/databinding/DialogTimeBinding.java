/*
 * Binds the dialog_time layout: a ConstraintLayout root with three WheelView columns, two
 * TextViews and a RelativeLayout. Both inflate overloads parse the layout and hand its root to
 * bind. bind resolves the six children by id and stores them in final fields, or throws a
 * NullPointerException naming the first id it could not find. The class only gathers references,
 * and nothing here configures the wheels.
 */
package com.lorralix.commonpart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.lorralix.commonpart.R;

public final class DialogTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView done;

  @NonNull
  public final WheelView hourWheel;

  @NonNull
  public final WheelView minWheel;

  @NonNull
  public final RelativeLayout relativeLayout2;

  /**
   * Fields and lookups both run in alphabetical order, so secondWheel is checked after
   * relativeLayout2 rather than beside the other wheels.
   */
  @NonNull
  public final WheelView secondWheel;

  private DialogTimeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView done, @NonNull WheelView hourWheel, @NonNull WheelView minWheel,
      @NonNull RelativeLayout relativeLayout2, @NonNull WheelView secondWheel) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.done = done;
    this.hourWheel = hourWheel;
    this.minWheel = minWheel;
    this.relativeLayout2 = relativeLayout2;
    this.secondWheel = secondWheel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent LayoutParams, and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout and each wheel id must belong to a WheelView, or a
   * ClassCastException is thrown instead of a NullPointerException.
   */
  @NonNull
  public static DialogTimeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.hourWheel;
      WheelView hourWheel = ViewBindings.findChildViewById(rootView, id);
      if (hourWheel == null) {
        break missingId;
      }

      id = R.id.minWheel;
      WheelView minWheel = ViewBindings.findChildViewById(rootView, id);
      if (minWheel == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.secondWheel;
      WheelView secondWheel = ViewBindings.findChildViewById(rootView, id);
      if (secondWheel == null) {
        break missingId;
      }

      return new DialogTimeBinding((ConstraintLayout) rootView, cancel, done, hourWheel, minWheel,
          relativeLayout2, secondWheel);
    }
    // For example, if hourWheel is missing while cancel and done exist, id equals R.id.hourWheel
    // and the message names it; minWheel and later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
