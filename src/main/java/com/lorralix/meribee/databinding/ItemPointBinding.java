/*
 * Binds an inflated item_point layout, rooted in a ConstraintLayout, to seven public final fields:
 * two LinearLayouts and five TextViews. Either inflate overload builds the tree and calls bind.
 * bind looks the seven children up by id in field order and creates the binding only when none is
 * null. A missing child stops bind at once and raises a NullPointerException whose message carries
 * that child's resource name.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class ItemPointBinding implements ViewBinding {
  /**
   * Only reachable through getRoot, which returns it already typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout llPointCct;

  @NonNull
  public final TextView pointCct;

  @NonNull
  public final TextView pointDelete;

  @NonNull
  public final TextView pointDim;

  @NonNull
  public final TextView pointName;

  @NonNull
  public final TextView pointTime;

  /**
   * Private, so every instance has all seven views set non-null by bind.
   */
  private ItemPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout llPointCct,
      @NonNull TextView pointCct, @NonNull TextView pointDelete, @NonNull TextView pointDim,
      @NonNull TextView pointName, @NonNull TextView pointTime) {
    this.rootView = rootView;
    this.linearLayout2 = linearLayout2;
    this.llPointCct = llPointCct;
    this.pointCct = pointCct;
    this.pointDelete = pointDelete;
    this.pointDim = pointDim;
    this.pointName = pointName;
    this.pointTime = pointTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so no parent layout params are applied and the root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated layout root, not parent, reaches bind; adding to
    // parent is done by hand just below.
    View root = inflater.inflate(R.layout.item_point, parent, false);
    if (attachToParent) {
      // This branch needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPointBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven lookups run linearLayout2, llPointCct, pointCct, pointDelete, pointDim, pointName,
    // pointTime. For example, if pointDim is the first one absent, the break leaves id at
    // R.id.pointDim, and pointName and pointTime are never searched.
    missingId: {
      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.llPointCct;
      LinearLayout llPointCct = ViewBindings.findChildViewById(rootView, id);
      if (llPointCct == null) {
        break missingId;
      }

      id = R.id.pointCct;
      TextView pointCct = ViewBindings.findChildViewById(rootView, id);
      if (pointCct == null) {
        break missingId;
      }

      id = R.id.pointDelete;
      TextView pointDelete = ViewBindings.findChildViewById(rootView, id);
      if (pointDelete == null) {
        break missingId;
      }

      id = R.id.pointDim;
      TextView pointDim = ViewBindings.findChildViewById(rootView, id);
      if (pointDim == null) {
        break missingId;
      }

      id = R.id.pointName;
      TextView pointName = ViewBindings.findChildViewById(rootView, id);
      if (pointName == null) {
        break missingId;
      }

      id = R.id.pointTime;
      TextView pointTime = ViewBindings.findChildViewById(rootView, id);
      if (pointTime == null) {
        break missingId;
      }

      // Built only after all seven checks pass; the cast needs rootView to be a ConstraintLayout.
      return new ItemPointBinding((ConstraintLayout) rootView, linearLayout2, llPointCct, pointCct,
          pointDelete, pointDim, pointName, pointTime);
    }
    // id here is the one from the failing lookup; getResourceName converts it to a readable
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
