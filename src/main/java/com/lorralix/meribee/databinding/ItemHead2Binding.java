/*
 * Wraps the item_head2 layout, whose root is itself a TextView. That one view is exposed both as
 * the root and as headText. inflate builds it and bind casts the root.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorralix.meribee.R;

public final class ItemHead2Binding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView headText;

  private ItemHead2Binding(@NonNull TextView rootView, @NonNull TextView headText) {
    this.rootView = rootView;
    this.headText = headText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHead2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHead2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view. addView below attaches it, and only for a true
    // attachToParent with a non-null parent.
    View root = inflater.inflate(R.layout.item_head2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHead2Binding bind(@NonNull View rootView) {
    // A null root is rejected explicitly because @NonNull has no run-time effect.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the text view. headText and rootView refer to
    // the same object, and a root that is not a TextView throws ClassCastException.
    TextView headText = (TextView) rootView;

    return new ItemHead2Binding((TextView) rootView, headText);
  }
}
