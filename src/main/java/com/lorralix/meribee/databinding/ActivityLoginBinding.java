/*
 * Gives typed access to thirteen views of the activity_login layout plus its ConstraintLayout
 * root: three EditText, three ImageView, six TextView and one RelativeLayout. inflate builds the
 * tree and passes its root to bind, and bind can also be given a tree that already exists. bind
 * checks the ids in alphabetical order, back through username, and stops at the first one not
 * found. A layout missing several views therefore reports only the earliest name.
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
 * Typed handles for R.layout.activity_login; field names follow the layout ids.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view object passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText code;

  @NonNull
  public final TextView forgotPwd;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView privacyTip;

  /**
   * Typed as RelativeLayout, so the view under rlCode must be one, or a subclass, for the
   * assignment in bind to hold.
   */
  @NonNull
  public final RelativeLayout rlCode;

  @NonNull
  public final ImageView select;

  @NonNull
  public final ImageView showPwd;

  @NonNull
  public final TextView signIn;

  @NonNull
  public final TextView signUp;

  @NonNull
  public final TextView title;

  @NonNull
  public final EditText username;

  /**
   * Private, and bind is the only caller, so every field is non-null once an instance exists.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull EditText code, @NonNull TextView forgotPwd, @NonNull TextView getCode,
      @NonNull EditText password, @NonNull TextView privacyTip, @NonNull RelativeLayout rlCode,
      @NonNull ImageView select, @NonNull ImageView showPwd, @NonNull TextView signIn,
      @NonNull TextView signUp, @NonNull TextView title, @NonNull EditText username) {
    this.rootView = rootView;
    this.back = back;
    this.code = code;
    this.forgotPwd = forgotPwd;
    this.getCode = getCode;
    this.password = password;
    this.privacyTip = privacyTip;
    this.rlCode = rlCode;
    this.select = select;
    this.showPwd = showPwd;
    this.signIn = signIn;
    this.signUp = signUp;
    this.title = title;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is created detached and with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root. Attaching is left to
    // addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The id of the first view that is missing is left in "id".
    int id;
    // E.g. if both password and username are absent, the block is left at the password check, and
    // only password is named in the exception.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.forgotPwd;
      TextView forgotPwd = ViewBindings.findChildViewById(rootView, id);
      if (forgotPwd == null) {
        break missingId;
      }

      id = R.id.getCode;
      TextView getCode = ViewBindings.findChildViewById(rootView, id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.privacyTip;
      TextView privacyTip = ViewBindings.findChildViewById(rootView, id);
      if (privacyTip == null) {
        break missingId;
      }

      id = R.id.rlCode;
      RelativeLayout rlCode = ViewBindings.findChildViewById(rootView, id);
      if (rlCode == null) {
        break missingId;
      }

      id = R.id.select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.showPwd;
      ImageView showPwd = ViewBindings.findChildViewById(rootView, id);
      if (showPwd == null) {
        break missingId;
      }

      id = R.id.signIn;
      TextView signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      id = R.id.signUp;
      TextView signUp = ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // All thirteen views were found; rootView must be the layout's ConstraintLayout or this cast
      // throws ClassCastException.
      return new ActivityLoginBinding((ConstraintLayout) rootView, back, code, forgotPwd, getCode,
          password, privacyTip, rlCode, select, showPwd, signIn, signUp, title, username);
    }
    // Turns the numeric id into its package:id/name form so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
