/*
 * Holds typed references to the views of the fragment_zg_code layout so callers reach them without
 * repeated id lookups. Either inflate overload builds the view tree and passes its root to bind,
 * which looks up fourteen child ids in a fixed order and, only when every one is found, hands them
 * to the private constructor. The toolbar include is wrapped in its own ToolbarBinding instead of
 * being stored as a plain View. The fields are final, and getRoot exposes the tree's root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

import pl.droidsonroids.gif.GifImageView;

public final class FragmentZgCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addIv;

  @NonNull
  public final TextView addTip;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView codeCount;

  @NonNull
  public final TextView complete;

  /**
   * A nested binding rather than a View, so the toolbar's own child views are reached through its
   * fields.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final TextView newDeviceCount;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final RecyclerView rcvCode;

  @NonNull
  public final RelativeLayout rlScan;

  @NonNull
  public final GifImageView scanIv;

  @NonNull
  public final TextView scanTip;

  @NonNull
  public final TextView start;

  @NonNull
  public final TextView stop;

  /**
   * Called only from bind, after every lookup has returned non-null, so no public field can hold
   * null.
   */
  private FragmentZgCodeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addIv,
      @NonNull TextView addTip, @NonNull TextView cancel, @NonNull TextView codeCount,
      @NonNull TextView complete, @NonNull ToolbarBinding headView,
      @NonNull TextView newDeviceCount, @NonNull RecyclerView rcv, @NonNull RecyclerView rcvCode,
      @NonNull RelativeLayout rlScan, @NonNull GifImageView scanIv, @NonNull TextView scanTip,
      @NonNull TextView start, @NonNull TextView stop) {
    this.rootView = rootView;
    this.addIv = addIv;
    this.addTip = addTip;
    this.cancel = cancel;
    this.codeCount = codeCount;
    this.complete = complete;
    this.headView = headView;
    this.newDeviceCount = newDeviceCount;
    this.rcv = rcv;
    this.rcvCode = rcvCode;
    this.rlScan = rlScan;
    this.scanIv = scanIv;
    this.scanTip = scanTip;
    this.start = start;
    this.stop = stop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must place getRoot() itself.
   */
  @NonNull
  public static FragmentZgCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given it supplies layout params for the root. attachToParent true then adds the
   * root with addView, so that case needs a non-null parent.
   */
  @NonNull
  public static FragmentZgCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching by hand keeps the returned View the layout root rather than the
    // parent, which bind needs for its lookups and cast.
    View root = inflater.inflate(R.layout.fragment_zg_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZgCodeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    missingId: {
      id = R.id.addIv;
      // findChildViewById searches only within rootView's subtree, so a view with the same id
      // elsewhere in the window is not picked up.
      ImageView addIv = ViewBindings.findChildViewById(rootView, id);
      if (addIv == null) {
        break missingId;
      }

      id = R.id.addTip;
      TextView addTip = ViewBindings.findChildViewById(rootView, id);
      if (addTip == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.codeCount;
      TextView codeCount = ViewBindings.findChildViewById(rootView, id);
      if (codeCount == null) {
        break missingId;
      }

      id = R.id.complete;
      TextView complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // Wraps the included toolbar's root in its own binding. This runs before the remaining
      // lookups, so anything ToolbarBinding.bind throws surfaces ahead of a later missing id.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.newDeviceCount;
      TextView newDeviceCount = ViewBindings.findChildViewById(rootView, id);
      if (newDeviceCount == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.rcvCode;
      RecyclerView rcvCode = ViewBindings.findChildViewById(rootView, id);
      if (rcvCode == null) {
        break missingId;
      }

      id = R.id.rlScan;
      RelativeLayout rlScan = ViewBindings.findChildViewById(rootView, id);
      if (rlScan == null) {
        break missingId;
      }

      id = R.id.scanIv;
      GifImageView scanIv = ViewBindings.findChildViewById(rootView, id);
      if (scanIv == null) {
        break missingId;
      }

      id = R.id.scanTip;
      TextView scanTip = ViewBindings.findChildViewById(rootView, id);
      if (scanTip == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.stop;
      TextView stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded.
      return new FragmentZgCodeBinding((ConstraintLayout) rootView, addIv, addTip, cancel, codeCount,
          complete, binding_headView, newDeviceCount, rcv, rcvCode, rlScan, scanIv, scanTip, start,
          stop);
    }
    // Reached only by a break. The message uses the full resource name, e.g.
    // "com.lorralix.meribee:id/addIv".
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first id that failed in lookup order; if both cancel and rcv are
    // absent, cancel is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
