/*
 * Turns the activity_privacy layout into a typed object. bind finds the included toolbar and wraps
 * it in a ToolbarBinding, then finds the WebView. It returns both with the ConstraintLayout root.
 * If a view is missing, the lookup stops there with a NullPointerException naming its id.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

/**
 * Typed handles for R.layout.activity_privacy; field names follow the layout ids.
 */
public final class ActivityPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a nested binding over the include's root; its own views are reached as headView.title,
   * headView.done and so on.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final WebView webView;

  private ActivityPrivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding headView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.headView = headView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    // attachToParent true requires a non-null parent; the inflater itself never attaches, so the
    // root is added only here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    // The id of the first view that is missing is left in "id".
    int id;
    missingId: {
      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // This runs before the WebView check, so a broken toolbar throws from ToolbarBinding.bind
      // first, naming the toolbar's missing child rather than webView.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // This is reached only after both lookups succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new ActivityPrivacyBinding((ConstraintLayout) rootView, binding_headView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
