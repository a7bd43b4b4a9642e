/*
 * Gives typed access to the views of the fragment_daily layout. inflate builds the view tree and
 * hands its root to bind. bind looks up eight required children by ID and wraps the header view in
 * its own ToolbarBinding. The result holds only final references fixed at construction, so callers
 * read fields such as date or timeNext directly. A missing child stops binding with a
 * NullPointerException naming the first absent ID.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class FragmentDailyBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, whose return type is narrowed from View to
   * ConstraintLayout, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView dateNext;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final TextView remove;

  @NonNull
  public final RelativeLayout rlDate;

  @NonNull
  public final RelativeLayout rlTime;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView timeNext;

  private FragmentDailyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull ImageView dateNext, @NonNull ToolbarBinding headView, @NonNull TextView remove,
      @NonNull RelativeLayout rlDate, @NonNull RelativeLayout rlTime, @NonNull TextView time,
      @NonNull ImageView timeNext) {
    this.rootView = rootView;
    this.date = date;
    this.dateNext = dateNext;
    this.headView = headView;
    this.remove = remove;
    this.rlDate = rlDate;
    this.rlTime = rlTime;
    this.time = time;
    this.timeNext = timeNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because passing true makes LayoutInflater return
    // the parent rather than the layout root that bind must search. The parent is still passed so
    // the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_daily, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID of the most recent lookup, and each failed check breaks out of this
    // block to the throw below, so later IDs are never searched. Example: if date is found but
    // dateNext is not, id equals R.id.dateNext when the block exits.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateNext;
      ImageView dateNext = ViewBindings.findChildViewById(rootView, id);
      if (dateNext == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.remove;
      TextView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.rlDate;
      RelativeLayout rlDate = ViewBindings.findChildViewById(rootView, id);
      if (rlDate == null) {
        break missingId;
      }

      id = R.id.rlTime;
      RelativeLayout rlTime = ViewBindings.findChildViewById(rootView, id);
      if (rlTime == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeNext;
      ImageView timeNext = ViewBindings.findChildViewById(rootView, id);
      if (timeNext == null) {
        break missingId;
      }

      return new FragmentDailyBinding((ConstraintLayout) rootView, date, dateNext, binding_headView,
          remove, rlDate, rlTime, time, timeNext);
    }
    // getResourceName returns the package:type/entry form, so in the dateNext example the message
    // ends with id/dateNext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
