/*
 * Holds typed references to the fragment_scene_device layout: a RecyclerView and two sub-layouts.
 * Each sub-layout is wrapped in its own binding class, so callers reach its children through
 * emptyView and headView. inflate builds the view tree and hands it to bind. bind checks each
 * child in turn and throws on the first id it cannot find.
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

public final class FragmentSceneDeviceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is a nested binding, not a View. Its views come from the child found under
     * R.id.emptyView.
     */
    @NonNull
    public final EmptyBinding emptyView;

    @NonNull
    public final ToolbarBinding headView;

    @NonNull
    public final RecyclerView rcv;

    /**
     * Private: bind is the only caller, and only after every argument has been found.
     */
    private FragmentSceneDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull EmptyBinding emptyView,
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
    public static FragmentSceneDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSceneDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflated root is returned even when it is attached. If attachToParent is true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_scene_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSceneDeviceBinding bind(@NonNull View rootView) {
        // Each lookup sets id first so that a missing view can be reported by name.
        int id;
        // The order decides which error is reported. emptyView is found and bound before headView
        // is looked up, so when several views are missing only the first in this sequence is
        // named.
        missingId: {
            id = R.id.emptyView;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            // Binding happens before the later lookups. If a later check breaks out, this nested
            // holder is simply dropped.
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

            // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException.
            return new FragmentSceneDeviceBinding((ConstraintLayout) rootView, binding_emptyView,
                    binding_headView, rcv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
