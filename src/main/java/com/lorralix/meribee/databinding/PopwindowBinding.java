/*
 * Binds the popwindow layout, a LinearLayout root with three TextViews named cct, dim and time, to
 * an object holding them as final fields. inflate builds the layout and ends in bind, which can
 * also wrap an existing root. bind looks up the three in that order and either returns a complete
 * instance or throws, naming the first id it could not find.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class PopwindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cct;

  @NonNull
  public final TextView dim;

  @NonNull
  public final TextView time;

  private PopwindowBinding(@NonNull LinearLayout rootView, @NonNull TextView cct,
      @NonNull TextView dim, @NonNull TextView time) {
    this.rootView = rootView;
    this.cct = cct;
    this.dim = dim;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without the root being attached here. Attaching is left to
    // the branch below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cct;
      TextView cct = ViewBindings.findChildViewById(rootView, id);
      if (cct == null) {
        break missingId;
      }

      id = R.id.dim;
      TextView dim = ViewBindings.findChildViewById(rootView, id);
      if (dim == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new PopwindowBinding((LinearLayout) rootView, cct, dim, time);
    }
    // For example, when cct and dim exist but time does not, id still holds R.id.time and its
    // resource name fills the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
