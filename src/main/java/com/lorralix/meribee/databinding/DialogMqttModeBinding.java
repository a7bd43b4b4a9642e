/*
 * Turns the dialog_mqtt_mode layout into a typed object. bind looks up the cancel TextView and the
 * llClient and llServer LinearLayouts in that order. It returns them with the ConstraintLayout
 * root, or stops at the first one missing and throws a NullPointerException naming it. The fields
 * are final, so a binding always refers to the one inflated tree it was built from.
 */
package com.lorralix.meribee.databinding;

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

import com.lorralix.meribee.R;

/**
 * Typed handles for R.layout.dialog_mqtt_mode; field names follow the layout ids.
 */
public final class DialogMqttModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final LinearLayout llClient;

  @NonNull
  public final LinearLayout llServer;

  private DialogMqttModeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull LinearLayout llClient, @NonNull LinearLayout llServer) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.llClient = llClient;
    this.llServer = llServer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMqttModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMqttModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false gives the root the parent's layout params while
    // attaching stays under the attachToParent flag.
    View root = inflater.inflate(R.layout.dialog_mqtt_mode, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMqttModeBinding bind(@NonNull View rootView) {
    // The id of the first view that is missing is left in "id".
    int id;
    // The checks run cancel, llClient, llServer; for example, if both llClient and llServer are
    // missing, the message names llClient only.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.llClient;
      LinearLayout llClient = ViewBindings.findChildViewById(rootView, id);
      if (llClient == null) {
        break missingId;
      }

      id = R.id.llServer;
      LinearLayout llServer = ViewBindings.findChildViewById(rootView, id);
      if (llServer == null) {
        break missingId;
      }

      // This is reached only when all three were found; the cast requires the layout's root to be
      // a ConstraintLayout, otherwise ClassCastException.
      return new DialogMqttModeBinding((ConstraintLayout) rootView, cancel, llClient, llServer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
