/*
 * Wraps the fragment_smart layout, exposing an ImageView with ID add, a TextView with ID
 * currentNet, a TabLayout and a ViewPager2. Inflate builds the view tree and passes it to bind.
 * Bind checks the four IDs in field order and throws with the name of the first one missing.
 * Otherwise it casts the root to ConstraintLayout and stores everything in a binding whose fields
 * never change afterwards.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lorralix.meribee.R;

public final class FragmentSmartBinding implements ViewBinding {
   private final ConstraintLayout rootView;

   public final ImageView add;

   public final TextView currentNet;

   /**
    * The TabLayout and ViewPager2 are handed out separately; this class does not link them, so any
    * pairing of tabs to pages has to be done by the caller.
    */
   public final TabLayout tab;

   public final ViewPager2 viewPager;

   private FragmentSmartBinding(ConstraintLayout rootView, ImageView add, TextView currentNet,
                                TabLayout tab, ViewPager2 viewPager) {
      this.rootView = rootView;
      this.add = add;
      this.currentNet = currentNet;
      this.tab = tab;
      this.viewPager = viewPager;
   }

   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }

   public static FragmentSmartBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static FragmentSmartBinding inflate(LayoutInflater inflater, ViewGroup parent,
         boolean attachToParent) {
      // Inflates unattached even when given a parent; a non-null parent supplies matching layout
      // params, and the attach happens in the next step only if asked.
      View root = inflater.inflate(R.layout.fragment_smart, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /**
    * Order of checks is add, currentNet, tab, viewPager; for example, if tab and viewPager are
    * both missing, the exception names tab.
    */
   public static FragmentSmartBinding bind(View rootView) {
      // A missing view breaks out of the block so its ID can be reported.
      int id;
      missingId: {
         id = R.id.add;
         ImageView add = ViewBindings.findChildViewById(rootView, id);
         if (add == null) {
            break missingId;
         }

         id = R.id.currentNet;
         TextView currentNet = ViewBindings.findChildViewById(rootView, id);
         if (currentNet == null) {
            break missingId;
         }

         id = R.id.tab;
         TabLayout tab = ViewBindings.findChildViewById(rootView, id);
         if (tab == null) {
            break missingId;
         }

         id = R.id.viewPager;
         ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
         if (viewPager == null) {
            break missingId;
         }

         // Runs only after all four lookups return views; the ConstraintLayout cast is the last
         // check and throws ClassCastException for any other root type.
         return new FragmentSmartBinding((ConstraintLayout) rootView, add, currentNet, tab,
             viewPager);
      }
      String missingId = rootView.getResources().getResourceName(id);
      // Thrown rather than returning null, so callers never need to null-check the binding or its
      // view fields.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
