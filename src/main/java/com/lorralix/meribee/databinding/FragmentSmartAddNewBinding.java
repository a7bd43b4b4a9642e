/*
 * Wraps the fragment_smart_add_new layout, which this binding maps to only two children: a list
 * view with ID actionRcv and a toolbar with ID headView. Inflate builds the tree and calls bind.
 * Bind checks both IDs in that order and throws on the first one missing. On success it wraps
 * headView in a ToolbarBinding and stores both along with the root.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class FragmentSmartAddNewBinding implements ViewBinding {
   private final ConstraintLayout rootView;

   public final RecyclerView actionRcv;

   public final ToolbarBinding headView;

   private FragmentSmartAddNewBinding(ConstraintLayout rootView, RecyclerView actionRcv,
                                      ToolbarBinding headView) {
      this.rootView = rootView;
      this.actionRcv = actionRcv;
      this.headView = headView;
   }

   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }

   public static FragmentSmartAddNewBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * When attachToParent is true, parent must be non-null, since addView is called on it after an
    * unattached inflate.
    */
   public static FragmentSmartAddNewBinding inflate(LayoutInflater inflater, ViewGroup parent,
         boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_smart_add_new, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /**
    * Lookups run actionRcv then headView, so if both are absent the error names actionRcv.
    */
   public static FragmentSmartAddNewBinding bind(View rootView) {
      // A missing view breaks out of the block so its ID can be reported.
      int id;
      missingId: {
         id = R.id.actionRcv;
         RecyclerView actionRcv = ViewBindings.findChildViewById(rootView, id);
         if (actionRcv == null) {
            break missingId;
         }

         id = R.id.headView;
         View headView = ViewBindings.findChildViewById(rootView, id);
         if (headView == null) {
            break missingId;
         }
         // Called only after the null check, so the nested toolbar binding is always built from a
         // view that was found.
         ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

         return new FragmentSmartAddNewBinding((ConstraintLayout) rootView, actionRcv,
             binding_headView);
      }
      // Converts the last assigned id to its resource name for the message; this name lookup runs
      // only on the failure path.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
