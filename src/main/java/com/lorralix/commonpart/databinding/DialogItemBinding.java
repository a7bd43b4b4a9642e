/*
 * Binds the dialog_item layout: a ConstraintLayout root with a ListView, two TextViews and two
 * plain Views. bind looks up the five children by id in a fixed order and builds the binding only
 * when all are found. Otherwise it throws a NullPointerException carrying the resource name of the
 * first missing id. The inflate overloads parse the layout and funnel into bind.
 */
package com.lorralix.commonpart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.commonpart.R;

public final class DialogItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * Nothing here sets an adapter on this ListView, so it shows no rows until the holder supplies
   * one.
   */
  @NonNull
  public final ListView lv;

  @NonNull
  public final TextView title;

  @NonNull
  public final View titleLine;

  @NonNull
  public final View view;

  private DialogItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull ListView lv, @NonNull TextView title, @NonNull View titleLine, @NonNull View view) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.lv = lv;
    this.title = title;
    this.titleLine = titleLine;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, without LayoutParams from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout and lv must be a ListView, or the casts throw
   * ClassCastException. The lookup order cancel, lv, title, titleLine, view decides which id is
   * reported first.
   */
  @NonNull
  public static DialogItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.lv;
      ListView lv = ViewBindings.findChildViewById(rootView, id);
      if (lv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleLine;
      View titleLine = ViewBindings.findChildViewById(rootView, id);
      if (titleLine == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new DialogItemBinding((ConstraintLayout) rootView, cancel, lv, title, titleLine, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
