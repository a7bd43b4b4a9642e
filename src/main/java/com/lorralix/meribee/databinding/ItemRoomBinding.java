/*
 * Binds an inflated item_room layout, rooted in a ConstraintLayout, to six public final fields:
 * three TextViews, one LinearLayout, one ImageView and one RoundedImageView. The inflate overloads
 * both end in bind. bind looks the six children up by id in declaration order and returns a
 * binding only when all are found. The first missing child aborts bind with a NullPointerException
 * carrying its resource name.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.meribee.R;

public final class ItemRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView groupOffBtn;

  @NonNull
  public final TextView groupOnBtn;

  @NonNull
  public final LinearLayout llLightSwitch;

  @NonNull
  public final ImageView more;

  /**
   * Uses RoundedImageView from the makeramen library, so the view under R.id.roomBg must be of
   * that class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView roomBg;

  @NonNull
  public final TextView roomName;

  /**
   * Private, so bind is the only path to an instance and all six fields are non-null.
   */
  private ItemRoomBinding(@NonNull ConstraintLayout rootView, @NonNull TextView groupOffBtn,
      @NonNull TextView groupOnBtn, @NonNull LinearLayout llLightSwitch, @NonNull ImageView more,
      @NonNull RoundedImageView roomBg, @NonNull TextView roomName) {
    this.rootView = rootView;
    this.groupOffBtn = groupOffBtn;
    this.groupOnBtn = groupOnBtn;
    this.llLightSwitch = llLightSwitch;
    this.more = more;
    this.roomBg = roomBg;
    this.roomName = roomName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent means the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is kept false so inflate returns the layout root; a non-null parent still
    // shapes its layout params.
    View root = inflater.inflate(R.layout.item_room, parent, false);
    if (attachToParent) {
      // Needs parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go groupOffBtn, groupOnBtn, llLightSwitch, more, roomBg, roomName. For example, if
    // roomBg is the first one absent, id is left at R.id.roomBg and roomName is never searched.
    missingId: {
      id = R.id.groupOffBtn;
      TextView groupOffBtn = ViewBindings.findChildViewById(rootView, id);
      if (groupOffBtn == null) {
        break missingId;
      }

      id = R.id.groupOnBtn;
      TextView groupOnBtn = ViewBindings.findChildViewById(rootView, id);
      if (groupOnBtn == null) {
        break missingId;
      }

      id = R.id.llLightSwitch;
      LinearLayout llLightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llLightSwitch == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.roomBg;
      RoundedImageView roomBg = ViewBindings.findChildViewById(rootView, id);
      if (roomBg == null) {
        break missingId;
      }

      id = R.id.roomName;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      // All six views are non-null at this point; the cast requires rootView to be a
      // ConstraintLayout.
      return new ItemRoomBinding((ConstraintLayout) rootView, groupOffBtn, groupOnBtn, llLightSwitch,
          more, roomBg, roomName);
    }
    // Only reached through a break; the message names the id from the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
