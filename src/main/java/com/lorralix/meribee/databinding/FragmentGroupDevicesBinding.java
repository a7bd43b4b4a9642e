/*
 * Binds the views of the fragment_group_devices layout into one typed holder. inflate builds the
 * layout and calls bind, which looks up eight required children in a fixed order and stops at the
 * first missing one. Two of them, emptyView and headView, are stored as nested EmptyBinding and
 * ToolbarBinding holders, not as views. The root must be a ConstraintLayout.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class FragmentGroupDevicesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EmptyBinding emptyView;

    @NonNull
    public final TextView groupTv;

    @NonNull
    public final ToolbarBinding headView;

    @NonNull
    public final LinearLayout llGroup;

    @NonNull
    public final LinearLayout llLights;

    @NonNull
    public final LinearLayout llSockets;

    @NonNull
    public final RecyclerView rcv;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Private, so bind is the only path that can fill these fields, and it passes them only when
     * every lookup has found a view.
     */
    private FragmentGroupDevicesBinding(@NonNull ConstraintLayout rootView, @NonNull EmptyBinding emptyView,
            @NonNull TextView groupTv, @NonNull ToolbarBinding headView, @NonNull LinearLayout llGroup,
            @NonNull LinearLayout llLights, @NonNull LinearLayout llSockets, @NonNull RecyclerView rcv,
            @NonNull NestedScrollView scrollView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.groupTv = groupTv;
        this.headView = headView;
        this.llGroup = llGroup;
        this.llLights = llLights;
        this.llSockets = llSockets;
        this.rcv = rcv;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGroupDevicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGroupDevicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToParent true, parent must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_group_devices, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGroupDevicesBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is set before each search, so breaking out leaves the id of the first view not found.
        // If llLights is missing, for example, emptyView through llGroup are found, id holds
        // R.id.llLights, and llSockets, rcv and scrollView are never searched.
        missingId: {
            id = R.id.emptyView;
            // Looked up as a plain View because only the nested binding needs its exact type.
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            // The nested binding is built before the next lookup, so if EmptyBinding.bind throws,
            // groupTv and the later views are never searched.
            EmptyBinding binding_emptyView = EmptyBinding.bind(emptyView);

            id = R.id.groupTv;
            TextView groupTv = ViewBindings.findChildViewById(rootView, id);
            if (groupTv == null) {
                break missingId;
            }

            id = R.id.headView;
            View headView = ViewBindings.findChildViewById(rootView, id);
            if (headView == null) {
                break missingId;
            }
            ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

            id = R.id.llGroup;
            LinearLayout llGroup = ViewBindings.findChildViewById(rootView, id);
            if (llGroup == null) {
                break missingId;
            }

            id = R.id.llLights;
            LinearLayout llLights = ViewBindings.findChildViewById(rootView, id);
            if (llLights == null) {
                break missingId;
            }

            id = R.id.llSockets;
            LinearLayout llSockets = ViewBindings.findChildViewById(rootView, id);
            if (llSockets == null) {
                break missingId;
            }

            id = R.id.rcv;
            RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
            if (rcv == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // Casting here throws ClassCastException if the root is not a ConstraintLayout, even
            // after all eight lookups succeed.
            return new FragmentGroupDevicesBinding((ConstraintLayout) rootView, binding_emptyView, groupTv,
                    binding_headView, llGroup, llLights, llSockets, rcv, scrollView);
        }
        // Only reached by a break, with id naming the missing view. getResourceName turns it into
        // its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
