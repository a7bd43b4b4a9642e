/*
 * Binds the fragment_scene layout to typed fields. The inflate overloads build the view tree from
 * the layout resource and pass its root to bind. bind looks up five required children by id and
 * builds the holder from them. The constructor is private and only bind calls it, so each field is
 * set once and is never null. If a child is missing, binding stops with a NullPointerException
 * that names that id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class FragmentSceneBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. It is the same view that was passed to bind,
     * cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clEmpty;

    @NonNull
    public final ImageView emptyIv;

    @NonNull
    public final TextView emptyTip;

    @NonNull
    public final RecyclerView rcv;

    @NonNull
    public final SwipeRefreshLayout srf;

    private FragmentSceneBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clEmpty, @NonNull ImageView emptyIv,
            @NonNull TextView emptyTip, @NonNull RecyclerView rcv,
            @NonNull SwipeRefreshLayout srf) {
        this.rootView = rootView;
        this.clEmpty = clEmpty;
        this.emptyIv = emptyIv;
        this.emptyTip = emptyTip;
        this.rcv = rcv;
        this.srf = srf;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSceneBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false give a detached root with no layout params from any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSceneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here makes inflate return the layout's own root instead of parent, while a
        // non-null parent still supplies layout params. The add below attaches the root only when
        // asked. If attachToParent is true, parent must not be null, or addView throws.
        View root = inflater.inflate(R.layout.fragment_scene, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSceneBinding bind(@NonNull View rootView) {
        // Each lookup sets id first so that a missing view can be reported by name.
        int id;
        // Every break leaves this block with id still holding the lookup that failed. The return
        // inside is reached only when all five views were found, checked in alphabetical order of
        // their names.
        missingId: {
            id = R.id.clEmpty;
            ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
            if (clEmpty == null) {
                break missingId;
            }

            id = R.id.emptyIv;
            ImageView emptyIv = ViewBindings.findChildViewById(rootView, id);
            if (emptyIv == null) {
                break missingId;
            }

            id = R.id.emptyTip;
            TextView emptyTip = ViewBindings.findChildViewById(rootView, id);
            if (emptyTip == null) {
                break missingId;
            }

            id = R.id.rcv;
            RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
            if (rcv == null) {
                break missingId;
            }

            id = R.id.srf;
            SwipeRefreshLayout srf = ViewBindings.findChildViewById(rootView, id);
            if (srf == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other view type throws ClassCastException
            // here.
            return new FragmentSceneBinding((ConstraintLayout) rootView, clEmpty, emptyIv,
                emptyTip, rcv, srf);
        }
        // getResourceName turns the int id into its package:type/entry name. For example, a
        // missing emptyTip is reported by that entry name rather than by a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
