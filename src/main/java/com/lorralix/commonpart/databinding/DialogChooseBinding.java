/*
 * Holds typed references to the four views of the dialog_choose layout under its ConstraintLayout
 * root. Both inflate overloads end in bind. bind looks up each id under the root in a fixed order
 * and builds the binding only when all four are found; otherwise it throws, naming the first id
 * that was not found. The fields are final and set once by the private constructor, so a binding
 * always refers to one inflated tree.
 */
package com.lorralix.commonpart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.commonpart.R;

/**
 * Typed handles for R.layout.dialog_choose; field names follow the layout ids.
 */
public final class DialogChooseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final View deliver;

  @NonNull
  public final TextView disagree;

  @NonNull
  public final TextView tipTitle;

  private DialogChooseBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agree,
      @NonNull View deliver, @NonNull TextView disagree, @NonNull TextView tipTitle) {
    this.rootView = rootView;
    this.agree = agree;
    this.deliver = deliver;
    this.disagree = disagree;
    this.tipTitle = tipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is done by the next
    // step, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseBinding bind(@NonNull View rootView) {
    // The id of the first view that is missing is left in "id".
    int id;
    missingId: {
      id = R.id.agree;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.deliver;
      View deliver = ViewBindings.findChildViewById(rootView, id);
      if (deliver == null) {
        break missingId;
      }

      id = R.id.disagree;
      TextView disagree = ViewBindings.findChildViewById(rootView, id);
      if (disagree == null) {
        break missingId;
      }

      id = R.id.tipTitle;
      TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      // The cast needs rootView to be the layout's ConstraintLayout root; any other view type
      // throws ClassCastException.
      return new DialogChooseBinding((ConstraintLayout) rootView, agree, deliver, disagree,
          tipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
