/*
 * Holds typed references to the fragment_tiemr layout's root and its four required views, created
 * by inflate or by bind on an existing tree. inflate inflates without attaching and hands the root
 * to bind. bind looks up headText, headView, rlDaily and rlWeekly in that order and wraps headView
 * in a ToolbarBinding. It throws, naming the first id it cannot find.
 */
package com.lorralix.meribee.databinding;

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

import com.lorralix.meribee.R;

public final class FragmentTiemrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headText;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final RelativeLayout rlDaily;

  @NonNull
  public final RelativeLayout rlWeekly;

  private FragmentTiemrBinding(@NonNull ConstraintLayout rootView, @NonNull TextView headText,
      @NonNull ToolbarBinding headView, @NonNull RelativeLayout rlDaily,
      @NonNull RelativeLayout rlWeekly) {
    this.rootView = rootView;
    this.headText = headText;
    this.headView = headView;
    this.rlDaily = rlDaily;
    this.rlWeekly = rlWeekly;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTiemrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done with addView after inflating, so bind receives the inflated root rather
   * than the parent. attachToParent true with a null parent throws NullPointerException at
   * addView.
   */
  @NonNull
  public static FragmentTiemrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tiemr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTiemrBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.headText;
      TextView headText = ViewBindings.findChildViewById(rootView, id);
      if (headText == null) {
        break missingId;
      }

      // headView is wrapped in its own binding before the remaining lookups, so rlDaily and
      // rlWeekly are searched only if that wrapping returns normally.
      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.rlDaily;
      RelativeLayout rlDaily = ViewBindings.findChildViewById(rootView, id);
      if (rlDaily == null) {
        break missingId;
      }

      id = R.id.rlWeekly;
      RelativeLayout rlWeekly = ViewBindings.findChildViewById(rootView, id);
      if (rlWeekly == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes only after all four lookups succeed; a root of another
      // type fails here with ClassCastException.
      return new FragmentTiemrBinding((ConstraintLayout) rootView, headText, binding_headView,
          rlDaily, rlWeekly);
    }
    // Example: if only rlWeekly is missing, three lookups succeed, id equals R.id.rlWeekly when
    // the block is left, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
