/*
 * Binds the fragment_group_devices_new layout's root and three required children. bind finds
 * emptyView and headView, wraps each in a nested binding, then finds rcv. It throws naming the
 * first id that is missing. inflate creates the layout and hands its root to bind.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class FragmentGroupDevicesNewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EmptyBinding emptyView;

    @NonNull
    public final ToolbarBinding headView;

    @NonNull
    public final RecyclerView rcv;

    /**
     * Private, so a holder is made only by bind once every child has been found.
     */
    private FragmentGroupDevicesNewBinding(@NonNull ConstraintLayout rootView, @NonNull EmptyBinding emptyView,
            @NonNull ToolbarBinding headView, @NonNull RecyclerView rcv) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.headView = headView;
        this.rcv = rcv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGroupDevicesNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGroupDevicesNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only; it is attached on the next line, and must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_group_devices_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGroupDevicesNewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id always holds the id being searched, so a break reports the first missing view. If
        // headView is absent, emptyView has already been bound, and rcv is skipped.
        missingId: {
            id = R.id.emptyView;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            // Any exception from EmptyBinding.bind ends bind before headView is looked up.
            EmptyBinding binding_emptyView = EmptyBinding.bind(emptyView);

            id = R.id.headView;
            View headView = ViewBindings.findChildViewById(rootView, id);
            if (headView == null) {
                break missingId;
            }
            ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

            id = R.id.rcv;
            RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
            if (rcv == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new FragmentGroupDevicesNewBinding((ConstraintLayout) rootView, binding_emptyView,
                    binding_headView, rcv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
