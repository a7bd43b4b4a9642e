/*
 * Holds typed references to the views of the activity_gw_integrate layout so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind, which finds every required child by id, wraps the toolbar child in its own ToolbarBinding
 * and passes them all to the private constructor. The constructor is private and bind is its only
 * caller, so a binding exists only when all eleven children are present; otherwise bind throws and
 * no object is made.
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
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class ActivityGwIntegrateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout addSubGw;

  @NonNull
  public final TextView deleteGwIntegration;

  /**
   * Holds a ToolbarBinding rather than a View, so the toolbar's own children are reached through
   * this field's members.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final TextView mainGwName;

  @NonNull
  public final Group noSub;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView subBtn;

  @NonNull
  public final ImageView subIv;

  @NonNull
  public final TextView subTip;

  @NonNull
  public final TextView tvName;

  private ActivityGwIntegrateBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout addSubGw, @NonNull TextView deleteGwIntegration,
      @NonNull ToolbarBinding headView, @NonNull TextView mainGwName,
      @NonNull Group noSub, @NonNull RecyclerView rcv, @NonNull NestedScrollView scrollView,
      @NonNull TextView subBtn, @NonNull ImageView subIv, @NonNull TextView subTip,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.addSubGw = addSubGw;
    this.deleteGwIntegration = deleteGwIntegration;
    this.headView = headView;
    this.mainGwName = mainGwName;
    this.noSub = noSub;
    this.rcv = rcv;
    this.scrollView = scrollView;
    this.subBtn = subBtn;
    this.subIv = subIv;
    this.subTip = subTip;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGwIntegrateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGwIntegrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for that container type, while
    // attachToRoot stays false so that the addView below is the single point of attachment;
    // attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_gw_integrate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind returns the binding or throws; if it throws, a root already added to the parent above
    // stays attached there.
    return bind(root);
  }

  @NonNull
  public static ActivityGwIntegrateBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id left in "id".
    int id;
    // Lookups run in field order, so when several views are absent the first one checked is the
    // one reported: with both addSubGw and tvName missing, the block exits at addSubGw and the
    // message names that id.
    missingId: {
      id = R.id.addSubGw;
      RelativeLayout addSubGw = ViewBindings.findChildViewById(rootView, id);
      if (addSubGw == null) {
        break missingId;
      }

      id = R.id.deleteGwIntegration;
      TextView deleteGwIntegration = ViewBindings.findChildViewById(rootView, id);
      if (deleteGwIntegration == null) {
        break missingId;
      }

      id = R.id.headView;
      // Found as a plain View because it is wrapped by ToolbarBinding.bind rather than stored
      // directly, and that call runs before mainGwName is looked up.
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.mainGwName;
      TextView mainGwName = ViewBindings.findChildViewById(rootView, id);
      if (mainGwName == null) {
        break missingId;
      }

      id = R.id.noSub;
      Group noSub = ViewBindings.findChildViewById(rootView, id);
      if (noSub == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subBtn;
      TextView subBtn = ViewBindings.findChildViewById(rootView, id);
      if (subBtn == null) {
        break missingId;
      }

      id = R.id.subIv;
      ImageView subIv = ViewBindings.findChildViewById(rootView, id);
      if (subIv == null) {
        break missingId;
      }

      id = R.id.subTip;
      TextView subTip = ViewBindings.findChildViewById(rootView, id);
      if (subTip == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ActivityGwIntegrateBinding((ConstraintLayout) rootView, addSubGw,
          deleteGwIntegration, binding_headView, mainGwName, noSub, rcv, scrollView, subBtn, subIv,
          subTip, tvName);
    }
    // getResourceName turns the numeric id into its resource name, so the message identifies the
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
