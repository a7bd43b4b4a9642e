/*
 * Wraps the fragment_light_control_new layout: a nested ToolbarBinding for the included headView,
 * a TabLayout tab and a ViewPager2 viewPager. inflate creates the tree and hands its root to bind.
 * bind checks headView first and binds it through ToolbarBinding, then checks tab and viewPager,
 * throwing for the first view that is absent.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lorralix.meribee.R;

public final class FragmentLightControlNewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is a binding object for the included header rather than a View, and the header's
     * children are reached through it.
     */
    @NonNull
    public final ToolbarBinding headView;

    @NonNull
    public final TabLayout tab;

    @NonNull
    public final ViewPager2 viewPager;

    private FragmentLightControlNewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ToolbarBinding headView,
            @NonNull TabLayout tab,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.headView = headView;
        this.tab = tab;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLightControlNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLightControlNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps root equal to this layout's root rather than parent,
        // so bind searches the right tree.
        View root = inflater.inflate(R.layout.fragment_light_control_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLightControlNewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.headView;
            View headView = ViewBindings.findChildViewById(rootView, id);
            if (headView == null) {
                break missingId;
            }
            // This runs before tab and viewPager are looked up, so a failure inside the header's
            // own binding surfaces ahead of any missing-tab error.
            ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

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

            // The cast requires a ConstraintLayout root, and the wrapped header, not the raw View,
            // is stored.
            return new FragmentLightControlNewBinding((ConstraintLayout) rootView, binding_headView,
                    tab, viewPager);
        }
        // This line is reached only via break, with id holding the first ID that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
