/*
 * Binds the dialog_bind layout, exposing its required gatewayName image and its pressTip and title
 * text views. inflate builds the tree and calls bind, which finds the three by id in that order.
 * bind throws on the first one absent, or else returns an instance holding them and the
 * ConstraintLayout root.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class DialogBindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An ImageView here, unlike the TextView field of the same name in DialogConnectBinding, so code
   * shared between the two dialogs cannot treat it as text.
   */
  @NonNull
  public final ImageView gatewayName;

  @NonNull
  public final TextView pressTip;

  @NonNull
  public final TextView title;

  private DialogBindBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView gatewayName,
      @NonNull TextView pressTip, @NonNull TextView title) {
    this.rootView = rootView;
    this.gatewayName = gatewayName;
    this.pressTip = pressTip;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout's root; parent must be non-null if attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBindBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.gatewayName;
      ImageView gatewayName = ViewBindings.findChildViewById(rootView, id);
      if (gatewayName == null) {
        break missingId;
      }

      id = R.id.pressTip;
      TextView pressTip = ViewBindings.findChildViewById(rootView, id);
      if (pressTip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException if the root has another type.
      return new DialogBindBinding((ConstraintLayout) rootView, gatewayName, pressTip, title);
    }
    // id is whichever of the three lookups failed first, e.g. R.id.title when only title is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
