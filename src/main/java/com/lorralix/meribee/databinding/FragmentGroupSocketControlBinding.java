/*
 * Holds the fragment_group_socket_control layout's ConstraintLayout root and four required
 * children. bind finds the children in order, turning the view with id headView into a
 * ToolbarBinding. It throws naming the first missing id, and inflate creates the layout and then
 * calls bind.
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

public final class FragmentGroupSocketControlBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView groupOff;

    @NonNull
    public final ImageView groupOn;

    @NonNull
    public final ToolbarBinding headView;

    @NonNull
    public final TextView onTv;

    /**
     * Private, so only bind can build a holder, and it does so after all four views are found.
     */
    private FragmentGroupSocketControlBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView groupOff,
            @NonNull ImageView groupOn, @NonNull ToolbarBinding headView, @NonNull TextView onTv) {
        this.rootView = rootView;
        this.groupOff = groupOff;
        this.groupOn = groupOn;
        this.headView = headView;
        this.onTv = onTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGroupSocketControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGroupSocketControlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the next step. A true attachToParent with a null parent fails there
        // with NullPointerException.
        View root = inflater.inflate(R.layout.fragment_group_socket_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGroupSocketControlBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A break leaves the id of the first view not found. If groupOn is missing, only groupOff
        // has been found, id holds R.id.groupOn, and headView and onTv are skipped.
        missingId: {
            id = R.id.groupOff;
            ImageView groupOff = ViewBindings.findChildViewById(rootView, id);
            if (groupOff == null) {
                break missingId;
            }

            id = R.id.groupOn;
            ImageView groupOn = ViewBindings.findChildViewById(rootView, id);
            if (groupOn == null) {
                break missingId;
            }

            id = R.id.headView;
            View headView = ViewBindings.findChildViewById(rootView, id);
            if (headView == null) {
                break missingId;
            }
            // Any exception from ToolbarBinding.bind stops bind before onTv is searched.
            ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

            id = R.id.onTv;
            TextView onTv = ViewBindings.findChildViewById(rootView, id);
            if (onTv == null) {
                break missingId;
            }

            // Needs the layout's root to be a ConstraintLayout, or ClassCastException is thrown.
            return new FragmentGroupSocketControlBinding((ConstraintLayout) rootView, groupOff, groupOn,
                    binding_headView, onTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
