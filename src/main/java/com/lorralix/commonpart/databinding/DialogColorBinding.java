/*
 * Binds the dialog_color layout: a ColorPickerView, two ImageViews and an included seek bar block
 * wrapped in its own ControlColorSeekbarBinding. bind finds each child by id in order and binds
 * the included block by passing its root to ControlColorSeekbarBinding.bind. It returns one object
 * holding both levels, and any missing id ends in a NullPointerException.
 */
package com.lorralix.commonpart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.commonpart.R;
import com.lorralix.commonpart.views.ColorPickerView;

public final class DialogColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColorPickerView colorPick;

  /**
   * A nested binding over the view found under dialogSeekbars; its getRoot returns that included
   * view.
   */
  @NonNull
  public final ControlColorSeekbarBinding dialogSeekbars;

  @NonNull
  public final ImageView rgbBar;

  @NonNull
  public final ImageView rgbDisk;

  private DialogColorBinding(@NonNull LinearLayout rootView, @NonNull ColorPickerView colorPick,
      @NonNull ControlColorSeekbarBinding dialogSeekbars, @NonNull ImageView rgbBar,
      @NonNull ImageView rgbDisk) {
    this.rootView = rootView;
    this.colorPick = colorPick;
    this.dialogSeekbars = dialogSeekbars;
    this.rgbBar = rgbBar;
    this.rgbDisk = rgbDisk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The same pattern as the other bindings applies: the parent only supplies LayoutParams, and
    // it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogColorBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.colorPick;
      ColorPickerView colorPick = ViewBindings.findChildViewById(rootView, id);
      if (colorPick == null) {
        break missingId;
      }

      id = R.id.dialogSeekbars;
      View dialogSeekbars = ViewBindings.findChildViewById(rootView, id);
      if (dialogSeekbars == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException naming an id inside the included
      // layout, so a missing view there is reported before rgb_bar and rgb_disk are checked. It
      // also casts the included root to LinearLayout.
      ControlColorSeekbarBinding binding_dialogSeekbars = ControlColorSeekbarBinding.bind(dialogSeekbars);

      id = R.id.rgb_bar;
      ImageView rgbBar = ViewBindings.findChildViewById(rootView, id);
      if (rgbBar == null) {
        break missingId;
      }

      id = R.id.rgb_disk;
      ImageView rgbDisk = ViewBindings.findChildViewById(rootView, id);
      if (rgbDisk == null) {
        break missingId;
      }

      return new DialogColorBinding((LinearLayout) rootView, colorPick, binding_dialogSeekbars,
          rgbBar, rgbDisk);
    }
    // Here id is always one of colorPick, dialogSeekbars, rgb_bar or rgb_disk; ids missing inside
    // the included layout are reported by the nested bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
