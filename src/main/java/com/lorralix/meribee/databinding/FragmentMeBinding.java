/*
 * Holds direct references to the views of the fragment_me layout so callers can reach them without
 * repeated id lookups. Both inflate overloads end in bind, which looks up each required id below
 * the root, stops at the first one that is absent, and either builds the binding from the found
 * views or throws with that id's resource name. Every field is final, so a binding always
 * describes the one view tree it was built from, and a new tree needs a new bind call.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.meribee.R;

/**
 * Implements ViewBinding so generic code can get the inflated tree through getRoot without knowing
 * this concrete layout.
 */
public final class FragmentMeBinding implements ViewBinding {
  /**
   * Top of the inflated tree; kept private and exposed only through getRoot, which narrows the
   * return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is non-null once bind succeeds, because bind throws before construction
   * if any required view is absent.
   */
  @NonNull
  public final TextView backRestore;

  @NonNull
  public final TextView backSave;

  @NonNull
  public final ConstraintLayout clUser;

  @NonNull
  public final TextView gatewayName;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivAbout;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivGateway;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final ImageView ivPrivacy;

  @NonNull
  public final ImageView ivSensor;

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final ImageView ivSync;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final RelativeLayout rlAbout;

  @NonNull
  public final RelativeLayout rlDevices;

  @NonNull
  public final RelativeLayout rlEnergy;

  @NonNull
  public final RelativeLayout rlGateway;

  @NonNull
  public final RelativeLayout rlIcon;

  @NonNull
  public final RelativeLayout rlMsg;

  @NonNull
  public final RelativeLayout rlPrivacy;

  @NonNull
  public final RelativeLayout rlSensors;

  @NonNull
  public final RelativeLayout rlSet;

  @NonNull
  public final RelativeLayout rlSwitch;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id; the same holds for
   * switchDeliver.
   */
  @NonNull
  public final View setDeliver;

  @NonNull
  public final TextView signOut;

  @NonNull
  public final View switchDeliver;

  @NonNull
  public final TextView temperatureUnit;

  @NonNull
  public final TextView userAccount;

  /**
   * A RoundedImageView from the makeramen library; bind requires the view under this id to be of
   * that class, not just any ImageView.
   */
  @NonNull
  public final RoundedImageView userIcon;

  @NonNull
  public final TextView userNickName;

