/*
 * Wraps the fragment_smart_add layout in one object holding a final, typed reference to the root
 * and to each child view the code looks up by ID. Control runs from inflate to bind. Inflate
 * builds the view tree. Bind searches that tree once per ID in a fixed order and passes every
 * result to the private constructor, which only stores them. If any lookup finds nothing, bind
 * throws instead of returning, so every view found by ID is non-null in a returned binding. The
 * headView entry is wrapped by ToolbarBinding, so callers get a nested binding rather than a raw
 * view.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.meribee.R;

/**
 * Immutable holder: all fields are final and are set only through the private constructor, which
 * only bind calls, so a binding is obtained through inflate or bind and never partly filled.
 */
public final class FragmentSmartAddBinding implements ViewBinding {
   /**
    * Kept private and exposed through getRoot so the root's declared type stays ConstraintLayout;
    * bind casts the passed view to that type.
    */
   private final ConstraintLayout rootView;

   public final RecyclerView actionRcv;

   public final TextView actionText;

   public final TextView addConditionText;

   public final ImageView clear;

   public final RecyclerView conditionRcv;

   public final ImageView delayIv;

   public final View delayLine;

   public final TextView delayText;

   public final TextView deleteScene;

   public final ImageView enableIv;

   public final TextView enableText;

   /**
    * Holds a ToolbarBinding built from the view with ID headView, not the view itself, so toolbar
    * children are reached through this nested binding's fields.
    */
   public final ToolbarBinding headView;

   public final ImageView icon;

   public final ImageView isFavorite;

   public final View line;

   public final LinearLayout llTrigger;

   public final ImageView repeatIv;

   public final TextView repeatText;

   public final RelativeLayout rlAddAction;

   public final RelativeLayout rlAddCondition;

   public final RelativeLayout rlAddTrigger;

   public final RelativeLayout rlDelay;

   public final RelativeLayout rlEnable;

   public final RelativeLayout rlFavorite;

   public final RelativeLayout rlRepeat;

   public final RelativeLayout rlSceneInfo;

   public final RelativeLayout rlState;

   /**
    * RoundedImageView comes from the makeramen library; the lookup declares it by that type, so
    * the view with ID sceneIcon must be that class or a subclass.
    */
   public final RoundedImageView sceneIcon;

   /**
    * Declared as EditText, so callers read and change the text in it directly through this field.
    */
   public final EditText sceneName;

   public final ImageView stateIv;

   public final TextView stateText;

   public final TextView triggerDetail;

   public final TextView triggerName;

   public final ImageView triggerNext;

   public final TextView whenText;

   /**
    * Does no checks of its own; bind has already made sure each view argument is non-null before
    * calling it, and the arguments follow the field order one to one.
    */
   private FragmentSmartAddBinding(ConstraintLayout rootView, RecyclerView actionRcv,
                                   TextView actionText, TextView addConditionText, ImageView clear,
                                   RecyclerView conditionRcv, ImageView delayIv, View delayLine,
                                   TextView delayText, TextView deleteScene, ImageView enableIv,
                                   TextView enableText, ToolbarBinding headView, ImageView icon,
                                   ImageView isFavorite, View line, LinearLayout llTrigger,
                                   ImageView repeatIv, TextView repeatText, RelativeLayout rlAddAction,
                                   RelativeLayout rlAddCondition, RelativeLayout rlAddTrigger,
                                   RelativeLayout rlDelay, RelativeLayout rlEnable,
                                   RelativeLayout rlFavorite, RelativeLayout rlRepeat,
                                   RelativeLayout rlSceneInfo, RelativeLayout rlState,
                                   RoundedImageView sceneIcon, EditText sceneName, ImageView stateIv,
                                   TextView stateText, TextView triggerDetail, TextView triggerName,
                                   ImageView triggerNext, TextView whenText) {
      this.rootView = rootView;
      this.actionRcv = actionRcv;
      this.actionText = actionText;
      this.addConditionText = addConditionText;
      this.clear = clear;
      this.conditionRcv = conditionRcv;
      this.delayIv = delayIv;
      this.delayLine = delayLine;
      this.delayText = delayText;
      this.deleteScene = deleteScene;
      this.enableIv = enableIv;
      this.enableText = enableText;
      this.headView = headView;
      this.icon = icon;
      this.isFavorite = isFavorite;
      this.line = line;
      this.llTrigger = llTrigger;
      this.repeatIv = repeatIv;
      this.repeatText = repeatText;
      this.rlAddAction = rlAddAction;
      this.rlAddCondition = rlAddCondition;
      this.rlAddTrigger = rlAddTrigger;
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
      this.triggerDetail = triggerDetail;
      this.triggerName = triggerName;
      this.triggerNext = triggerNext;
      this.whenText = whenText;
   }

