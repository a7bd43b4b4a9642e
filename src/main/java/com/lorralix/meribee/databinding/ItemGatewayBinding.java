/*
 * Binds the item_gateway layout: a ConstraintLayout root holding two text views and three image
 * views. inflate creates the tree from R.layout.item_gateway and passes its root to bind. bind
 * fetches the five children in declaration order and builds the binding only if all are present.
 * On the first miss it throws with that view's resource name, so a returned binding never has a
 * null field.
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

public final class ItemGatewayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cloudGatewayId;

  @NonNull
  public final TextView gatewayName;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView selectIv;

  private ItemGatewayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cloudGatewayId, @NonNull TextView gatewayName,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView selectIv) {
    this.rootView = rootView;
    this.cloudGatewayId = cloudGatewayId;
    this.gatewayName = gatewayName;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.selectIv = selectIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater. It is done by addView below, and only when
    // attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_gateway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGatewayBinding bind(@NonNull View rootView) {
    int id;
    // Before each search, id is set to the view being looked for, and the checks run in the field
    // order, cloudGatewayId through selectIv. For example, if imageView2 and selectIv are both
    // absent, the loop breaks at imageView2, which is what the error names.
    missingId: {
      id = R.id.cloudGatewayId;
      TextView cloudGatewayId = ViewBindings.findChildViewById(rootView, id);
      if (cloudGatewayId == null) {
        break missingId;
      }

      id = R.id.gatewayName;
      TextView gatewayName = ViewBindings.findChildViewById(rootView, id);
      if (gatewayName == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.selectIv;
      ImageView selectIv = ViewBindings.findChildViewById(rootView, id);
      if (selectIv == null) {
        break missingId;
      }

      // The root is assumed to be a ConstraintLayout; anything else fails this cast.
      return new ItemGatewayBinding((ConstraintLayout) rootView, cloudGatewayId, gatewayName,
          imageView2, imageView3, selectIv);
    }
    // A break is the only path here, and getResourceName gives the missing view's name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
