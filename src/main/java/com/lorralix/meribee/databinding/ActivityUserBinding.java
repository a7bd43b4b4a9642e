/*
 * Binds the activity_user layout: twelve required child lookups, the head include among them,
 * become typed final fields. The inflate methods build the tree from R.layout.activity_user and
 * pass its root to bind. bind checks each id in declared order and stops at the first missing one
 * with a NullPointerException naming it. Only when every lookup succeeds does the private
 * constructor run, keeping the ConstraintLayout root for getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.meribee.R;

public final class ActivityUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView account;

  /**
   * A nested binding built from the head child in bind, so the included layout's views are reached
   * through ToolbarBinding rather than from this class.
   */
  @NonNull
  public final ToolbarBinding head;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView nicknameNext;

  @NonNull
  public final ImageView picNext;

  @NonNull
  public final RelativeLayout rlAccount;

  @NonNull
  public final RelativeLayout rlChangePwd;

  @NonNull
  public final RelativeLayout rlDelete;

  @NonNull
  public final RelativeLayout rlNickname;

  @NonNull
  public final RelativeLayout rlPic;

  @NonNull
  public final RoundedImageView userPic;

  /**
   * Parameter order must match the argument order in bind; swapping two of the same type, such as
   * rlDelete and rlNickname, would compile and mislabel views.
   */
  private ActivityUserBinding(@NonNull ConstraintLayout rootView, @NonNull TextView account,
      @NonNull ToolbarBinding head, @NonNull TextView logout, @NonNull TextView nickname,
      @NonNull ImageView nicknameNext, @NonNull ImageView picNext,
      @NonNull RelativeLayout rlAccount, @NonNull RelativeLayout rlChangePwd,
      @NonNull RelativeLayout rlDelete, @NonNull RelativeLayout rlNickname,
      @NonNull RelativeLayout rlPic, @NonNull RoundedImageView userPic) {
    this.rootView = rootView;
    this.account = account;
    this.head = head;
    this.logout = logout;
    this.nickname = nickname;
    this.nicknameNext = nicknameNext;
    this.picNext = picNext;
    this.rlAccount = rlAccount;
    this.rlChangePwd = rlChangePwd;
    this.rlDelete = rlDelete;
    this.rlNickname = rlNickname;
    this.rlPic = rlPic;
    this.userPic = userPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back; the root is added to parent only
    // afterwards, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.head;
      // Fetched as a plain View because only its ToolbarBinding is stored.
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // Binding the include here, before logout and the rest are checked, means any exception from
      // ToolbarBinding.bind appears before a later missing view would be reported.
      ToolbarBinding binding_head = ToolbarBinding.bind(head);

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.nicknameNext;
      ImageView nicknameNext = ViewBindings.findChildViewById(rootView, id);
      if (nicknameNext == null) {
        break missingId;
      }

      id = R.id.picNext;
      ImageView picNext = ViewBindings.findChildViewById(rootView, id);
      if (picNext == null) {
        break missingId;
      }

      id = R.id.rlAccount;
      RelativeLayout rlAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlAccount == null) {
        break missingId;
      }

      id = R.id.rlChangePwd;
      RelativeLayout rlChangePwd = ViewBindings.findChildViewById(rootView, id);
      if (rlChangePwd == null) {
        break missingId;
      }

      id = R.id.rlDelete;
      RelativeLayout rlDelete = ViewBindings.findChildViewById(rootView, id);
      if (rlDelete == null) {
        break missingId;
      }

      id = R.id.rlNickname;
      RelativeLayout rlNickname = ViewBindings.findChildViewById(rootView, id);
      if (rlNickname == null) {
        break missingId;
      }

      id = R.id.rlPic;
      RelativeLayout rlPic = ViewBindings.findChildViewById(rootView, id);
      if (rlPic == null) {
        break missingId;
      }

      id = R.id.userPic;
      // If userPic in the layout is not a RoundedImageView, the generic result fails this
      // assignment with ClassCastException instead of reaching the null check.
      RoundedImageView userPic = ViewBindings.findChildViewById(rootView, id);
      if (userPic == null) {
        break missingId;
      }

      // All twelve lookups succeeded; binding_head is passed where the head field expects its
      // ToolbarBinding.
      return new ActivityUserBinding((ConstraintLayout) rootView, account, binding_head, logout,
          nickname, nicknameNext, picNext, rlAccount, rlChangePwd, rlDelete, rlNickname, rlPic,
          userPic);
    }
    // With rlAccount missing, for example, id holds R.id.rlAccount, and the message carries its
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