   /**
    * Returns the same ConstraintLayout that bind cast and stored, typically the view a fragment
    * hands back as its content.
    */
   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }

   /**
    * Passes a null parent and false, so the tree is built with no parent layout params and stays
    * detached until the caller adds it somewhere.
    */
   public static FragmentSmartAddBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * When attachToParent is true, parent must be non-null, because addView is called on it
    * directly.
    */
   public static FragmentSmartAddBinding inflate(LayoutInflater inflater, ViewGroup parent,
         boolean attachToParent) {
      // Always inflates with attachToRoot false, even when a parent is given; a non-null parent is
      // then used only to produce matching layout params, and attaching is done in a separate step
      // below.
      View root = inflater.inflate(R.layout.fragment_smart_add, parent, false);
      if (attachToParent) {
         // Adding the returned root here keeps the root in hand for bind; if the inflater attached
         // it instead, it would return the parent.
         parent.addView(root);
      }
      return bind(root);
   }

   /**
    * Also usable on an already inflated tree. The lookup order decides which ID is reported when
    * several are missing; for example, if both clear and whenText are absent, the message names
    * clear, because its check comes first and exits the block.
    */
   public static FragmentSmartAddBinding bind(View rootView) {
      // A missing view breaks out of the block so its ID can be reported.
      int id;
      missingId: {
         // Each step assigns id before its lookup, so after a break id still holds the exact ID
         // whose view came back null.
         id = R.id.actionRcv;
         RecyclerView actionRcv = ViewBindings.findChildViewById(rootView, id);
         if (actionRcv == null) {
            break missingId;
         }

         id = R.id.actionText;
         TextView actionText = ViewBindings.findChildViewById(rootView, id);
         if (actionText == null) {
            break missingId;
         }

         id = R.id.addConditionText;
         TextView addConditionText = ViewBindings.findChildViewById(rootView, id);
         if (addConditionText == null) {
            break missingId;
         }

         id = R.id.clear;
         ImageView clear = ViewBindings.findChildViewById(rootView, id);
         if (clear == null) {
            break missingId;
         }

         id = R.id.conditionRcv;
         RecyclerView conditionRcv = ViewBindings.findChildViewById(rootView, id);
         if (conditionRcv == null) {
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

         id = R.id.deleteScene;
         TextView deleteScene = ViewBindings.findChildViewById(rootView, id);
         if (deleteScene == null) {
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

         id = R.id.headView;
         // Fetched as a plain View because the toolbar layout's own binding, not this class,
         // decides how that subtree is typed.
         View headView = ViewBindings.findChildViewById(rootView, id);
         if (headView == null) {
            break missingId;
         }
         // Wrapping happens only after the null check passes, so ToolbarBinding.bind is never
         // handed a null view from this path.
         ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

         id = R.id.icon;
         ImageView icon = ViewBindings.findChildViewById(rootView, id);
         if (icon == null) {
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

         id = R.id.llTrigger;
         LinearLayout llTrigger = ViewBindings.findChildViewById(rootView, id);
         if (llTrigger == null) {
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

         id = R.id.rlAddAction;
         RelativeLayout rlAddAction = ViewBindings.findChildViewById(rootView, id);
         if (rlAddAction == null) {
            break missingId;
         }

         id = R.id.rlAddCondition;
         RelativeLayout rlAddCondition = ViewBindings.findChildViewById(rootView, id);
         if (rlAddCondition == null) {
            break missingId;
         }

         id = R.id.rlAddTrigger;
         RelativeLayout rlAddTrigger = ViewBindings.findChildViewById(rootView, id);
         if (rlAddTrigger == null) {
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

         id = R.id.triggerDetail;
         TextView triggerDetail = ViewBindings.findChildViewById(rootView, id);
         if (triggerDetail == null) {
            break missingId;
         }

         id = R.id.triggerName;
         TextView triggerName = ViewBindings.findChildViewById(rootView, id);
         if (triggerName == null) {
            break missingId;
         }

         id = R.id.triggerNext;
         ImageView triggerNext = ViewBindings.findChildViewById(rootView, id);
         if (triggerNext == null) {
            break missingId;
         }

         id = R.id.whenText;
         TextView whenText = ViewBindings.findChildViewById(rootView, id);
         if (whenText == null) {
            break missingId;
         }

         // Reached only when every lookup above succeeded. The cast throws ClassCastException if
         // the passed root is not a ConstraintLayout, and that check comes after all the ID
         // checks.
         return new FragmentSmartAddBinding((ConstraintLayout) rootView, actionRcv, actionText,
             addConditionText, clear, conditionRcv, delayIv, delayLine, delayText, deleteScene,
             enableIv, enableText, binding_headView, icon, isFavorite, line, llTrigger, repeatIv,
             repeatText, rlAddAction, rlAddCondition, rlAddTrigger, rlDelay, rlEnable, rlFavorite,
             rlRepeat, rlSceneInfo, rlState, sceneIcon, sceneName, stateIv, stateText, triggerDetail,
             triggerName, triggerNext, whenText);
      }
      // The local string shares its name with the block label, which Java allows because labels
      // have their own namespace. getResourceName turns the numeric ID into its package:type/name
      // form for the message.
      String missingId = rootView.getResources().getResourceName(id);
      // NullPointerException is thrown deliberately so that a layout and binding that disagree
      // fail at bind time, not later at first use of a null field.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
