/*
 * Turns the empty layout into a typed object. bind treats the root itself as clEmpty, then looks
 * up the emptyTip TextView. It returns a binding holding them, or throws a NullPointerException
 * naming emptyTip when that view is absent.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

/**
 * Typed handles for R.layout.empty; field names follow the layout ids.
 */
public final class EmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This refers to the same ConstraintLayout object as rootView, so getRoot() and clEmpty are
   * interchangeable.
   */
  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final TextView emptyTip;

  private EmptyBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clEmpty,
      @NonNull TextView emptyTip) {
    this.rootView = rootView;
    this.clEmpty = clEmpty;
    this.emptyTip = emptyTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the root is added to parent at most once; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyBinding bind(@NonNull View rootView) {
    // The id of the first view that is missing is left in "id".
    int id;
    missingId: {
      // clEmpty is the layout root itself, which findChildViewById does not search.
      ConstraintLayout clEmpty = (ConstraintLayout) rootView;

      // emptyTip is the only lookup that can fail, so it is the only id the exception can name.
      id = R.id.emptyTip;
      TextView emptyTip = ViewBindings.findChildViewById(rootView, id);
      if (emptyTip == null) {
        break missingId;
      }

      // rootView is cast a second time here for the root field; both casts need the layout root to
      // be a ConstraintLayout.
      return new EmptyBinding((ConstraintLayout) rootView, clEmpty, emptyTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
