/*
 * Exposes the views of the activity_add_member layout through final fields: an EditText, three
 * ImageViews, three RelativeLayouts, three TextViews and the toolbar include. Either inflate
 * overload or a direct call to bind produces an instance. bind checks each ID in a fixed order and
 * breaks to the throwing path at the first one it cannot find. It builds the object only when all
 * eleven views are present.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

/**
 * The constructor is private, so bind is the only way to create an instance; no public field is
 * null when bind returns.
 */
public final class ActivityAddMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clearText;

  /**
   * email is typed as EditText, so the view under this ID in the layout must be an EditText or a
   * subclass of it.
   */
  @NonNull
  public final EditText email;

  @NonNull
  public final ImageView guest;

  /**
   * This holds the nested ToolbarBinding created in bind, not the included View.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final ImageView manager;

  /**
   * rlAccount, rlGuest and rlManager are RelativeLayouts; each one must be present, or bind
   * throws.
   */
  @NonNull
  public final RelativeLayout rlAccount;

  @NonNull
  public final RelativeLayout rlGuest;

  @NonNull
  public final RelativeLayout rlManager;

  @NonNull
  public final TextView role;

  @NonNull
  public final TextView roleTip;

  @NonNull
  public final TextView transferTip;

  private ActivityAddMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clearText, @NonNull EditText email, @NonNull ImageView guest,
      @NonNull ToolbarBinding headView, @NonNull ImageView manager,
      @NonNull RelativeLayout rlAccount, @NonNull RelativeLayout rlGuest,
      @NonNull RelativeLayout rlManager, @NonNull TextView role, @NonNull TextView roleTip,
      @NonNull TextView transferTip) {
    this.rootView = rootView;
    this.clearText = clearText;
    this.email = email;
    this.guest = guest;
    this.headView = headView;
    this.manager = manager;
    this.rlAccount = rlAccount;
    this.rlGuest = rlGuest;
    this.rlManager = rlManager;
    this.role = role;
    this.roleTip = roleTip;
    this.transferTip = transferTip;
  }

  /**
   * This returns the ConstraintLayout root, the view passed to setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This form inflates with no parent and does not attach.
   */
  @NonNull
  public static ActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root, which bind casts, and
    // not the parent. parent is still given so layout params come from it.
    View root = inflater.inflate(R.layout.activity_add_member, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMemberBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      // Lookups go from clearText to transferTip as written. If guest and roleTip are both
      // missing, guest comes first, so its name is the one thrown.
      id = R.id.clearText;
      ImageView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.guest;
      ImageView guest = ViewBindings.findChildViewById(rootView, id);
      if (guest == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // The include is wrapped right away, so ToolbarBinding.bind runs before manager and the
      // views after it are looked up.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.manager;
      ImageView manager = ViewBindings.findChildViewById(rootView, id);
      if (manager == null) {
        break missingId;
      }

      id = R.id.rlAccount;
      RelativeLayout rlAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlAccount == null) {
        break missingId;
      }

      id = R.id.rlGuest;
      RelativeLayout rlGuest = ViewBindings.findChildViewById(rootView, id);
      if (rlGuest == null) {
        break missingId;
      }

      id = R.id.rlManager;
      RelativeLayout rlManager = ViewBindings.findChildViewById(rootView, id);
      if (rlManager == null) {
        break missingId;
      }

      id = R.id.role;
      TextView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      id = R.id.roleTip;
      TextView roleTip = ViewBindings.findChildViewById(rootView, id);
      if (roleTip == null) {
        break missingId;
      }

      id = R.id.transferTip;
      TextView transferTip = ViewBindings.findChildViewById(rootView, id);
      if (transferTip == null) {
        break missingId;
      }

      // All eleven lookups succeeded to get here. The cast requires rootView to be a
      // ConstraintLayout.
      return new ActivityAddMemberBinding((ConstraintLayout) rootView, clearText, email, guest,
          binding_headView, manager, rlAccount, rlGuest, rlManager, role, roleTip, transferTip);
    }
    // Only a break reaches this path. id holds the ID that was not found, and getResourceName
    // makes it readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
