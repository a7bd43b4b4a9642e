/*
 * Gives typed access to the views of the fragment_add_type layout. inflate builds the view tree
 * and passes its root to bind. bind looks up each required child by ID, wraps the included toolbar
 * in its own ToolbarBinding, and hands everything to the private constructor, which stores it in
 * final fields. Instances come only from inflate or bind, and bind throws instead of returning an
 * object with missing views.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class FragmentAddTypeBinding implements ViewBinding {
  /**
   * The root that bind received, cast to ConstraintLayout. If the layout's root is any other
   * class, bind fails with ClassCastException before the constructor runs.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding head;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final LinearLayout zgCode;

  @NonNull
  public final LinearLayout zgGreen;

  @NonNull
  public final LinearLayout zgStandard;

  private FragmentAddTypeBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding head,
      @NonNull TextView textView2, @NonNull LinearLayout zgCode, @NonNull LinearLayout zgGreen,
      @NonNull LinearLayout zgStandard) {
    this.rootView = rootView;
    this.head = head;
    this.textView2 = textView2;
    this.zgCode = zgCode;
    this.zgGreen = zgGreen;
    this.zgStandard = zgStandard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root's layout attributes are resolved against it. Attaching
    // is always left to the check below. If attachToParent is true while parent is null, the
    // addView call fails.
    View root = inflater.inflate(R.layout.fragment_add_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddTypeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    // Lookups run in the order written. If both zg_green and zg_standard were absent, id would
    // still hold R.id.zg_green when the block exits, so only that name would be reported.
    missingId: {
      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // The toolbar view is wrapped as soon as it is found, before the remaining lookups.
      ToolbarBinding binding_head = ToolbarBinding.bind(head);
      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.zg_code;
      LinearLayout zgCode = ViewBindings.findChildViewById(rootView, id);
      if (zgCode == null) {
        break missingId;
      }

      id = R.id.zg_green;
      LinearLayout zgGreen = ViewBindings.findChildViewById(rootView, id);
      if (zgGreen == null) {
        break missingId;
      }

      id = R.id.zg_standard;
      LinearLayout zgStandard = ViewBindings.findChildViewById(rootView, id);
      if (zgStandard == null) {
        break missingId;
      }

      return new FragmentAddTypeBinding((ConstraintLayout) rootView, binding_head, textView2,
          zgCode, zgGreen, zgStandard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
