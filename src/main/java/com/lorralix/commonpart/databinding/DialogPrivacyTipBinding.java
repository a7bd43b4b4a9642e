/*
 * Binds the dialog_privacy_tip layout: a ConstraintLayout root with five TextViews, a LinearLayout
 * and a plain View. inflate parses the layout, optionally adds it to a parent, then calls bind.
 * bind finds all seven children by id and returns them as fields, or throws a NullPointerException
 * naming the first id absent. The binding holds references only, and nothing here sets text or
 * listeners.
 */
package com.lorralix.commonpart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.commonpart.R;

public final class DialogPrivacyTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final TextView disagree;

  @NonNull
  public final View line;

  /**
   * Looked up as ll_ok in the layout; the field name drops the underscore, so the id and the field
   * spell differently.
   */
  @NonNull
  public final LinearLayout llOk;

  @NonNull
  public final TextView tipContent;

  @NonNull
  public final TextView tipPrivacy;

  @NonNull
  public final TextView tipTitle;

  private DialogPrivacyTipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agree,
      @NonNull TextView disagree, @NonNull View line, @NonNull LinearLayout llOk,
      @NonNull TextView tipContent, @NonNull TextView tipPrivacy, @NonNull TextView tipTitle) {
    this.rootView = rootView;
    this.agree = agree;
    this.disagree = disagree;
    this.line = line;
    this.llOk = llOk;
    this.tipContent = tipContent;
    this.tipPrivacy = tipPrivacy;
    this.tipTitle = tipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only shapes the root's LayoutParams. If attachToParent is true, parent must be
    // non-null because addView is called on it next.
    View root = inflater.inflate(R.layout.dialog_privacy_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, llOk must be a LinearLayout and the five text views must
   * be TextViews. A wrong type throws ClassCastException at that lookup instead of reaching the
   * null checks.
   */
  @NonNull
  public static DialogPrivacyTipBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.agree;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.disagree;
      TextView disagree = ViewBindings.findChildViewById(rootView, id);
      if (disagree == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_ok;
      LinearLayout llOk = ViewBindings.findChildViewById(rootView, id);
      if (llOk == null) {
        break missingId;
      }

      id = R.id.tipContent;
      TextView tipContent = ViewBindings.findChildViewById(rootView, id);
      if (tipContent == null) {
        break missingId;
      }

      id = R.id.tipPrivacy;
      TextView tipPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tipPrivacy == null) {
        break missingId;
      }

      id = R.id.tipTitle;
      TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      return new DialogPrivacyTipBinding((ConstraintLayout) rootView, agree, disagree, line, llOk,
          tipContent, tipPrivacy, tipTitle);
    }
    // For example, with agree and disagree present but line absent, the third block breaks with id
    // equal to R.id.line, so the message names line rather than any later id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
