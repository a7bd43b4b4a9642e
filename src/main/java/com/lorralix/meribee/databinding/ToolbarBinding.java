/*
 * Turns the toolbar layout into a typed object, and also serves the other bindings here as the
 * wrapper for an included toolbar. bind receives that include's root view and treats it as cl. It
 * then looks up done, leftTv, rightIv, title and toolBar in order. A nested bind that fails throws
 * with this layout's child id, which is how a broken include is reported from an enclosing
 * binding.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

/**
 * Typed handles for R.layout.toolbar; field names follow the layout ids.
 */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same ConstraintLayout object as rootView, so getRoot() and cl return one view.
   */
  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final TextView done;

  @NonNull
  public final TextView leftTv;

  @NonNull
  public final ImageView rightIv;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolBar;

  private ToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cl,
      @NonNull TextView done, @NonNull TextView leftTv, @NonNull ImageView rightIv,
      @NonNull TextView title, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.cl = cl;
    this.done = done;
    this.leftTv = leftTv;
    this.rightIv = rightIv;
    this.title = title;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; attachToParent true then adds it to parent, which must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // The id of the first view that is missing is left in "id".
    int id;
    // When called from an enclosing binding, rootView is the include's root, so that root must
    // itself be a ConstraintLayout or the cast below throws ClassCastException.
    missingId: {
      // cl is the layout root itself, which findChildViewById does not search.
      ConstraintLayout cl = (ConstraintLayout) rootView;

      // The lookup order is done, leftTv, rightIv, title, toolBar; for example, if both leftTv and
      // title are missing, the message names leftTv.
      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.leftTv;
      TextView leftTv = ViewBindings.findChildViewById(rootView, id);
      if (leftTv == null) {
        break missingId;
      }

      id = R.id.rightIv;
      ImageView rightIv = ViewBindings.findChildViewById(rootView, id);
      if (rightIv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // This is reached only after all five lookups succeeded; the enclosing binding then stores
      // this object as its nested toolbar field.
      return new ToolbarBinding((ConstraintLayout) rootView, cl, done, leftTv, rightIv, title,
          toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
