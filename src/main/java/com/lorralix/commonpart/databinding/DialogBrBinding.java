/*
 * Binds the dialog_br layout, a LinearLayout root holding a SeekBar and two TextViews. inflate
 * parses the layout and hands the root to bind, which looks up the three children by id and throws
 * a NullPointerException naming the first one absent.
 */
package com.lorralix.commonpart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.commonpart.R;

public final class DialogBrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView brValue;

  @NonNull
  public final SeekBar sbBr;

  @NonNull
  public final TextView tvAttr;

  private DialogBrBinding(@NonNull LinearLayout rootView, @NonNull TextView brValue,
      @NonNull SeekBar sbBr, @NonNull TextView tvAttr) {
    this.rootView = rootView;
    this.brValue = brValue;
    this.sbBr = sbBr;
    this.tvAttr = tvAttr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only shapes the root's LayoutParams, and attaching happens below. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_br, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, since the constructor call casts it. Lookups run brValue,
   * sb_br, then tv_attr, so that order decides which id is reported when several are missing.
   */
  @NonNull
  public static DialogBrBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.brValue;
      TextView brValue = ViewBindings.findChildViewById(rootView, id);
      if (brValue == null) {
        break missingId;
      }

      id = R.id.sb_br;
      SeekBar sbBr = ViewBindings.findChildViewById(rootView, id);
      if (sbBr == null) {
        break missingId;
      }

      id = R.id.tv_attr;
      TextView tvAttr = ViewBindings.findChildViewById(rootView, id);
      if (tvAttr == null) {
        break missingId;
      }

      return new DialogBrBinding((LinearLayout) rootView, brValue, sbBr, tvAttr);
    }
    // Reached only through a break, with id holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
