/*
 * Binds the item_scene2 layout, a ConstraintLayout root with two ImageViews and a TextView, to an
 * object that holds them as final fields, plus clbg, which is the root itself. inflate creates the
 * view tree and always finishes in bind, which may also be called on an existing root. bind
 * fetches each child by id in field order and either returns a complete instance or throws, naming
 * the first id not found.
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

public final class ItemScene2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView breath;

  @NonNull
  public final ConstraintLayout clbg;

  @NonNull
  public final ImageView sceneIcon;

  @NonNull
  public final TextView sceneName;

  private ItemScene2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView breath,
      @NonNull ConstraintLayout clbg, @NonNull ImageView sceneIcon, @NonNull TextView sceneName) {
    this.rootView = rootView;
    this.breath = breath;
    this.clbg = clbg;
    this.sceneIcon = sceneIcon;
    this.sceneName = sceneName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScene2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScene2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_scene2, parent, false);
    // With attachToParent true, a null parent fails here, so pass a parent whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScene2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.breath;
      ImageView breath = ViewBindings.findChildViewById(rootView, id);
      if (breath == null) {
        break missingId;
      }

      // clbg is not looked up: it is the root view cast again, so clbg and getRoot() return the
      // same object and a change made through either affects both.
      ConstraintLayout clbg = (ConstraintLayout) rootView;

      id = R.id.sceneIcon;
      ImageView sceneIcon = ViewBindings.findChildViewById(rootView, id);
      if (sceneIcon == null) {
        break missingId;
      }

      id = R.id.sceneName;
      TextView sceneName = ViewBindings.findChildViewById(rootView, id);
      if (sceneName == null) {
        break missingId;
      }

      return new ItemScene2Binding((ConstraintLayout) rootView, breath, clbg, sceneIcon, sceneName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
