/*
 * Binds the fragment_transition layout: an EditText, two TextViews and an included toolbar held as
 * a ToolbarBinding, all under a ConstraintLayout root. Callers can use inflate, which inflates
 * unattached, optionally adds the root to the parent and then calls bind. They can also call bind
 * directly on an existing tree. bind either returns a binding with every field set or throws,
 * naming the first missing id.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class FragmentTransitionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final EditText transition;

  @NonNull
  public final TextView unit;

  @NonNull
  public final TextView valueRange;

  /**
   * Argument order must match the single call in bind; unit and valueRange are both TextView, so
   * swapping them would compile yet put each view in the other's field.
   */
  private FragmentTransitionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding headView, @NonNull EditText transition, @NonNull TextView unit,
      @NonNull TextView valueRange) {
    this.rootView = rootView;
    this.headView = headView;
    this.transition = transition;
    this.unit = unit;
    this.valueRange = valueRange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false so the result is the layout root, not the parent, while a
   * given parent still supplies layout params. parent must be non-null when attachToParent is
   * true.
   */
  @NonNull
  public static FragmentTransitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_transition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransitionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      // headView is checked first here, so a layout lacking it reports headView even if other ids
      // are missing too.
      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.transition;
      EditText transition = ViewBindings.findChildViewById(rootView, id);
      if (transition == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.valueRange;
      TextView valueRange = ViewBindings.findChildViewById(rootView, id);
      if (valueRange == null) {
        break missingId;
      }

      return new FragmentTransitionBinding((ConstraintLayout) rootView, binding_headView,
          transition, unit, valueRange);
    }
    // id holds the last id tried, which is the one that failed; for example, a missing valueRange
    // yields the message followed by valueRange's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
