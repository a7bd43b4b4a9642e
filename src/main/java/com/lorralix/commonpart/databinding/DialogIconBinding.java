/*
 * Binds the dialog_icon layout: a ConstraintLayout root, three TextViews and three plain Views.
 * inflate parses the layout and hands the root to bind. bind finds each of the six children by id,
 * in the order the fields are declared. It either returns a binding holding them all or throws a
 * NullPointerException naming the first id missing.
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

public final class DialogIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView phonePic;

  @NonNull
  public final TextView takePic;

  /**
   * Kept as plain View, so no widget-specific methods are available through view, view1 or view2
   * without a cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  private DialogIconBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView phonePic, @NonNull TextView takePic, @NonNull View view,
      @NonNull View view1, @NonNull View view2) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.phonePic = phonePic;
    this.takePic = takePic;
    this.view = view;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take LayoutParams suited to parent.
    // When attachToParent is true, parent must be non-null, since addView is called on it next.
    View root = inflater.inflate(R.layout.dialog_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, and cancel, phonePic and takePic must be TextViews, or
   * the casts throw ClassCastException. view, view1 and view2 accept any View.
   */
  @NonNull
  public static DialogIconBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.phonePic;
      TextView phonePic = ViewBindings.findChildViewById(rootView, id);
      if (phonePic == null) {
        break missingId;
      }

      id = R.id.takePic;
      TextView takePic = ViewBindings.findChildViewById(rootView, id);
      if (takePic == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      return new DialogIconBinding((ConstraintLayout) rootView, cancel, phonePic, takePic, view,
          view1, view2);
    }
    // getResourceName needs the id to exist in resources, which holds because id always comes from
    // R.id here. The result reads like "package:id/takePic" when takePic is the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
