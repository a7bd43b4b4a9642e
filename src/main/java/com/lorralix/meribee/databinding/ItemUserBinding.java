/*
 * Binds the item_user layout, a ConstraintLayout root with an ImageView, three TextViews and a
 * RoundedImageView, to final fields of the same names. The inflate overloads create the view tree
 * and call bind, and bind on its own wraps a root inflated elsewhere. bind checks the five
 * children in field order and either returns an instance holding all of them or throws, naming the
 * first that is missing.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.meribee.R;

public final class ItemUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView next;

  @NonNull
  public final TextView role;

  @NonNull
  public final TextView userAccount;

  @NonNull
  public final TextView userName;

  @NonNull
  public final RoundedImageView userRes;

  private ItemUserBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView next,
      @NonNull TextView role, @NonNull TextView userAccount, @NonNull TextView userName,
      @NonNull RoundedImageView userRes) {
    this.rootView = rootView;
    this.next = next;
    this.role = role;
    this.userAccount = userAccount;
    this.userName = userName;
    this.userRes = userRes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params, so use the other overload with a
    // parent when the view will sit inside a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup share one exit: break lands after the block with
    // id set to the failed child. For example, if role is missing, next was already found and
    // role's id reaches the message.
    missingId: {
      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.role;
      TextView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      id = R.id.userAccount;
      TextView userAccount = ViewBindings.findChildViewById(rootView, id);
      if (userAccount == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userRes;
      RoundedImageView userRes = ViewBindings.findChildViewById(rootView, id);
      if (userRes == null) {
        break missingId;
      }

      // Reaching this return means all five lookups succeeded; the cast needs the root to be a
      // ConstraintLayout.
      return new ItemUserBinding((ConstraintLayout) rootView, next, role, userAccount, userName,
          userRes);
    }
    // Gives e.g. "Missing required view with ID: com.lorralix.meribee:id/userRes".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
