/*
 * Binds an inflated item_net layout, rooted in a ConstraintLayout, to two public final fields: a
 * TextView netName and an ImageView netSelect. inflate creates the tree and passes its root to
 * bind. bind finds both children by id and returns the binding, or throws a NullPointerException
 * naming the first id it could not resolve.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class ItemNetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView netName;

  @NonNull
  public final ImageView netSelect;

  private ItemNetBinding(@NonNull ConstraintLayout rootView, @NonNull TextView netName,
      @NonNull ImageView netSelect) {
    this.rootView = rootView;
    this.netName = netName;
    this.netSelect = netSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false is passed so inflate hands back the layout root, not parent; parent is still used for
    // layout params.
    View root = inflater.inflate(R.layout.item_net, parent, false);
    if (attachToParent) {
      // Dereferences parent, so a true flag needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // netName is checked before netSelect. If both are missing, id holds R.id.netName when the
    // block is left, so the message names only that id.
    missingId: {
      id = R.id.netName;
      TextView netName = ViewBindings.findChildViewById(rootView, id);
      if (netName == null) {
        break missingId;
      }

      id = R.id.netSelect;
      ImageView netSelect = ViewBindings.findChildViewById(rootView, id);
      if (netSelect == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException for any other root type.
      return new ItemNetBinding((ConstraintLayout) rootView, netName, netSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
