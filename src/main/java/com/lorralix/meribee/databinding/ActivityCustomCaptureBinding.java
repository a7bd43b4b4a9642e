/*
 * Wraps the activity_custom_capture layout, whose root is a FrameLayout, and exposes the close
 * ImageView and the flZxingContainer FrameLayout as typed fields. inflate creates the tree and
 * passes its root to bind. bind looks up close and then the fl_zxing_container id, and throws
 * naming the first one missing.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class ActivityCustomCaptureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Bound from the fl_zxing_container id; bind fails if that id is absent from the layout.
   */
  @NonNull
  public final FrameLayout flZxingContainer;

  private ActivityCustomCaptureBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull FrameLayout flZxingContainer) {
    this.rootView = rootView;
    this.close = close;
    this.flZxingContainer = flZxingContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_custom_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomCaptureBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // If close is absent, the exception names close even when fl_zxing_container is also absent,
    // because the block exits at the first miss.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.fl_zxing_container;
      FrameLayout flZxingContainer = ViewBindings.findChildViewById(rootView, id);
      if (flZxingContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout. getRoot returns it with that type, and any other root
      // fails this cast.
      return new ActivityCustomCaptureBinding((FrameLayout) rootView, close, flZxingContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
