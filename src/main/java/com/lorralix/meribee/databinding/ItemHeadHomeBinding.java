/*
 * Gives typed access to the item_head_home layout: a LinearLayout root holding a RelativeLayout, a
 * LinearLayout and a RecyclerView. Either inflate overload creates the views and hands the root to
 * bind. bind finds the three children by id and wraps them, or throws with the name of the first
 * one not found.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class ItemHeadHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addScene;

  @NonNull
  public final LinearLayout llEmptyScene;

  @NonNull
  public final RecyclerView rcvScene;

  private ItemHeadHomeBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout addScene,
      @NonNull LinearLayout llEmptyScene, @NonNull RecyclerView rcvScene) {
    this.rootView = rootView;
    this.addScene = addScene;
    this.llEmptyScene = llEmptyScene;
    this.rcvScene = rcvScene;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeadHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeadHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the inflated root itself rather than
    // the parent, which is what bind needs; attaching is done separately.
    View root = inflater.inflate(R.layout.item_head_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeadHomeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookups run addScene, llEmptyScene, rcvScene in that order; when two are missing, only the
    // earlier one appears in the exception.
    missingId: {
      id = R.id.addScene;
      RelativeLayout addScene = ViewBindings.findChildViewById(rootView, id);
      if (addScene == null) {
        break missingId;
      }

      id = R.id.llEmptyScene;
      LinearLayout llEmptyScene = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyScene == null) {
        break missingId;
      }

      id = R.id.rcvScene;
      RecyclerView rcvScene = ViewBindings.findChildViewById(rootView, id);
      if (rcvScene == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all child lookups have succeeded.
      return new ItemHeadHomeBinding((LinearLayout) rootView, addScene, llEmptyScene, rcvScene);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
