/*
 * Wraps the activity_bind_remote_gateway layout in an object that holds typed references to its
 * views, so callers read fields instead of looking views up by id. inflate builds the view tree
 * and hands its root to bind, and bind can also be called directly on a tree inflated elsewhere.
 * bind looks up each required view in a fixed order. It either returns a binding whose fields are
 * all non-null or throws, naming the first id it could not find.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.meribee.R;

public final class ActivityBindRemoteGatewayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addGw;

  @NonNull
  public final TextView bindTip;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llAddGw;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final RoundedImageView userIcon;

  @NonNull
  public final LinearLayout userInfo;

  @NonNull
  public final TextView userName;

  /**
   * Private, so instances only come from bind, and only after every argument has been found.
   */
  private ActivityBindRemoteGatewayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addGw, @NonNull TextView bindTip, @NonNull ToolbarBinding headView,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout llAddGw,
      @NonNull ProgressBar progress, @NonNull RecyclerView rcv, @NonNull RoundedImageView userIcon,
      @NonNull LinearLayout userInfo, @NonNull TextView userName) {
    this.rootView = rootView;
    this.addGw = addGw;
    this.bindTip = bindTip;
    this.headView = headView;
    this.linearLayout = linearLayout;
    this.llAddGw = llAddGw;
    this.progress = progress;
    this.rcv = rcv;
    this.userIcon = userIcon;
    this.userInfo = userInfo;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindRemoteGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindRemoteGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // but still return the layout root. With true it would return parent instead, and bind would
    // then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_bind_remote_gateway, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindRemoteGatewayBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // Lookups run in the order below, and the block is left at the first miss. If both addGw and
    // userName were missing, id would hold R.id.addGw, and only that name would be reported.
    missingId: {
      id = R.id.addGw;
      TextView addGw = ViewBindings.findChildViewById(rootView, id);
      if (addGw == null) {
        break missingId;
      }

      id = R.id.bindTip;
      TextView bindTip = ViewBindings.findChildViewById(rootView, id);
      if (bindTip == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // The included view is wrapped by ToolbarBinding.bind, and the headView field stores that
      // binding, not the raw view.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.llAddGw;
      LinearLayout llAddGw = ViewBindings.findChildViewById(rootView, id);
      if (llAddGw == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.userIcon;
      RoundedImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.userInfo;
      LinearLayout userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when every
      // child was found.
      return new ActivityBindRemoteGatewayBinding((ConstraintLayout) rootView, addGw, bindTip,
          binding_headView, linearLayout, llAddGw, progress, rcv, userIcon, userInfo, userName);
    }
    // getResourceName turns the id kept from the failed lookup into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
