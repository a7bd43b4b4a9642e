/*
 * Turns the activity_name_edit layout into a typed object. bind looks up, in order, an ImageView,
 * an included toolbar that it wraps in its own ToolbarBinding, and an EditText. It returns a
 * binding holding them with the ConstraintLayout root, or throws a NullPointerException naming the
 * first id it could not find.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

/**
 * Typed handles for R.layout.activity_name_edit; field names follow the layout ids.
 */
public final class ActivityNameEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clearText;

  /**
   * This is a nested binding over the include's root, so the toolbar's title, done and other
   * children are reached through head rather than on this class.
   */
  @NonNull
  public final ToolbarBinding head;

  @NonNull
  public final EditText newName;

  private ActivityNameEditBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView clearText,
      @NonNull ToolbarBinding head, @NonNull EditText newName) {
    this.rootView = rootView;
    this.clearText = clearText;
    this.head = head;
    this.newName = newName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNameEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNameEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_name_edit, parent, false);
    // The inflater never attaches, so the root is added to parent at most once; attachToParent
    // true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNameEditBinding bind(@NonNull View rootView) {
    // The id of the first view that is missing is left in "id".
    int id;
    missingId: {
      id = R.id.clearText;
      ImageView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // This is built before newName is checked, so a missing toolbar child throws from
      // ToolbarBinding.bind with its own id even if newName is also missing.
      ToolbarBinding binding_head = ToolbarBinding.bind(head);

      id = R.id.newName;
      EditText newName = ViewBindings.findChildViewById(rootView, id);
      if (newName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityNameEditBinding((ConstraintLayout) rootView, clearText, binding_head,
          newName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
