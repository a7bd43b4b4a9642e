/*
 * Wraps the activity_forget_pwd layout in an object holding typed references to its views. These
 * are three EditTexts (code, password, username), three RelativeLayouts, the getCode and reset
 * TextViews, the showPwd ImageView and the toolbar include as a ToolbarBinding. inflate builds the
 * tree and passes its root to bind. bind checks ten ids in a fixed order, alphabetical by id name.
 * It either returns a binding with every field non-null or throws naming the first id that was not
 * found.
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

public final class ActivityForgetPwdBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the passed view to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText code;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView reset;

  @NonNull
  public final RelativeLayout rlCode;

  @NonNull
  public final RelativeLayout rlPassword;

  @NonNull
  public final RelativeLayout rlUsername;

  @NonNull
  public final ImageView showPwd;

  @NonNull
  public final EditText username;

  /**
   * Private; bind is the only caller, and it passes only views it has found, so no field is ever
   * null.
   */
  private ActivityForgetPwdBinding(@NonNull ConstraintLayout rootView, @NonNull EditText code,
      @NonNull TextView getCode, @NonNull ToolbarBinding headView, @NonNull EditText password,
      @NonNull TextView reset, @NonNull RelativeLayout rlCode, @NonNull RelativeLayout rlPassword,
      @NonNull RelativeLayout rlUsername, @NonNull ImageView showPwd, @NonNull EditText username) {
    this.rootView = rootView;
    this.code = code;
    this.getCode = getCode;
    this.headView = headView;
    this.password = password;
    this.reset = reset;
    this.rlCode = rlCode;
    this.rlPassword = rlPassword;
    this.rlUsername = rlUsername;
    this.showPwd = showPwd;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated layout root is returned and later bound; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.activity_forget_pwd, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPwdBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // Each lookup sets id before searching, so a break always leaves id naming the view just
    // missed. For example, a layout lacking showPwd, with every earlier view present, ends here
    // with id set to R.id.showPwd.
    missingId: {
      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.getCode;
      TextView getCode = ViewBindings.findChildViewById(rootView, id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // The found include view is passed to ToolbarBinding.bind, and that binding is stored rather
      // than the raw view.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.rlCode;
      RelativeLayout rlCode = ViewBindings.findChildViewById(rootView, id);
      if (rlCode == null) {
        break missingId;
      }

      id = R.id.rlPassword;
      RelativeLayout rlPassword = ViewBindings.findChildViewById(rootView, id);
      if (rlPassword == null) {
        break missingId;
      }

      id = R.id.rlUsername;
      RelativeLayout rlUsername = ViewBindings.findChildViewById(rootView, id);
      if (rlUsername == null) {
        break missingId;
      }

      id = R.id.showPwd;
      ImageView showPwd = ViewBindings.findChildViewById(rootView, id);
      if (showPwd == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      return new ActivityForgetPwdBinding((ConstraintLayout) rootView, code, getCode,
          binding_headView, password, reset, rlCode, rlPassword, rlUsername, showPwd, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises NullPointerException, with getResourceName turning the id into its
    // package:type/entry name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
