/*
 * Gives typed access to the item_head_smart layout: a LinearLayout root holding twenty id-bound
 * children. These are six ImageViews, four TextViews, two plain Views, six RelativeLayouts, a
 * RoundedImageView and an EditText. inflate creates the tree and passes its root to bind, which
 * looks the children up one by one and constructs the binding only when all twenty are present.
 * The first absent child ends the search with a NullPointerException naming its id, and the
 * binding keeps no state beyond these view references.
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

/**
 * Instances are made only by bind, since the constructor is private; every field is final and set
 * once, so a binding stays tied to the view tree it was created from.
 */
public final class ItemHeadSmartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final ImageView delayIv;

  @NonNull
  public final View delayLine;

  @NonNull
  public final TextView delayText;

  @NonNull
  public final ImageView enableIv;

  @NonNull
  public final TextView enableText;

  @NonNull
  public final ImageView isFavorite;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView repeatIv;

  @NonNull
  public final TextView repeatText;

  @NonNull
  public final RelativeLayout rlDelay;

  @NonNull
  public final RelativeLayout rlEnable;

  @NonNull
  public final RelativeLayout rlFavorite;

  @NonNull
  public final RelativeLayout rlRepeat;

  @NonNull
  public final RelativeLayout rlSceneInfo;

  @NonNull
  public final RelativeLayout rlState;

  @NonNull
  public final RoundedImageView sceneIcon;

  @NonNull
  public final EditText sceneName;

  @NonNull
  public final ImageView stateIv;

  @NonNull
  public final TextView stateText;

  /**
   * Parameters follow rootView and then the field names in alphabetical order; bind must pass
   * arguments in exactly this order, and because many share a type, swapping two such as delayText
   * and enableText would still compile but bind the wrong views.
   */
  private ItemHeadSmartBinding(@NonNull LinearLayout rootView, @NonNull ImageView clear,
      @NonNull ImageView delayIv, @NonNull View delayLine, @NonNull TextView delayText,
      @NonNull ImageView enableIv, @NonNull TextView enableText, @NonNull ImageView isFavorite,
      @NonNull View line, @NonNull ImageView repeatIv, @NonNull TextView repeatText,
      @NonNull RelativeLayout rlDelay, @NonNull RelativeLayout rlEnable,
      @NonNull RelativeLayout rlFavorite, @NonNull RelativeLayout rlRepeat,
      @NonNull RelativeLayout rlSceneInfo, @NonNull RelativeLayout rlState,
      @NonNull RoundedImageView sceneIcon, @NonNull EditText sceneName, @NonNull ImageView stateIv,
      @NonNull TextView stateText) {
    this.rootView = rootView;
    this.clear = clear;
    this.delayIv = delayIv;
    this.delayLine = delayLine;
    this.delayText = delayText;
    this.enableIv = enableIv;
    this.enableText = enableText;
    this.isFavorite = isFavorite;
    this.line = line;
    this.repeatIv = repeatIv;
    this.repeatText = repeatText;
    this.rlDelay = rlDelay;
    this.rlEnable = rlEnable;
    this.rlFavorite = rlFavorite;
    this.rlRepeat = rlRepeat;
    this.rlSceneInfo = rlSceneInfo;
    this.rlState = rlState;
    this.sceneIcon = sceneIcon;
    this.sceneName = sceneName;
    this.stateIv = stateIv;
    this.stateText = stateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeadSmartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeadSmartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout's own root, which bind needs for its
    // LinearLayout cast; with attach true it would return the parent instead.
    View root = inflater.inflate(R.layout.item_head_smart, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; the one-argument inflate passes false and
      // never attaches.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeadSmartBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The twenty lookups run in alphabetical id order, clear first and stateText last, so a layout
    // missing both rlDelay and sceneName reports rlDelay.
    missingId: {
      id = R.id.clear;
      // findChildViewById searches the root's descendants for this id and returns null when none
      // matches, which each null check below relies on.
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.delayIv;
      ImageView delayIv = ViewBindings.findChildViewById(rootView, id);
      if (delayIv == null) {
        break missingId;
      }

      id = R.id.delayLine;
      View delayLine = ViewBindings.findChildViewById(rootView, id);
      if (delayLine == null) {
        break missingId;
      }

      id = R.id.delayText;
      TextView delayText = ViewBindings.findChildViewById(rootView, id);
      if (delayText == null) {
        break missingId;
      }

      id = R.id.enableIv;
      ImageView enableIv = ViewBindings.findChildViewById(rootView, id);
      if (enableIv == null) {
        break missingId;
      }

      id = R.id.enableText;
      TextView enableText = ViewBindings.findChildViewById(rootView, id);
      if (enableText == null) {
        break missingId;
      }

      id = R.id.isFavorite;
      // The lookup's result type comes from the declared local, so a view with this id but of
      // another type throws ClassCastException at this assignment instead of being reported as
      // missing.
      ImageView isFavorite = ViewBindings.findChildViewById(rootView, id);
      if (isFavorite == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.repeatIv;
      ImageView repeatIv = ViewBindings.findChildViewById(rootView, id);
      if (repeatIv == null) {
        break missingId;
      }

      id = R.id.repeatText;
      TextView repeatText = ViewBindings.findChildViewById(rootView, id);
      if (repeatText == null) {
        break missingId;
      }

      id = R.id.rlDelay;
      RelativeLayout rlDelay = ViewBindings.findChildViewById(rootView, id);
      if (rlDelay == null) {
        break missingId;
      }

      id = R.id.rlEnable;
      RelativeLayout rlEnable = ViewBindings.findChildViewById(rootView, id);
      if (rlEnable == null) {
        break missingId;
      }

      id = R.id.rlFavorite;
      RelativeLayout rlFavorite = ViewBindings.findChildViewById(rootView, id);
      if (rlFavorite == null) {
        break missingId;
      }

      id = R.id.rlRepeat;
      RelativeLayout rlRepeat = ViewBindings.findChildViewById(rootView, id);
      if (rlRepeat == null) {
        break missingId;
      }

      id = R.id.rlSceneInfo;
      RelativeLayout rlSceneInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlSceneInfo == null) {
        break missingId;
      }

      id = R.id.rlState;
      RelativeLayout rlState = ViewBindings.findChildViewById(rootView, id);
      if (rlState == null) {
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

      id = R.id.stateIv;
      ImageView stateIv = ViewBindings.findChildViewById(rootView, id);
      if (stateIv == null) {
        break missingId;
      }

      id = R.id.stateText;
      TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      // This point is reached only when all twenty lookups returned non-null, so every @NonNull
      // field is set; the root cast still requires a LinearLayout root.
      return new ItemHeadSmartBinding((LinearLayout) rootView, clear, delayIv, delayLine,
          delayText, enableIv, enableText, isFavorite, line, repeatIv, repeatText, rlDelay,
          rlEnable, rlFavorite, rlRepeat, rlSceneInfo, rlState, sceneIcon, sceneName, stateIv,
          stateText);
    }
    // id holds the lookup that failed, and getResourceName turns it into a full resource name, for
    // example one ending in sceneIcon when the sixteen lookups before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
