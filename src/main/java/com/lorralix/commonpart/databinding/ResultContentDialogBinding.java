/*
 * Binds the result_content_dialog layout's five views to typed fields: the agree and tipContent
 * texts, the line view, the llOk container and the tipIv image. inflate builds the layout and
 * passes its root to bind. bind resolves each id under that root and constructs the holder only
 * when every lookup succeeds. getRoot exposes the ConstraintLayout root.
 */
package com.lorralix.commonpart.databinding;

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

import com.lorralix.commonpart.R;

public final class ResultContentDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llOk;

  @NonNull
  public final TextView tipContent;

  @NonNull
  public final ImageView tipIv;

  private ResultContentDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agree,
      @NonNull View line, @NonNull LinearLayout llOk, @NonNull TextView tipContent,
      @NonNull ImageView tipIv) {
    this.rootView = rootView;
    this.agree = agree;
    this.line = line;
    this.llOk = llOk;
    this.tipContent = tipContent;
    this.tipIv = tipIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultContentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultContentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout params here; the view is added by hand afterwards, so
    // attachToParent true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.result_content_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultContentDialogBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the first missing view can be reported.
    int id;
    // Leaving this labelled block skips the constructor and falls through to the error path, with
    // id left at the lookup that failed.
    missingId: {
      id = R.id.agree;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_ok;
      LinearLayout llOk = ViewBindings.findChildViewById(rootView, id);
      if (llOk == null) {
        break missingId;
      }

      id = R.id.tipContent;
      TextView tipContent = ViewBindings.findChildViewById(rootView, id);
      if (tipContent == null) {
        break missingId;
      }

      id = R.id.tipIv;
      ImageView tipIv = ViewBindings.findChildViewById(rootView, id);
      if (tipIv == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null views; the cast throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new ResultContentDialogBinding((ConstraintLayout) rootView, agree, line, llOk,
          tipContent, tipIv);
    }
    // For example, if agree, line and llOk exist but tipContent is absent, id equals
    // R.id.tipContent, so the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
