/*
 * Gives typed access to the item_head_group_device layout: a LinearLayout root containing a
 * TextView and three LinearLayouts. inflate builds the view tree and passes its root to bind. bind
 * resolves each child by id in a fixed order and returns a binding only once all four exist; a
 * missing one raises NullPointerException carrying its resource name.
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

public final class ItemHeadGroupDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupTv;

  @NonNull
  public final LinearLayout llGroup;

  @NonNull
  public final LinearLayout llLights;

  @NonNull
  public final LinearLayout llSockets;

  private ItemHeadGroupDeviceBinding(@NonNull LinearLayout rootView, @NonNull TextView groupTv,
      @NonNull LinearLayout llGroup, @NonNull LinearLayout llLights,
      @NonNull LinearLayout llSockets) {
    this.rootView = rootView;
    this.groupTv = groupTv;
    this.llGroup = llGroup;
    this.llLights = llLights;
    this.llSockets = llSockets;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeadGroupDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeadGroupDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the inflater apply the parent's layout
    // params; attaching happens only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_head_group_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeadGroupDeviceBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Every failed lookup breaks out of this block to the throw after it; reaching the return
    // means all four views were found, so the @NonNull fields are never null.
    missingId: {
      id = R.id.groupTv;
      TextView groupTv = ViewBindings.findChildViewById(rootView, id);
      if (groupTv == null) {
        break missingId;
      }

      id = R.id.llGroup;
      LinearLayout llGroup = ViewBindings.findChildViewById(rootView, id);
      if (llGroup == null) {
        break missingId;
      }

      id = R.id.llLights;
      LinearLayout llLights = ViewBindings.findChildViewById(rootView, id);
      if (llLights == null) {
        break missingId;
      }

      id = R.id.llSockets;
      LinearLayout llSockets = ViewBindings.findChildViewById(rootView, id);
      if (llSockets == null) {
        break missingId;
      }

      return new ItemHeadGroupDeviceBinding((LinearLayout) rootView, groupTv, llGroup, llLights,
          llSockets);
    }
    // id still holds the failed lookup; for example, it is llLights if groupTv and llGroup were
    // found but llLights was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
