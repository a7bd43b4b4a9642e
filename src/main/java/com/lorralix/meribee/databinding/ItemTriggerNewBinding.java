/*
 * Wraps the item_trigger_new layout, a RelativeLayout root holding nine required children: four
 * TextViews, a RoundedImageView, two ImageViews, and the two containers llSmart and rlAdd.
 * Inflation through either inflate overload ends in bind, and bind also accepts a root created
 * some other way. bind resolves the children in field order, addText first and value last. It
 * returns an instance only when every child is present, so each field is non-null.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.meribee.R;

public final class ItemTriggerNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addText;

  @NonNull
  public final RoundedImageView color;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout llSmart;

  @NonNull
  public final RelativeLayout rlAdd;

  @NonNull
  public final TextView triggerDetail;

  @NonNull
  public final TextView triggerName;

  @NonNull
  public final ImageView triggerNext;

  @NonNull
  public final TextView value;

  private ItemTriggerNewBinding(@NonNull RelativeLayout rootView, @NonNull TextView addText,
      @NonNull RoundedImageView color, @NonNull ImageView icon, @NonNull LinearLayout llSmart,
      @NonNull RelativeLayout rlAdd, @NonNull TextView triggerDetail, @NonNull TextView triggerName,
      @NonNull ImageView triggerNext, @NonNull TextView value) {
    this.rootView = rootView;
    this.addText = addText;
    this.color = color;
    this.icon = icon;
    this.llSmart = llSmart;
    this.rlAdd = rlAdd;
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
  public static ItemTriggerNewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it gets no layout params from a container until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTriggerNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the root take layout params that fit
    // that parent. The next lines do the attaching and need a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_trigger_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTriggerNewBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup jumps past the return to the throw below, with id set to that child's id.
    // For example, a layout lacking llSmart fails on the fourth lookup, and its id name goes into
    // the message.
    missingId: {
      id = R.id.addText;
      TextView addText = ViewBindings.findChildViewById(rootView, id);
      if (addText == null) {
        break missingId;
      }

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

      id = R.id.llSmart;
      LinearLayout llSmart = ViewBindings.findChildViewById(rootView, id);
      if (llSmart == null) {
        break missingId;
      }

      id = R.id.rlAdd;
      RelativeLayout rlAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlAdd == null) {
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

      // The cast requires the layout's root to be a RelativeLayout.
      return new ItemTriggerNewBinding((RelativeLayout) rootView, addText, color, icon, llSmart,
          rlAdd, triggerDetail, triggerName, triggerNext, value);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
