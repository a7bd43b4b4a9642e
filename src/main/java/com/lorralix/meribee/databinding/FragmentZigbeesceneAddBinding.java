/*
 * Collects the views of the fragment_zigbeescene_add layout into one holder with final fields.
 * inflate creates the tree without attaching it, adds it to a parent on request, and then calls
 * bind. bind resolves fifteen child ids one by one, converts the toolbar include into a
 * ToolbarBinding, and calls the private constructor only after the last lookup succeeds. The first
 * missing id stops the sequence and is reported by its full resource name in a
 * NullPointerException.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.meribee.R;

public final class FragmentZigbeesceneAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final TextView deleteScene;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final ImageView isFavorite;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final RelativeLayout rlAddDevice;

  @NonNull
  public final RelativeLayout rlFavorite;

  @NonNull
  public final RelativeLayout rlSceneInfo;

  @NonNull
  public final RelativeLayout rlTransitionTime;

  /**
   * The lookup assigns the found view to this library type; if the layout declared another class
   * for this id, bind fails with ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final RoundedImageView sceneIcon;

  /**
   * The only EditText in this binding.
   */
  @NonNull
  public final EditText sceneName;

  @NonNull
  public final TextView transitionTime;

  @NonNull
  public final ImageView transitionTimeIv;

  /**
   * Called only from bind once all fifteen views were found, so every field is non-null.
   */
  private FragmentZigbeesceneAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionText, @NonNull ImageView clear, @NonNull TextView deleteScene,
      @NonNull ToolbarBinding headView, @NonNull ImageView isFavorite, @NonNull View line,
      @NonNull RecyclerView rcv, @NonNull RelativeLayout rlAddDevice,
      @NonNull RelativeLayout rlFavorite, @NonNull RelativeLayout rlSceneInfo,
      @NonNull RelativeLayout rlTransitionTime, @NonNull RoundedImageView sceneIcon,
      @NonNull EditText sceneName, @NonNull TextView transitionTime,
      @NonNull ImageView transitionTimeIv) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.clear = clear;
    this.deleteScene = deleteScene;
    this.headView = headView;
    this.isFavorite = isFavorite;
    this.line = line;
    this.rcv = rcv;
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; the root is not attached and gets no container layout params.
   */
  @NonNull
  public static FragmentZigbeesceneAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies layout params for the root. attachToParent true adds the root to
   * parent afterwards, which needs parent to be non-null.
   */
  @NonNull
  public static FragmentZigbeesceneAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned View is always the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_zigbeescene_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZigbeesceneAddBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the code after the block can name the one that failed.
    int id;
    missingId: {
      id = R.id.actionText;
      // Lookups run in this fixed order, and a break at any step skips all later ones.
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.deleteScene;
      TextView deleteScene = ViewBindings.findChildViewById(rootView, id);
      if (deleteScene == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // Binds the toolbar include before the next lookup, so anything ToolbarBinding.bind throws
      // comes before a later missing id.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.isFavorite;
      ImageView isFavorite = ViewBindings.findChildViewById(rootView, id);
      if (isFavorite == null) {
        break missingId;
      }

      id = R.id.line;
      // Accepts any View subclass, since the field is typed as View.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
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

      // Reached only when no lookup broke out of the block; the cast fails if the root is not a
      // ConstraintLayout.
      return new FragmentZigbeesceneAddBinding((ConstraintLayout) rootView, actionText, clear,
          deleteScene, binding_headView, isFavorite, line, rcv, rlAddDevice, rlFavorite,
          rlSceneInfo, rlTransitionTime, sceneIcon, sceneName, transitionTime, transitionTimeIv);
    }
    // Reached only through a break; id holds the first id in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
