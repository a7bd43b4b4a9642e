/*
 * Connects the repeat-count layout, R.layout.fragment_repeatcount, to typed fields. inflate builds
 * the tree and passes its root to bind, which finds the included toolbar and four more views by id
 * and hands them to the private constructor. Lookups run in a fixed order, and the first absent
 * view ends binding with a NullPointerException carrying that view's resource name.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class FragmentRepeatcountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ToolbarBinding, so the toolbar's own views are reached through this field rather than
   * by a second lookup.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final ImageView keep;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout llKeep;

  @NonNull
  public final EditText repeatEt;

  private FragmentRepeatcountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding headView, @NonNull ImageView keep,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout llKeep,
      @NonNull EditText repeatEt) {
    this.rootView = rootView;
    this.headView = headView;
    this.keep = keep;
    this.linearLayout3 = linearLayout3;
    this.llKeep = llKeep;
    this.repeatEt = repeatEt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRepeatcountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRepeatcountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater; a requested attach is done below with addView, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_repeatcount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRepeatcountBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // headView is searched first, so if both it and keep are absent the message names headView.
      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // Wraps the toolbar subtree before keep is looked up; the remaining lookups continue under
      // the same rootView.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.keep;
      ImageView keep = ViewBindings.findChildViewById(rootView, id);
      if (keep == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.llKeep;
      LinearLayout llKeep = ViewBindings.findChildViewById(rootView, id);
      if (llKeep == null) {
        break missingId;
      }

      id = R.id.repeatEt;
      EditText repeatEt = ViewBindings.findChildViewById(rootView, id);
      if (repeatEt == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown even though every child was found.
      return new FragmentRepeatcountBinding((ConstraintLayout) rootView, binding_headView, keep,
          linearLayout3, llKeep, repeatEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
