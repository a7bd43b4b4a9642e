/*
 * Binds the activity_home_assistant layout, whose twenty-one children include EditTexts,
 * TextViews, LinearLayouts, RelativeLayouts, a ProgressBar, an ImageView, a NestedScrollView and a
 * nested toolbar binding. Either inflate overload builds the tree under a ConstraintLayout root
 * and hands it to bind, which checks the ids in the order the fields are declared and builds the
 * binding only once all of them are found. The first absent id ends the search and is reported in
 * a NullPointerException, so no half-built binding is returned. Consumers read the public final
 * fields directly; the class adds no behaviour of its own.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class ActivityHomeAssistantBinding implements ViewBinding {
  /**
   * The same view that bind receives, cast to ConstraintLayout at construction; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText clientId;

  /**
   * Unlike its sibling fields this is a ToolbarBinding built from the headView child, not the
   * child view itself.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final EditText host;

  @NonNull
  public final TextView language;

  @NonNull
  public final LinearLayout llFail;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final TextView modeTip;

  @NonNull
  public final TextView mqttMode;

  @NonNull
  public final TextView mqttTransfer;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText port;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView retryBtn;

  @NonNull
  public final RelativeLayout rlLanguage;

  @NonNull
  public final RelativeLayout rlMqttMode;

  @NonNull
  public final RelativeLayout rlTransfer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView showPwd;

  @NonNull
  public final EditText username;

  /**
   * Takes the views in the same order bind passes them; the parameters are positional and several
   * share a type, such as the six EditTexts, so reordering one list without the other would swap
   * views with no compile error.
   */
  private ActivityHomeAssistantBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText clientId, @NonNull ToolbarBinding headView, @NonNull EditText host,
      @NonNull TextView language, @NonNull LinearLayout llFail, @NonNull LinearLayout llInfo,
      @NonNull LinearLayout llLoading, @NonNull LinearLayout llPassword,
      @NonNull TextView modeTip, @NonNull TextView mqttMode, @NonNull TextView mqttTransfer,
      @NonNull EditText password, @NonNull EditText port, @NonNull ProgressBar progressBar,
      @NonNull TextView retryBtn, @NonNull RelativeLayout rlLanguage,
      @NonNull RelativeLayout rlMqttMode, @NonNull RelativeLayout rlTransfer,
      @NonNull NestedScrollView scrollView, @NonNull ImageView showPwd,
      @NonNull EditText username) {
    // Assignments only; no view is touched, so constructing a binding has no visible effect on the
    // layout.
    this.rootView = rootView;
    this.clientId = clientId;
    this.headView = headView;
    this.host = host;
    this.language = language;
    this.llFail = llFail;
    this.llInfo = llInfo;
    this.llLoading = llLoading;
    this.llPassword = llPassword;
    this.modeTip = modeTip;
    this.mqttMode = mqttMode;
    this.mqttTransfer = mqttTransfer;
    this.password = password;
    this.port = port;
    this.progressBar = progressBar;
    this.retryBtn = retryBtn;
    this.rlLanguage = rlLanguage;
    this.rlMqttMode = rlMqttMode;
    this.rlTransfer = rlTransfer;
    this.scrollView = scrollView;
    this.showPwd = showPwd;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows the View return type of ViewBinding to ConstraintLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityHomeAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: no parent, and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attachToRoot false leaves the addView
    // call below as the single place the root is attached.
    View root = inflater.inflate(R.layout.activity_home_assistant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root added to the parent above stays attached there.
    return bind(root);
  }

  @NonNull
  public static ActivityHomeAssistantBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id left in "id".
    int id;
    // Twenty-one lookups in field order; with password and port both absent, the block exits at
    // password and reports that name, never reaching port.
    missingId: {
      id = R.id.clientId;
      EditText clientId = ViewBindings.findChildViewById(rootView, id);
      if (clientId == null) {
        break missingId;
      }

      id = R.id.headView;
      // Found as a plain View because it is wrapped by ToolbarBinding.bind rather than stored
      // directly.
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // Runs before host is looked up, so anything it raises comes ahead of later missing-id
      // errors.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.host;
      EditText host = ViewBindings.findChildViewById(rootView, id);
      if (host == null) {
        break missingId;
      }

      id = R.id.language;
      TextView language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.llFail;
      LinearLayout llFail = ViewBindings.findChildViewById(rootView, id);
      if (llFail == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.llLoading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.llPassword;
      LinearLayout llPassword = ViewBindings.findChildViewById(rootView, id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.modeTip;
      TextView modeTip = ViewBindings.findChildViewById(rootView, id);
      if (modeTip == null) {
        break missingId;
      }

      id = R.id.mqttMode;
      TextView mqttMode = ViewBindings.findChildViewById(rootView, id);
      if (mqttMode == null) {
        break missingId;
      }

      id = R.id.mqttTransfer;
      TextView mqttTransfer = ViewBindings.findChildViewById(rootView, id);
      if (mqttTransfer == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.port;
      EditText port = ViewBindings.findChildViewById(rootView, id);
      if (port == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retryBtn;
      TextView retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.rlLanguage;
      RelativeLayout rlLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rlLanguage == null) {
        break missingId;
      }

      id = R.id.rlMqttMode;
      RelativeLayout rlMqttMode = ViewBindings.findChildViewById(rootView, id);
      if (rlMqttMode == null) {
        break missingId;
      }

      id = R.id.rlTransfer;
      RelativeLayout rlTransfer = ViewBindings.findChildViewById(rootView, id);
      if (rlTransfer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.showPwd;
      ImageView showPwd = ViewBindings.findChildViewById(rootView, id);
      if (showPwd == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the ConstraintLayout cast is the last
      // check and throws ClassCastException for any other root type.
      return new ActivityHomeAssistantBinding((ConstraintLayout) rootView, clientId,
          binding_headView, host, language, llFail, llInfo, llLoading, llPassword, modeTip, mqttMode,
          mqttTransfer, password, port, progressBar, retryBtn, rlLanguage, rlMqttMode, rlTransfer,
          scrollView, showPwd, username);
    }
    // getResourceName gives the full resource name in package:type/entry form, so the message
    // identifies the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces any return value, so callers never see partial success.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
