/*
 * Binds an inflated item_lan layout, rooted in a ConstraintLayout, to three public final fields:
 * one TextView and two ImageViews. inflate produces the view tree, optionally adds it to a parent,
 * and then calls bind. bind resolves each child by id and either returns a fully populated binding
 * or throws naming the first child it did not find.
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

public final class ItemLanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView gatewayId;

  @NonNull
  public final ImageView lanBg;

  @NonNull
  public final ImageView lanIcon;

  private ItemLanBinding(@NonNull ConstraintLayout rootView, @NonNull TextView gatewayId,
      @NonNull ImageView lanBg, @NonNull ImageView lanIcon) {
    this.rootView = rootView;
    this.gatewayId = gatewayId;
    this.lanBg = lanBg;
    this.lanIcon = lanIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind needs. With true,
    // inflate would return parent instead.
    View root = inflater.inflate(R.layout.item_lan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order of checks is gatewayId, lanBg, lanIcon. A null result breaks out with id set to that
    // child, so later children are not looked up.
    missingId: {
      id = R.id.gatewayId;
      TextView gatewayId = ViewBindings.findChildViewById(rootView, id);
      if (gatewayId == null) {
        break missingId;
      }

      id = R.id.lanBg;
      ImageView lanBg = ViewBindings.findChildViewById(rootView, id);
      if (lanBg == null) {
        break missingId;
      }

      id = R.id.lanIcon;
      ImageView lanIcon = ViewBindings.findChildViewById(rootView, id);
      if (lanIcon == null) {
        break missingId;
      }

      // Reached only when all three lookups are non-null; rootView must be a ConstraintLayout for
      // the cast to succeed.
      return new ItemLanBinding((ConstraintLayout) rootView, gatewayId, lanBg, lanIcon);
    }
    // The resource name reported here is the one left in id by the break, which is the first child
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
