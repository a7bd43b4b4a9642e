/*
 * Turns the activity_member layout into a typed object. bind looks up eight required children in a
 * fixed order, and wraps the included toolbar in its own ToolbarBinding. It stores them in final
 * fields next to the ConstraintLayout root. The first child not found ends the lookup, and its
 * resource name goes into a NullPointerException, so a binding either has every view or is never
 * built.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

/**
 * Typed handles for R.layout.activity_member; field names follow the layout ids.
 */
public final class ActivityMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final TextView delete;

  /**
   * This is not a view but a nested binding built from the include's root, so toolbar children are
   * reached as headView.title, headView.done and so on.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final RelativeLayout rlTransfer;

  @NonNull
  public final TextView role;

  @NonNull
  public final TextView roleTip;

  @NonNull
  public final Group tipGroup;

  @NonNull
  public final TextView transferTip;

  private ActivityMemberBinding(@NonNull ConstraintLayout rootView, @NonNull TextView account,
      @NonNull TextView delete, @NonNull ToolbarBinding headView,
      @NonNull RelativeLayout rlTransfer, @NonNull TextView role, @NonNull TextView roleTip,
      @NonNull Group tipGroup, @NonNull TextView transferTip) {
    this.rootView = rootView;
    this.account = account;
    this.delete = delete;
    this.headView = headView;
    this.rlTransfer = rlTransfer;
    this.role = role;
    this.roleTip = roleTip;
    this.tipGroup = tipGroup;
    this.transferTip = transferTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout params while attaching stays
    // under the attachToParent flag; true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberBinding bind(@NonNull View rootView) {
    // The id of the first view that is missing is left in "id".
    int id;
    // Lookups run in the order below, so when several views are missing the exception names the
    // earliest; for example, if both account and role are absent, it reports account.
    missingId: {
      id = R.id.account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.headView;
      // This is fetched as a plain View because the include's root is handed whole to
      // ToolbarBinding.bind, which does its own child lookups.
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // This nested bind runs before rlTransfer and the later views are checked, so a missing
      // toolbar child throws from ToolbarBinding with that child's name even if views here are
      // also missing.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.rlTransfer;
      RelativeLayout rlTransfer = ViewBindings.findChildViewById(rootView, id);
      if (rlTransfer == null) {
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

      id = R.id.tipGroup;
      Group tipGroup = ViewBindings.findChildViewById(rootView, id);
      if (tipGroup == null) {
        break missingId;
      }

      id = R.id.transferTip;
      TextView transferTip = ViewBindings.findChildViewById(rootView, id);
      if (transferTip == null) {
        break missingId;
      }

      // This is reached only when every lookup succeeded; the cast requires the layout root to be
      // a ConstraintLayout.
      return new ActivityMemberBinding((ConstraintLayout) rootView, account, delete,
          binding_headView, rlTransfer, role, roleTip, tipGroup, transferTip);
    }
    // getResourceName turns the numeric id left by the failed lookup into its package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
