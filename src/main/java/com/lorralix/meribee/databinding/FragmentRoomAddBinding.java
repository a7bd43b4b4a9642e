/*
 * Connects the room-add layout, R.layout.fragment_room_add, to typed fields. inflate builds the
 * tree and hands the root to bind. bind searches ten ids in a fixed order, wraps the included
 * toolbar in a ToolbarBinding, and passes the results, with the root cast to ConstraintLayout, to
 * the private constructor. The first missing view stops the search and becomes a
 * NullPointerException naming its resource id; otherwise every field is non-null and final.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.meribee.R;

public final class FragmentRoomAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final TextView deleteRoom;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final RecyclerView inRcv;

  /**
   * Declared as plain View, so any view type with this id is accepted; its lookup fails only when
   * the id is absent.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView outDevice;

  @NonNull
  public final RecyclerView outRcv;

  @NonNull
  public final RelativeLayout rlRoomInfo;

  @NonNull
  public final RoundedImageView roomBg;

  @NonNull
  public final EditText roomName;

  /**
   * Private, so the only way to obtain an instance is bind, which has already checked every
   * argument.
   */
  private FragmentRoomAddBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView clear,
      @NonNull TextView deleteRoom, @NonNull ToolbarBinding headView, @NonNull RecyclerView inRcv,
      @NonNull View line, @NonNull TextView outDevice, @NonNull RecyclerView outRcv,
      @NonNull RelativeLayout rlRoomInfo, @NonNull RoundedImageView roomBg,
      @NonNull EditText roomName) {
    this.rootView = rootView;
    this.clear = clear;
    this.deleteRoom = deleteRoom;
    this.headView = headView;
    this.inRcv = inRcv;
    this.line = line;
    this.outDevice = outDevice;
    this.outRcv = outRcv;
    this.rlRoomInfo = rlRoomInfo;
    this.roomBg = roomBg;
    this.roomName = roomName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching, when asked, is done below by addView and
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_room_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root attached just above stays in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentRoomAddBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // clear is searched first; if it is absent, id is R.id.clear and none of the other nine
      // views are looked up.
      id = R.id.clear;
      // The variable's type sets the cast, so a view with this id that is not an ImageView throws
      // ClassCastException here rather than reaching the null check.
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.deleteRoom;
      TextView deleteRoom = ViewBindings.findChildViewById(rootView, id);
      if (deleteRoom == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.inRcv;
      RecyclerView inRcv = ViewBindings.findChildViewById(rootView, id);
      if (inRcv == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.outDevice;
      TextView outDevice = ViewBindings.findChildViewById(rootView, id);
      if (outDevice == null) {
        break missingId;
      }

      id = R.id.outRcv;
      RecyclerView outRcv = ViewBindings.findChildViewById(rootView, id);
      if (outRcv == null) {
        break missingId;
      }

      id = R.id.rlRoomInfo;
      RelativeLayout rlRoomInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlRoomInfo == null) {
        break missingId;
      }

      id = R.id.roomBg;
      // Example: if the eight views before it are found but roomBg is absent, the break leaves id
      // as R.id.roomBg and roomName is never searched.
      RoundedImageView roomBg = ViewBindings.findChildViewById(rootView, id);
      if (roomBg == null) {
        break missingId;
      }

      id = R.id.roomName;
      EditText roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      // All ten lookups succeeded; the cast still throws ClassCastException when rootView is not a
      // ConstraintLayout.
      return new FragmentRoomAddBinding((ConstraintLayout) rootView, clear, deleteRoom,
          binding_headView, inRcv, line, outDevice, outRcv, rlRoomInfo, roomBg, roomName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
