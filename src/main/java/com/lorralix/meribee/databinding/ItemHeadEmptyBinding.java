/*
 * Wraps the item_head_empty layout, whose root is a single TextView with no id-bound children, so
 * the binding exposes nothing beyond getRoot. inflate produces the view, and bind only null-checks
 * and casts it.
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

public final class ItemHeadEmptyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemHeadEmptyBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeadEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeadEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_head_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeadEmptyBinding bind(@NonNull View rootView) {
    // A null view is rejected here with a NullPointerException naming rootView, before the cast
    // below; a root that is not a TextView throws ClassCastException at that cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemHeadEmptyBinding((TextView) rootView);
  }
}
