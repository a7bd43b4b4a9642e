/*
 * Wraps one inflated item_head_zigbee_scene layout, whose root must be a LinearLayout, in an
 * object that holds twelve of its child views as public final fields, so callers reach them
 * without their own lookups. Both inflate overloads end in bind. bind finds each child by id in a
 * fixed order and builds the object only when all twelve are present; otherwise it throws with the
 * name of the first id it could not find. Every field is set once in the private constructor and
 * never changes afterwards.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.meribee.R;

public final class ItemHeadZigbeeSceneBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout instead
   * of a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final ImageView isFavorite;

  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout rlAddDevice;

  @NonNull
  public final RelativeLayout rlFavorite;

  @NonNull
  public final RelativeLayout rlSceneInfo;

  @NonNull
  public final RelativeLayout rlTransitionTime;

  /**
   * Declared as the RoundedImageView class from the makeramen library, so the view found under
   * R.id.sceneIcon must be that type or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final RoundedImageView sceneIcon;

  /**
   * Typed as EditText rather than TextView, so its text can be changed by the user in place.
   */
  @NonNull
  public final EditText sceneName;

  @NonNull
  public final TextView transitionTime;

  @NonNull
  public final ImageView transitionTimeIv;

  /**
   * Private, so instances come only from bind, and only after every one of the twelve views has
   * been found non-null.
   */
  private ItemHeadZigbeeSceneBinding(@NonNull LinearLayout rootView, @NonNull TextView actionText,
      @NonNull ImageView clear, @NonNull ImageView isFavorite, @NonNull View line,
      @NonNull RelativeLayout rlAddDevice, @NonNull RelativeLayout rlFavorite,
      @NonNull RelativeLayout rlSceneInfo, @NonNull RelativeLayout rlTransitionTime,
      @NonNull RoundedImageView sceneIcon, @NonNull EditText sceneName,
      @NonNull TextView transitionTime, @NonNull ImageView transitionTimeIv) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.clear = clear;
    this.isFavorite = isFavorite;
    this.line = line;
    this.rlAddDevice = rlAddDevice;
    this.rlFavorite = rlFavorite;
    this.rlSceneInfo = rlSceneInfo;
    this.rlTransitionTime = rlTransitionTime;
    this.sceneIcon = sceneIcon;
    this.sceneName = sceneName;
    this.transitionTime = transitionTime;
    this.transitionTimeIv = transitionTimeIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeadZigbeeSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeadZigbeeSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the layout's own root and not the
    // parent; a non-null parent still supplies layout params, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.item_head_zigbee_scene, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; the one-argument overload always passes
      // false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeadZigbeeSceneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id that failed.
    // For example, if actionText is found but clear is not, id is left equal to R.id.clear and the
    // ten later lookups never run.
    missingId: {
      id = R.id.actionText;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.isFavorite;
      ImageView isFavorite = ViewBindings.findChildViewById(rootView, id);
      if (isFavorite == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rlAddDevice;
      RelativeLayout rlAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (rlAddDevice == null) {
        break missingId;
      }

      id = R.id.rlFavorite;
      RelativeLayout rlFavorite = ViewBindings.findChildViewById(rootView, id);
      if (rlFavorite == null) {
        break missingId;
      }

      id = R.id.rlSceneInfo;
      RelativeLayout rlSceneInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlSceneInfo == null) {
        break missingId;
      }

      id = R.id.rlTransitionTime;
      RelativeLayout rlTransitionTime = ViewBindings.findChildViewById(rootView, id);
      if (rlTransitionTime == null) {
        break missingId;
      }

      id = R.id.sceneIcon;
      RoundedImageView sceneIcon = ViewBindings.findChildViewById(rootView, id);
      if (sceneIcon == null) {
        break missingId;
      }

      id = R.id.sceneName;
      EditText sceneName = ViewBindings.findChildViewById(rootView, id);
      if (sceneName == null) {
        break missingId;
      }

      id = R.id.transitionTime;
      TextView transitionTime = ViewBindings.findChildViewById(rootView, id);
      if (transitionTime == null) {
        break missingId;
      }

      id = R.id.transitionTimeIv;
      ImageView transitionTimeIv = ViewBindings.findChildViewById(rootView, id);
      if (transitionTimeIv == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemHeadZigbeeSceneBinding((LinearLayout) rootView, actionText, clear, isFavorite,
          line, rlAddDevice, rlFavorite, rlSceneInfo, rlTransitionTime, sceneIcon, sceneName,
          transitionTime, transitionTimeIv);
    }
    // Reached only through a break. getResourceName gives the qualified form, such as
    // "com.lorralix.meribee:id/clear".
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time, so a layout that lacks a required view never yields a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
