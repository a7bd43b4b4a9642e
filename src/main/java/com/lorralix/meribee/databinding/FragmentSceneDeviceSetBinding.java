/*
 * Exposes the fragment_scene_device_set layout as typed fields: a toolbar sub-layout, an
 * ImageView, three TextViews and a plain View. The inflate overloads build the tree and route it
 * through bind, which is the only path to the private constructor. As a result, every instance has
 * all six children present. bind checks the ids in alphabetical order of their names and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class FragmentSceneDeviceSetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ToolbarBinding headView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView remove;

    @NonNull
    public final TextView state;

    /**
     * Typed only as View, so anything beyond View methods needs a cast by the caller.
     */
    @NonNull
    public final View view;

    /**
     * Every argument has already been checked non-null by bind before it reaches here.
     */
    private FragmentSceneDeviceSetBinding(@NonNull ConstraintLayout rootView,
            @NonNull ToolbarBinding headView, @NonNull ImageView icon, @NonNull TextView name,
            @NonNull TextView remove, @NonNull TextView state, @NonNull View view) {
        this.rootView = rootView;
        this.headView = headView;
        this.icon = icon;
        this.name = name;
        this.remove = remove;
        this.state = state;
        this.view = view;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSceneDeviceSetBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a root with no parent; the caller must attach it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSceneDeviceSetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching lets parent supply layout params while the layout's own root
        // is returned. The add below then attaches it when asked, which requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_scene_device_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSceneDeviceSetBinding bind(@NonNull View rootView) {
        // Each lookup sets id first so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.headView;
            View headView = ViewBindings.findChildViewById(rootView, id);
            if (headView == null) {
                break missingId;
            }
            // The toolbar's children are reached through this nested binding, not through fields
            // of this class.
            ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.remove;
            TextView remove = ViewBindings.findChildViewById(rootView, id);
            if (remove == null) {
                break missingId;
            }

            id = R.id.state;
            TextView state = ViewBindings.findChildViewById(rootView, id);
            if (state == null) {
                break missingId;
            }

            // This is the last check. Reaching the return below means headView, icon, name,
            // remove, state and view were all found.
            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or the cast throws ClassCastException.
            return new FragmentSceneDeviceSetBinding((ConstraintLayout) rootView, binding_headView,
                    icon, name, remove, state, view);
        }
        // Example: if both name and state are missing, id still holds R.id.name, because the block
        // exits at the first failure. Only name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