  /**
   * Private, so bind is the only way to build an instance; it does no checks of its own and relies
   * on bind having found every argument.
   */
  private FragmentMeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView backRestore,
      @NonNull TextView backSave, @NonNull ConstraintLayout clUser,
      @NonNull TextView gatewayName, @NonNull ImageView imageView, @NonNull ImageView ivAbout,
      @NonNull ImageView ivDevice, @NonNull ImageView ivGateway, @NonNull ImageView ivMsg,
      @NonNull ImageView ivPrivacy, @NonNull ImageView ivSensor, @NonNull ImageView ivSet,
      @NonNull ImageView ivSwitch, @NonNull ImageView ivSync, @NonNull LinearLayout llUser,
      @NonNull RelativeLayout rlAbout, @NonNull RelativeLayout rlDevices,
      @NonNull RelativeLayout rlEnergy, @NonNull RelativeLayout rlGateway,
      @NonNull RelativeLayout rlIcon, @NonNull RelativeLayout rlMsg, @NonNull RelativeLayout rlPrivacy,
      @NonNull RelativeLayout rlSensors, @NonNull RelativeLayout rlSet,
      @NonNull RelativeLayout rlSwitch, @NonNull View setDeliver, @NonNull TextView signOut,
      @NonNull View switchDeliver, @NonNull TextView temperatureUnit, @NonNull TextView userAccount,
      @NonNull RoundedImageView userIcon, @NonNull TextView userNickName) {
    this.rootView = rootView;
    this.backRestore = backRestore;
    this.backSave = backSave;
    this.clUser = clUser;
    this.gatewayName = gatewayName;
    this.imageView = imageView;
    this.ivAbout = ivAbout;
    this.ivDevice = ivDevice;
    this.ivGateway = ivGateway;
    this.ivMsg = ivMsg;
    this.ivPrivacy = ivPrivacy;
    this.ivSensor = ivSensor;
    this.ivSet = ivSet;
    this.ivSwitch = ivSwitch;
    this.ivSync = ivSync;
    this.llUser = llUser;
    this.rlAbout = rlAbout;
    this.rlDevices = rlDevices;
    this.rlEnergy = rlEnergy;
    this.rlGateway = rlGateway;
    this.rlIcon = rlIcon;
    this.rlMsg = rlMsg;
    this.rlPrivacy = rlPrivacy;
    this.rlSensors = rlSensors;
    this.rlSet = rlSet;
    this.rlSwitch = rlSwitch;
    this.setDeliver = setDeliver;
    this.signOut = signOut;
    this.switchDeliver = switchDeliver;
    this.temperatureUnit = temperatureUnit;
    this.userAccount = userAccount;
    this.userIcon = userIcon;
    this.userNickName = userNickName;
  }

  /**
   * Returns the same view that bind received, so attaching or detaching it moves the tree that all
   * the fields point into.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the tree stays detached and the caller must add getRoot() to a
   * container itself.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is asked for: the parent still lets the
    // inflater build layout params from the layout root's attributes, and the addView below does
    // the attaching, so root is always the layout's own top view rather than the parent.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing the exception comes after the tree
    // has already been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view tree that carries these ids. The root itself must be a ConstraintLayout, or
   * the cast before construction throws ClassCastException.
   */
  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup so that, when a break leaves the block, it still names
    // the view that failed; lookups run in the order of the constructor arguments.
    missingId: {
      id = R.id.backRestore;
      // Searches below rootView; the generic result is cast to TextView on assignment, so a view
      // of another class under this id throws ClassCastException instead of giving null.
      TextView backRestore = ViewBindings.findChildViewById(rootView, id);
      if (backRestore == null) {
        break missingId;
      }

      id = R.id.backSave;
      TextView backSave = ViewBindings.findChildViewById(rootView, id);
      if (backSave == null) {
        break missingId;
      }

      id = R.id.clUser;
      ConstraintLayout clUser = ViewBindings.findChildViewById(rootView, id);
      if (clUser == null) {
        break missingId;
      }

      id = R.id.gatewayName;
      TextView gatewayName = ViewBindings.findChildViewById(rootView, id);
      if (gatewayName == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivAbout;
      ImageView ivAbout = ViewBindings.findChildViewById(rootView, id);
      if (ivAbout == null) {
        break missingId;
      }

      id = R.id.ivDevice;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.ivGateway;
      ImageView ivGateway = ViewBindings.findChildViewById(rootView, id);
      if (ivGateway == null) {
        break missingId;
      }

      id = R.id.ivMsg;
      ImageView ivMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.ivPrivacy;
      ImageView ivPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivacy == null) {
        break missingId;
      }

      id = R.id.ivSensor;
      ImageView ivSensor = ViewBindings.findChildViewById(rootView, id);
      if (ivSensor == null) {
        break missingId;
      }

      id = R.id.ivSet;
      ImageView ivSet = ViewBindings.findChildViewById(rootView, id);
      if (ivSet == null) {
        break missingId;
      }

      id = R.id.ivSwitch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.ivSync;
      ImageView ivSync = ViewBindings.findChildViewById(rootView, id);
      if (ivSync == null) {
        break missingId;
      }

      id = R.id.llUser;
      LinearLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.rlAbout;
      RelativeLayout rlAbout = ViewBindings.findChildViewById(rootView, id);
      if (rlAbout == null) {
        break missingId;
      }

      id = R.id.rlDevices;
      RelativeLayout rlDevices = ViewBindings.findChildViewById(rootView, id);
      if (rlDevices == null) {
        break missingId;
      }

      // For example, if the layout lacks rlEnergy but has every earlier id, the break here leaves
      // id equal to R.id.rlEnergy and the message ends in a name of the form package:id/rlEnergy;
      // later ids such as rlGateway are never checked.
      id = R.id.rlEnergy;
      RelativeLayout rlEnergy = ViewBindings.findChildViewById(rootView, id);
      if (rlEnergy == null) {
        break missingId;
      }

      id = R.id.rlGateway;
      RelativeLayout rlGateway = ViewBindings.findChildViewById(rootView, id);
      if (rlGateway == null) {
        break missingId;
      }

      id = R.id.rlIcon;
      RelativeLayout rlIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlIcon == null) {
        break missingId;
      }

      id = R.id.rlMsg;
      RelativeLayout rlMsg = ViewBindings.findChildViewById(rootView, id);
      if (rlMsg == null) {
        break missingId;
      }

      id = R.id.rlPrivacy;
      RelativeLayout rlPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacy == null) {
        break missingId;
      }

      id = R.id.rlSensors;
      RelativeLayout rlSensors = ViewBindings.findChildViewById(rootView, id);
      if (rlSensors == null) {
        break missingId;
      }

      id = R.id.rlSet;
      RelativeLayout rlSet = ViewBindings.findChildViewById(rootView, id);
      if (rlSet == null) {
        break missingId;
      }

      id = R.id.rlSwitch;
      RelativeLayout rlSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlSwitch == null) {
        break missingId;
      }

      id = R.id.setDeliver;
      View setDeliver = ViewBindings.findChildViewById(rootView, id);
      if (setDeliver == null) {
        break missingId;
      }

      id = R.id.signOut;
      TextView signOut = ViewBindings.findChildViewById(rootView, id);
      if (signOut == null) {
        break missingId;
      }

      id = R.id.switchDeliver;
      View switchDeliver = ViewBindings.findChildViewById(rootView, id);
      if (switchDeliver == null) {
        break missingId;
      }

      id = R.id.temperatureUnit;
      TextView temperatureUnit = ViewBindings.findChildViewById(rootView, id);
      if (temperatureUnit == null) {
        break missingId;
      }

      id = R.id.userAccount;
      TextView userAccount = ViewBindings.findChildViewById(rootView, id);
      if (userAccount == null) {
        break missingId;
      }

      id = R.id.userIcon;
      // A plain ImageView under userIcon fails the RoundedImageView cast here rather than being
      // skipped.
      RoundedImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.userNickName;
      TextView userNickName = ViewBindings.findChildViewById(rootView, id);
      if (userNickName == null) {
        break missingId;
      }

      // Reached only when all 32 lookups found a view; no lookup checks that the root itself is a
      // ConstraintLayout, so this cast is where a wrong root type fails.
      return new FragmentMeBinding((ConstraintLayout) rootView, backRestore, backSave, clUser,
          gatewayName, imageView, ivAbout, ivDevice, ivGateway, ivMsg, ivPrivacy, ivSensor, ivSet,
          ivSwitch, ivSync, llUser, rlAbout, rlDevices, rlEnergy, rlGateway, rlIcon, rlMsg,
          rlPrivacy, rlSensors, rlSet, rlSwitch, setDeliver, signOut, switchDeliver,
          temperatureUnit, userAccount, userIcon, userNickName);
    }
    // Reached only through a break, since the block ends in a return; getResourceName turns the
    // numeric id into its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported; once it is added to the layout, the next run may stop
    // at a later one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
