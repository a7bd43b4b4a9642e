/*
 * Wraps the fragment_switch layout, exposing views used for an empty state, a loading row, a list,
 * a bordered area, a toolbar binding and two ConstraintLayout Groups. Inflate builds the tree and
 * calls bind. Bind looks up each ID in field order and throws on the first one missing. Otherwise
 * it wraps headView in a ToolbarBinding and passes all results to the private constructor, which
 * only stores them. Callers can switch whole sets of views between visible and hidden through the
 * Group fields.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class FragmentSwitchBinding implements ViewBinding {
   private final ConstraintLayout rootView;

   public final TextView emptyBtn;

   /**
    * Group is a ConstraintLayout helper with no drawing of its own; setting its visibility applies
    * to the views it references in the layout, so one call shows or hides them together.
    */
   public final Group emptyGroup;

   public final ImageView emptyIv;

   public final TextView emptyTv;

   public final ToolbarBinding headView;

   public final LinearLayout llLoading;

   public final RecyclerView rcv;

   public final RelativeLayout rlBound;

   /**
    * Another Group like emptyGroup, so its visibility likewise applies to every view it
    * references.
    */
   public final Group switchGroup;

   private FragmentSwitchBinding(ConstraintLayout rootView, TextView emptyBtn, Group emptyGroup,
                                 ImageView emptyIv, TextView emptyTv, ToolbarBinding headView,
                                 LinearLayout llLoading, RecyclerView rcv, RelativeLayout rlBound,
                                 Group switchGroup) {
      this.rootView = rootView;
      this.emptyBtn = emptyBtn;
      this.emptyGroup = emptyGroup;
      this.emptyIv = emptyIv;
      this.emptyTv = emptyTv;
      this.headView = headView;
      this.llLoading = llLoading;
      this.rcv = rcv;
      this.rlBound = rlBound;
      this.switchGroup = switchGroup;
   }

   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }

   public static FragmentSwitchBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * Inflates with attachToRoot false and then adds the root only on request; parent must be
    * non-null whenever attachToParent is true.
    */
   public static FragmentSwitchBinding inflate(LayoutInflater inflater, ViewGroup parent,
         boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_switch, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /**
    * Works on any already inflated tree as well as on one from inflate. Checks run from emptyBtn
    * through switchGroup, and the first ID that finds nothing is the one reported.
    */
   public static FragmentSwitchBinding bind(View rootView) {
      // A missing view breaks out of the block so its ID can be reported.
      int id;
      missingId: {
         id = R.id.emptyBtn;
         TextView emptyBtn = ViewBindings.findChildViewById(rootView, id);
         if (emptyBtn == null) {
            break missingId;
         }

         id = R.id.emptyGroup;
         Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
         if (emptyGroup == null) {
            break missingId;
         }

         id = R.id.emptyIv;
         ImageView emptyIv = ViewBindings.findChildViewById(rootView, id);
         if (emptyIv == null) {
            break missingId;
         }

         id = R.id.emptyTv;
         TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
         if (emptyTv == null) {
            break missingId;
         }

         id = R.id.headView;
         View headView = ViewBindings.findChildViewById(rootView, id);
         if (headView == null) {
            break missingId;
         }
         // Wrapped only after its null check, so the nested ToolbarBinding always comes from a
         // view that exists in the tree.
         ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

         id = R.id.llLoading;
         LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
         if (llLoading == null) {
            break missingId;
         }

         id = R.id.rcv;
         RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
         if (rcv == null) {
            break missingId;
         }

         id = R.id.rlBound;
         RelativeLayout rlBound = ViewBindings.findChildViewById(rootView, id);
         if (rlBound == null) {
            break missingId;
         }

         id = R.id.switchGroup;
         Group switchGroup = ViewBindings.findChildViewById(rootView, id);
         if (switchGroup == null) {
            break missingId;
         }

         // Reached only when all nine lookups succeed; the cast to ConstraintLayout comes last and
         // fails with ClassCastException on any other root type.
         return new FragmentSwitchBinding((ConstraintLayout) rootView, emptyBtn, emptyGroup, emptyIv,
             emptyTv, binding_headView, llLoading, rcv, rlBound, switchGroup);
      }
      String missingId = rootView.getResources().getResourceName(id);
      // The message carries the resource name of the missing ID, so a mismatch between layout and
      // binding names the offending view directly.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
