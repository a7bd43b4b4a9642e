/*
 * Binds the item_smart_add layout, a LinearLayout root with two TextViews, so callers can set
 * those texts without their own lookups. inflate builds the layout and calls bind, and bind alone
 * serves for a root inflated elsewhere. bind either returns an instance with both fields set or
 * throws, naming the child id it could not find.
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

public final class ItemSmartAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView smartDesc;

  @NonNull
  public final TextView smartType;

  private ItemSmartAddBinding(@NonNull LinearLayout rootView, @NonNull TextView smartDesc,
      @NonNull TextView smartType) {
    this.rootView = rootView;
    this.smartDesc = smartDesc;
    this.smartType = smartType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmartAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmartAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_smart_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmartAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout ids smart_desc and smart_type are used as written, while the fields carry the
      // camel-case names smartDesc and smartType.
      id = R.id.smart_desc;
      TextView smartDesc = ViewBindings.findChildViewById(rootView, id);
      if (smartDesc == null) {
        break missingId;
      }

      id = R.id.smart_type;
      TextView smartType = ViewBindings.findChildViewById(rootView, id);
      if (smartType == null) {
        break missingId;
      }

      // The cast assumes the root of item_smart_add is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemSmartAddBinding((LinearLayout) rootView, smartDesc, smartType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
