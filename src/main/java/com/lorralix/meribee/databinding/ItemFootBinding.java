/*
 * Wraps the item_foot layout, a ConstraintLayout root with no bound children. inflate creates it
 * and optionally adds it to a parent, while bind validates and casts the root.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorralix.meribee.R;

public final class ItemFootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemFootBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here leaves attachment to the addView call, which runs only for a true attachToParent
    // and requires a parent.
    View root = inflater.inflate(R.layout.item_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFootBinding bind(@NonNull View rootView) {
    // Annotations do not stop a null argument at run time, so it is rejected here by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens; a root of another type fails this cast.
    return new ItemFootBinding((ConstraintLayout) rootView);
  }
}
