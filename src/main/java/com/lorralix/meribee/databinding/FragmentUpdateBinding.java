/*
 * Gives typed access to the views of the fragment_update layout: a ProgressBar, four TextViews,
 * two RelativeLayouts and an included toolbar held as a ToolbarBinding, all under a
 * ConstraintLayout root. Instances come only from the static factories. inflate creates the view
 * tree and passes its root to bind, while bind can also be called on a tree inflated elsewhere.
 * bind checks the ids in constructor order and either returns a binding with every field set or
 * throws for the first id it cannot find.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class FragmentUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar checkProgress;

  @NonNull
  public final TextView checking;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final TextView newVersion;

  @NonNull
  public final RelativeLayout rlNewVersion;

  @NonNull
  public final RelativeLayout rlOldVersion;

  @NonNull
  public final TextView update;

  @NonNull
  public final TextView version;

  /**
   * Reached only from bind, after every lookup passed. checking, newVersion, update and version
   * all share the type TextView, so only the argument order in bind keeps each field on its own
   * view.
   */
  private FragmentUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar checkProgress, @NonNull TextView checking,
      @NonNull ToolbarBinding headView, @NonNull TextView newVersion,
      @NonNull RelativeLayout rlNewVersion, @NonNull RelativeLayout rlOldVersion,
      @NonNull TextView update, @NonNull TextView version) {
    this.rootView = rootView;
    this.checkProgress = checkProgress;
    this.checking = checking;
    this.headView = headView;
    this.newVersion = newVersion;
    this.rlNewVersion = rlNewVersion;
    this.rlOldVersion = rlOldVersion;
    this.update = update;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root is neither attached nor given layout params from a parent.
   */
  @NonNull
  public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done by hand after inflating, so bind receives the inflated root itself rather
   * than the parent. A null parent with attachToParent true fails at addView with a
   * NullPointerException.
   */
  @NonNull
  public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.checkProgress;
      ProgressBar checkProgress = ViewBindings.findChildViewById(rootView, id);
      if (checkProgress == null) {
        break missingId;
      }

      id = R.id.checking;
      TextView checking = ViewBindings.findChildViewById(rootView, id);
      if (checking == null) {
        break missingId;
      }

      // The toolbar is found as a plain View and then wrapped; nothing here catches an exception
      // thrown by ToolbarBinding.bind.
      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.newVersion;
      TextView newVersion = ViewBindings.findChildViewById(rootView, id);
      if (newVersion == null) {
        break missingId;
      }

      id = R.id.rlNewVersion;
      RelativeLayout rlNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (rlNewVersion == null) {
        break missingId;
      }

      id = R.id.rlOldVersion;
      RelativeLayout rlOldVersion = ViewBindings.findChildViewById(rootView, id);
      if (rlOldVersion == null) {
        break missingId;
      }

      id = R.id.update;
      TextView update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only once every lookup has succeeded, so a root of
      // another type fails here with ClassCastException.
      return new FragmentUpdateBinding((ConstraintLayout) rootView, checkProgress, checking,
          binding_headView, newVersion, rlNewVersion, rlOldVersion, update, version);
    }
    // Example: with checkProgress and checking present but headView absent, the block is left with
    // id equal to R.id.headView. The message then names headView's full resource name, and the ids
    // after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
