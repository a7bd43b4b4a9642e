/*
 * Binds the activity_load layout, giving typed access to an image, a LinearLayout and three
 * TextViews under a ConstraintLayout root. The inflate overloads create the tree and delegate to
 * bind, which resolves the five children in order and only then calls the private constructor.
 * Unlike the other bindings in this package, it holds no nested toolbar binding, so every field is
 * a plain view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

/**
 * Implementing ViewBinding lets code that knows only the interface get the root through getRoot
 * without knowing this concrete class.
 */
public final class ActivityLoadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tryAgain;

  private ActivityLoadBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView4,
      @NonNull LinearLayout linear, @NonNull TextView logout, @NonNull TextView textView,
      @NonNull TextView tryAgain) {
    this.rootView = rootView;
    this.imageView4 = imageView4;
    this.linear = linear;
    this.logout = logout;
    this.textView = textView;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation happens here; bind only searches the resulting tree and never inflates.
    View root = inflater.inflate(R.layout.activity_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id left in "id".
    int id;
    // All five must be present; a layout lacking only tryAgain passes four checks, fails on the
    // fifth, and the message names tryAgain's resource.
    missingId: {
      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tryAgain;
      TextView tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityLoadBinding((ConstraintLayout) rootView, imageView4, linear, logout,
          textView, tryAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
