/*
 * Binds one row of the item_channel layout: a channel label and a selection image. inflate builds
 * the row, attaches it only on request, and calls bind. bind looks up channel and then
 * channelSelect, and it builds the binding only if both exist; otherwise it throws a
 * NullPointerException naming the missing id.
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

public final class ItemChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView channel;

  @NonNull
  public final ImageView channelSelect;

  /**
   * Called only from bind once both views are found.
   */
  private ItemChannelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView channel,
      @NonNull ImageView channelSelect) {
    this.rootView = rootView;
    this.channel = channel;
    this.channelSelect = channelSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so this call always returns the row's own root.
    View root = inflater.inflate(R.layout.item_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.channel;
      TextView channel = ViewBindings.findChildViewById(rootView, id);
      if (channel == null) {
        break missingId;
      }

      // Reached only when channel was found, so a failure here always reports channelSelect.
      id = R.id.channelSelect;
      ImageView channelSelect = ViewBindings.findChildViewById(rootView, id);
      if (channelSelect == null) {
        break missingId;
      }

      return new ItemChannelBinding((ConstraintLayout) rootView, channel, channelSelect);
    }
    // Builds the message from the resource name of the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
