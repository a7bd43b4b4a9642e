/*
 * Binds the activity_login_pre layout: a ConstraintLayout root with three TextView children,
 * btnSignin, btnSignup and local. inflate creates the tree and hands the root to bind. bind
 * resolves the three ids in that order and builds the binding only if all are found.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

/**
 * Typed handles for R.layout.activity_login_pre; field names follow the layout ids.
 */
public final class ActivityLoginPreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSignin;

  @NonNull
  public final TextView btnSignup;

  @NonNull
  public final TextView local;

  private ActivityLoginPreBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnSignin,
      @NonNull TextView btnSignup, @NonNull TextView local) {
    this.rootView = rootView;
    this.btnSignin = btnSignin;
    this.btnSignup = btnSignup;
    this.local = local;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginPreBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching, so the returned root belongs to no container yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; addView below does, so attachToParent true requires a
    // parent.
    View root = inflater.inflate(R.layout.activity_login_pre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginPreBinding bind(@NonNull View rootView) {
    // The id of the first view that is missing is left in "id".
    int id;
    missingId: {
      id = R.id.btnSignin;
      // Searches rootView's descendants for this id; a null result sends control past the block to
      // the throw.
      TextView btnSignin = ViewBindings.findChildViewById(rootView, id);
      if (btnSignin == null) {
        break missingId;
      }

      id = R.id.btnSignup;
      TextView btnSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnSignup == null) {
        break missingId;
      }

      id = R.id.local;
      TextView local = ViewBindings.findChildViewById(rootView, id);
      if (local == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new ActivityLoginPreBinding((ConstraintLayout) rootView, btnSignin, btnSignup, local);
    }
    // For example, without local the message ends with its full resource name, package:id/local.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
