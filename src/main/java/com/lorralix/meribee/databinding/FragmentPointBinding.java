/*
 * Binds fragment_point: bind checks six required children in a fixed order, builds a nested
 * ToolbarBinding for the included headView, and returns a holder whose fields are all final. The
 * first missing id aborts with an exception carrying its resource name. Both inflate overloads end
 * in bind, so an inflated tree is always checked before any field is handed out.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class FragmentPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding over the included toolbar layout, not the raw view found under headView.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final LinearLayout llPoints;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final RelativeLayout rlAddPoint;

  @NonNull
  public final RelativeLayout rlResetPoints;

  /**
   * A NestedScrollView from androidx.core; a view of another class under this id fails the cast in
   * bind.
   */
  @NonNull
  public final NestedScrollView scrollView;

  private FragmentPointBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding headView,
      @NonNull LinearLayout llPoints, @NonNull RecyclerView rcv,
      @NonNull RelativeLayout rlAddPoint, @NonNull RelativeLayout rlResetPoints,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.headView = headView;
    this.llPoints = llPoints;
    this.rcv = rcv;
    this.rlAddPoint = rlAddPoint;
    this.rlResetPoints = rlResetPoints;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the tree stays detached, and the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; the addView below attaches, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPointBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is updated before each lookup; since the block ends in a return, control reaches the
    // throw below only through a break.
    missingId: {
      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // Built right after its root is found and before llPoints is looked up; if a later id is
      // missing, this nested binding is discarded.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.llPoints;
      LinearLayout llPoints = ViewBindings.findChildViewById(rootView, id);
      if (llPoints == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.rlAddPoint;
      RelativeLayout rlAddPoint = ViewBindings.findChildViewById(rootView, id);
      if (rlAddPoint == null) {
        break missingId;
      }

      id = R.id.rlResetPoints;
      RelativeLayout rlResetPoints = ViewBindings.findChildViewById(rootView, id);
      if (rlResetPoints == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // Last check: getting past it means every one of the six ids resolved.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, which no lookup verifies.
      return new FragmentPointBinding((ConstraintLayout) rootView, binding_headView, llPoints, rcv,
          rlAddPoint, rlResetPoints, scrollView);
    }
    // For example, with headView, llPoints and rcv present but rlAddPoint missing, the break
    // leaves id equal to R.id.rlAddPoint, the message ends in id/rlAddPoint, and rlResetPoints and
    // scrollView are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
