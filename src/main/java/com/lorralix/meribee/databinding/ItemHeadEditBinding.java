/*
 * Gives typed access to the item_head_edit layout: a LinearLayout root holding an ImageView, a
 * plain View, a RelativeLayout, a RoundedImageView and an EditText. inflate creates the layout and
 * hands its root to bind. bind looks up each child by id and builds the binding only when all five
 * are found; otherwise it throws, naming the missing id.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.meribee.R;

public final class ItemHeadEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout rlRoomInfo;

  @NonNull
  public final RoundedImageView roomBg;

  @NonNull
  public final EditText roomName;

  private ItemHeadEditBinding(@NonNull LinearLayout rootView, @NonNull ImageView clear,
      @NonNull View line, @NonNull RelativeLayout rlRoomInfo, @NonNull RoundedImageView roomBg,
      @NonNull EditText roomName) {
    this.rootView = rootView;
    this.clear = clear;
    this.line = line;
    this.rlRoomInfo = rlRoomInfo;
    this.roomBg = roomBg;
    this.roomName = roomName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeadEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeadEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater derive layout params from it
    // without adding the view; addView below attaches only on request.
    View root = inflater.inflate(R.layout.item_head_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeadEditBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Children are looked up in a fixed order, clear through roomName; the first null breaks out
    // of this labelled block and skips the return, so only the first missing view is reported even
    // when several are absent.
    missingId: {
      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rlRoomInfo;
      RelativeLayout rlRoomInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlRoomInfo == null) {
        break missingId;
      }

      id = R.id.roomBg;
      RoundedImageView roomBg = ViewBindings.findChildViewById(rootView, id);
      if (roomBg == null) {
        break missingId;
      }

      id = R.id.roomName;
      EditText roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      return new ItemHeadEditBinding((LinearLayout) rootView, clear, line, rlRoomInfo, roomBg,
          roomName);
    }
    // getResourceName turns the numeric id into its full resource name for the message, so a
    // layout lacking roomName reports that name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
