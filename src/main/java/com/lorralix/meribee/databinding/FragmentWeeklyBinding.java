/*
 * Holds typed references to the views of the fragment_weekly layout, all below a ConstraintLayout
 * root. They include two WheelView pickers, a RecyclerView and an included toolbar held as a
 * ToolbarBinding. inflate builds the tree and calls bind, and bind can also take a tree inflated
 * elsewhere. bind looks up the ten views in constructor order and stops at the first absent id,
 * throwing with its resource name. Any binding it returns therefore has every field set.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.lorralix.meribee.R;

public final class FragmentWeeklyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView delayIv;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final WheelView hourWheel;

  @NonNull
  public final LinearLayout lltime;

  @NonNull
  public final WheelView minWheel;

  @NonNull
  public final ImageView nextIv;

  @NonNull
  public final TextView randomTime;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final TextView remove;

  @NonNull
  public final RelativeLayout rlRandom;

  /**
   * hourWheel and minWheel share the WheelView type, and delayIv and nextIv share ImageView, so
   * swapped arguments in bind would compile yet bind the wrong views.
   */
  private FragmentWeeklyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView delayIv,
      @NonNull ToolbarBinding headView, @NonNull WheelView hourWheel, @NonNull LinearLayout lltime,
      @NonNull WheelView minWheel, @NonNull ImageView nextIv, @NonNull TextView randomTime,
      @NonNull RecyclerView rcv, @NonNull TextView remove, @NonNull RelativeLayout rlRandom) {
    this.rootView = rootView;
    this.delayIv = delayIv;
    this.headView = headView;
    this.hourWheel = hourWheel;
    this.lltime = lltime;
    this.minWheel = minWheel;
    this.nextIv = nextIv;
    this.randomTime = randomTime;
    this.rcv = rcv;
    this.remove = remove;
    this.rlRandom = rlRandom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeeklyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attach set to false and added with addView only when asked, so
   * bind gets the inflated root. A non-null parent still supplies layout params, and a null parent
   * with attachToParent true throws at addView.
   */
  @NonNull
  public static FragmentWeeklyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_weekly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeeklyBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.delayIv;
      ImageView delayIv = ViewBindings.findChildViewById(rootView, id);
      if (delayIv == null) {
        break missingId;
      }

      // headView is taken as a plain View and wrapped in a ToolbarBinding before the later lookups
      // run.
      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      // findChildViewById returns its generic type without checking it, so a view of another class
      // under this id would fail at this assignment with ClassCastException rather than break to
      // the missing-id error.
      id = R.id.hourWheel;
      WheelView hourWheel = ViewBindings.findChildViewById(rootView, id);
      if (hourWheel == null) {
        break missingId;
      }

      id = R.id.lltime;
      LinearLayout lltime = ViewBindings.findChildViewById(rootView, id);
      if (lltime == null) {
        break missingId;
      }

      id = R.id.minWheel;
      WheelView minWheel = ViewBindings.findChildViewById(rootView, id);
      if (minWheel == null) {
        break missingId;
      }

      id = R.id.nextIv;
      ImageView nextIv = ViewBindings.findChildViewById(rootView, id);
      if (nextIv == null) {
        break missingId;
      }

      id = R.id.randomTime;
      TextView randomTime = ViewBindings.findChildViewById(rootView, id);
      if (randomTime == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.remove;
      TextView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.rlRandom;
      RelativeLayout rlRandom = ViewBindings.findChildViewById(rootView, id);
      if (rlRandom == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout happens only here, after all ten lookups have
      // passed.
      return new FragmentWeeklyBinding((ConstraintLayout) rootView, delayIv, binding_headView,
          hourWheel, lltime, minWheel, nextIv, randomTime, rcv, remove, rlRandom);
    }
    // Example: if every view through randomTime is found but rcv is absent, id equals R.id.rcv
    // when the block is left. The message then ends with rcv's full resource name, and remove and
    // rlRandom are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
