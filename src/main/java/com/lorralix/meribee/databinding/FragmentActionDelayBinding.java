/*
 * Holds typed references to the views of the fragment_action_delay layout: three WheelView
 * pickers, a millisecond EditText, their labels and containers, and the included toolbar as a
 * nested ToolbarBinding. Both inflate methods end in bind. bind looks up each required id in a
 * fixed order and builds the object only if every one is found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.lorralix.meribee.R;

/**
 * Instances come only from bind, because the constructor is private, so every field points at a
 * view found under the same root.
 */
public final class FragmentActionDelayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMs;

  /**
   * Holds the result of ToolbarBinding.bind on the view with id headView, not that view itself.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final TextView hour;

  @NonNull
  public final WheelView hourWheel;

  @NonNull
  public final LinearLayout llDelay;

  @NonNull
  public final LinearLayout lltime;

  @NonNull
  public final TextView millisecond;

  @NonNull
  public final EditText millisecondEt;

  @NonNull
  public final WheelView minWheel;

  @NonNull
  public final TextView minute;

  @NonNull
  public final WheelView secondWheel;

  @NonNull
  public final TextView seconds;

  @NonNull
  public final TextView textView3;

  /**
   * Argument order must line up with the call in bind: three WheelView and five TextView
   * parameters share types, so a swap would compile yet wire the fields to the wrong views.
   */
  private FragmentActionDelayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMs, @NonNull ToolbarBinding headView, @NonNull TextView hour,
      @NonNull WheelView hourWheel, @NonNull LinearLayout llDelay, @NonNull LinearLayout lltime,
      @NonNull TextView millisecond, @NonNull EditText millisecondEt, @NonNull WheelView minWheel,
      @NonNull TextView minute, @NonNull WheelView secondWheel, @NonNull TextView seconds,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.clMs = clMs;
    this.headView = headView;
    this.hour = hour;
    this.hourWheel = hourWheel;
    this.llDelay = llDelay;
    this.lltime = lltime;
    this.millisecond = millisecond;
    this.millisecondEt = millisecondEt;
    this.minWheel = minWheel;
    this.minute = minute;
    this.secondWheel = secondWheel;
    this.seconds = seconds;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionDelayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionDelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so root is the layout's own root; parent is used only for
    // layout params until the optional addView below.
    View root = inflater.inflate(R.layout.fragment_action_delay, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActionDelayBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress so the exception after the labeled block can name
    // the view that was missing.
    int id;
    missingId: {
      id = R.id.clMs;
      ConstraintLayout clMs = ViewBindings.findChildViewById(rootView, id);
      if (clMs == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // Binds the toolbar's own children through its binding; only the resulting object is passed
      // to the constructor.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.hour;
      TextView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.hourWheel;
      WheelView hourWheel = ViewBindings.findChildViewById(rootView, id);
      if (hourWheel == null) {
        break missingId;
      }

      id = R.id.llDelay;
      LinearLayout llDelay = ViewBindings.findChildViewById(rootView, id);
      if (llDelay == null) {
        break missingId;
      }

      id = R.id.lltime;
      LinearLayout lltime = ViewBindings.findChildViewById(rootView, id);
      if (lltime == null) {
        break missingId;
      }

      id = R.id.millisecond;
      TextView millisecond = ViewBindings.findChildViewById(rootView, id);
      if (millisecond == null) {
        break missingId;
      }

      id = R.id.millisecondEt;
      EditText millisecondEt = ViewBindings.findChildViewById(rootView, id);
      if (millisecondEt == null) {
        break missingId;
      }

      id = R.id.minWheel;
      WheelView minWheel = ViewBindings.findChildViewById(rootView, id);
      if (minWheel == null) {
        break missingId;
      }

      id = R.id.minute;
      TextView minute = ViewBindings.findChildViewById(rootView, id);
      if (minute == null) {
        break missingId;
      }

      id = R.id.secondWheel;
      WheelView secondWheel = ViewBindings.findChildViewById(rootView, id);
      if (secondWheel == null) {
        break missingId;
      }

      id = R.id.seconds;
      TextView seconds = ViewBindings.findChildViewById(rootView, id);
      if (seconds == null) {
        break missingId;
      }

      // Final lookup; the return below is reached only once all required ids have been found.
      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout means a root of any other type fails with
      // ClassCastException even after every lookup succeeded.
      return new FragmentActionDelayBinding((ConstraintLayout) rootView, clMs, binding_headView,
          hour, hourWheel, llDelay, lltime, millisecond, millisecondEt, minWheel, minute,
          secondWheel, seconds, textView3);
    }
    // Only reached by a break; converts the failed id to its package:type/entry resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
