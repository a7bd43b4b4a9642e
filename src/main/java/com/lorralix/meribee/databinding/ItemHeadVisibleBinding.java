/*
 * Gives typed access to the item_head_visible layout: a LinearLayout root with one TextView child,
 * headText. inflate creates the tree and passes its root to bind, which resolves that single child
 * by id and throws with its resource name if it is absent.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class ItemHeadVisibleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headText;

  private ItemHeadVisibleBinding(@NonNull LinearLayout rootView, @NonNull TextView headText) {
    this.rootView = rootView;
    this.headText = headText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeadVisibleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeadVisibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_head_visible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeadVisibleBinding bind(@NonNull View rootView) {
    // With only one child there is no labelled block: the id is already known at the throw, so it
    // is used directly rather than tracked in a variable.
    TextView headText = ViewBindings.findChildViewById(rootView, R.id.headText);
    if (headText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.headText);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout or this cast throws ClassCastException, even though headText
    // was found.
    return new ItemHeadVisibleBinding((LinearLayout) rootView, headText);
  }
}
