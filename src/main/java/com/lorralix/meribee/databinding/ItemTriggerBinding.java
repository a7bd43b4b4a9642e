/*
 * Gives typed access to the item_trigger layout: a RelativeLayout root with a RoundedImageView,
 * two ImageViews and three TextViews. The inflate overloads build the view tree and pass the root
 * to bind, which can also wrap a root inflated elsewhere. bind searches for the six children in
 * field order, color first and value last, and builds an instance only when all six are found;
 * otherwise it throws with the name of the first missing id. Code holding an ItemTriggerBinding
 * can therefore use any field without a null check.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.meribee.R;

public final class ItemTriggerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView color;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView triggerDetail;

  @NonNull
  public final TextView triggerName;

  @NonNull
  public final ImageView triggerNext;

  @NonNull
  public final TextView value;

  private ItemTriggerBinding(@NonNull RelativeLayout rootView, @NonNull RoundedImageView color,
      @NonNull ImageView icon, @NonNull TextView triggerDetail, @NonNull TextView triggerName,
      @NonNull ImageView triggerNext, @NonNull TextView value) {
    this.rootView = rootView;
    this.color = color;
    this.icon = icon;
    this.triggerDetail = triggerDetail;
    this.triggerName = triggerName;
    this.triggerNext = triggerNext;
    this.value = value;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTriggerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTriggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params to the root even though attachToRoot is false. The actual
    // adding happens just below, and only when asked.
    View root = inflater.inflate(R.layout.item_trigger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTriggerBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before every lookup, it holds the id of whichever lookup broke out.
    // For example, if color and icon are found but triggerDetail is absent, the error names
    // triggerDetail.
    missingId: {
      id = R.id.color;
      RoundedImageView color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.triggerDetail;
      TextView triggerDetail = ViewBindings.findChildViewById(rootView, id);
      if (triggerDetail == null) {
        break missingId;
      }

      id = R.id.triggerName;
      TextView triggerName = ViewBindings.findChildViewById(rootView, id);
      if (triggerName == null) {
        break missingId;
      }

      id = R.id.triggerNext;
      ImageView triggerNext = ViewBindings.findChildViewById(rootView, id);
      if (triggerNext == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ItemTriggerBinding((RelativeLayout) rootView, color, icon, triggerDetail,
          triggerName, triggerNext, value);
    }
    // The message reads e.g. "Missing required view with ID: com.lorralix.meribee:id/value".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
