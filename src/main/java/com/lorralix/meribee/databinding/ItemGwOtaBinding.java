/*
 * Binds the item_gw_ota layout: a LinearLayout root with thirteen bound children, eight text views
 * and five RelativeLayout containers. inflate builds the tree from R.layout.item_gw_ota and passes
 * the root to bind. bind looks each child up by id in a fixed order and constructs the binding
 * only when all thirteen are found. If any is absent, bind throws with the resource name of the
 * first one missing. The constructor is private, so every instance comes from inflate or bind with
 * all fields non-null and fixed.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class ItemGwOtaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentVersion;

  @NonNull
  public final TextView gwId;

  @NonNull
  public final TextView gwName;

  @NonNull
  public final TextView gwNameType;

  @NonNull
  public final TextView gwType;

  @NonNull
  public final TextView newVersion;

  @NonNull
  public final TextView newVersionText;

  @NonNull
  public final RelativeLayout rlCheck;

  @NonNull
  public final RelativeLayout rlId;

  @NonNull
  public final RelativeLayout rlNewVersion;

  @NonNull
  public final RelativeLayout rlUpdate;

  @NonNull
  public final RelativeLayout rlUpdating;

  @NonNull
  public final TextView updateProgress;

  /**
   * Takes its arguments in the same order that bind resolves them. Adding a view means changing
   * the fields, this signature, bind's lookups and the call at the end of bind together.
   */
  private ItemGwOtaBinding(@NonNull LinearLayout rootView, @NonNull TextView currentVersion,
      @NonNull TextView gwId, @NonNull TextView gwName, @NonNull TextView gwNameType,
      @NonNull TextView gwType, @NonNull TextView newVersion, @NonNull TextView newVersionText,
      @NonNull RelativeLayout rlCheck, @NonNull RelativeLayout rlId,
      @NonNull RelativeLayout rlNewVersion, @NonNull RelativeLayout rlUpdate,
      @NonNull RelativeLayout rlUpdating, @NonNull TextView updateProgress) {
    this.rootView = rootView;
    this.currentVersion = currentVersion;
    this.gwId = gwId;
    this.gwName = gwName;
    this.gwNameType = gwNameType;
    this.gwType = gwType;
    this.newVersion = newVersion;
    this.newVersionText = newVersionText;
    this.rlCheck = rlCheck;
    this.rlId = rlId;
    this.rlNewVersion = rlNewVersion;
    this.rlUpdate = rlUpdate;
    this.rlUpdating = rlUpdating;
    this.updateProgress = updateProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGwOtaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGwOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A parent, if any, only supplies layout params,
    // and addView below adds the view when attachToParent is true; a null parent with true throws
    // there.
    View root = inflater.inflate(R.layout.item_gw_ota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGwOtaBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives a single exit for every failed lookup. id is set before each
    // search, so when a break leaves the block, id still names the view that was absent. The
    // thirteen checks run in field order. For example, with rlId and updateProgress both missing,
    // the first eight lookups pass, the ninth breaks, and the error names rlId.
    missingId: {
      id = R.id.currentVersion;
      TextView currentVersion = ViewBindings.findChildViewById(rootView, id);
      if (currentVersion == null) {
        break missingId;
      }

      id = R.id.gwId;
      TextView gwId = ViewBindings.findChildViewById(rootView, id);
      if (gwId == null) {
        break missingId;
      }

      id = R.id.gwName;
      TextView gwName = ViewBindings.findChildViewById(rootView, id);
      if (gwName == null) {
        break missingId;
      }

      id = R.id.gwNameType;
      TextView gwNameType = ViewBindings.findChildViewById(rootView, id);
      if (gwNameType == null) {
        break missingId;
      }

      id = R.id.gwType;
      TextView gwType = ViewBindings.findChildViewById(rootView, id);
      if (gwType == null) {
        break missingId;
      }

      id = R.id.newVersion;
      TextView newVersion = ViewBindings.findChildViewById(rootView, id);
      if (newVersion == null) {
        break missingId;
      }

      id = R.id.newVersionText;
      TextView newVersionText = ViewBindings.findChildViewById(rootView, id);
      if (newVersionText == null) {
        break missingId;
      }

      id = R.id.rlCheck;
      // findChildViewById is generic, so the cast to RelativeLayout happens on this assignment. A
      // view with this id but another type throws ClassCastException rather than reaching the
      // missing-view error.
      RelativeLayout rlCheck = ViewBindings.findChildViewById(rootView, id);
      if (rlCheck == null) {
        break missingId;
      }

      id = R.id.rlId;
      RelativeLayout rlId = ViewBindings.findChildViewById(rootView, id);
      if (rlId == null) {
        break missingId;
      }

      id = R.id.rlNewVersion;
      RelativeLayout rlNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (rlNewVersion == null) {
        break missingId;
      }

      id = R.id.rlUpdate;
      RelativeLayout rlUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdate == null) {
        break missingId;
      }

      id = R.id.rlUpdating;
      RelativeLayout rlUpdating = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdating == null) {
        break missingId;
      }

      id = R.id.updateProgress;
      TextView updateProgress = ViewBindings.findChildViewById(rootView, id);
      if (updateProgress == null) {
        break missingId;
      }

      // The root must be a LinearLayout, the type getRoot returns; a root of any other type fails
      // this cast.
      return new ItemGwOtaBinding((LinearLayout) rootView, currentVersion, gwId, gwName, gwNameType,
          gwType, newVersion, newVersionText, rlCheck, rlId, rlNewVersion, rlUpdate, rlUpdating,
          updateProgress);
    }
    // Only a break reaches this line. getResourceName turns the stored id into the readable name
    // used in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
