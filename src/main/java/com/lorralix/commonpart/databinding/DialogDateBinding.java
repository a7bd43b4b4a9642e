/*
 * Binds the dialog_date layout: a ConstraintLayout root with two WheelView columns, two TextViews
 * and a RelativeLayout. Either inflate overload parses the layout and passes its root to bind.
 * bind resolves the five children by id and returns them as final fields, or throws a
 * NullPointerException naming the first id not found. Callers read the wheels and text views from
 * the fields, and nothing here configures them.
 */
package com.lorralix.commonpart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.lorralix.commonpart.R;

public final class DialogDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final WheelView dayWheel;

  @NonNull
  public final TextView done;

  @NonNull
  public final WheelView monthWheel;

  /**
   * Required like the others: if the layout drops relativeLayout2, bind throws rather than leaving
   * this field null.
   */
  @NonNull
  public final RelativeLayout relativeLayout2;

  private DialogDateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull WheelView dayWheel, @NonNull TextView done, @NonNull WheelView monthWheel,
      @NonNull RelativeLayout relativeLayout2) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.dayWheel = dayWheel;
    this.done = done;
    this.monthWheel = monthWheel;
    this.relativeLayout2 = relativeLayout2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes produce no LayoutParams, and the caller
    // must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDateBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.dayWheel;
      WheelView dayWheel = ViewBindings.findChildViewById(rootView, id);
      if (dayWheel == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.monthWheel;
      WheelView monthWheel = ViewBindings.findChildViewById(rootView, id);
      if (monthWheel == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      return new DialogDateBinding((ConstraintLayout) rootView, cancel, dayWheel, done, monthWheel,
          relativeLayout2);
    }
    // For example, if dayWheel is absent, id still holds R.id.dayWheel and the message names that
    // resource as "package:id/dayWheel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
