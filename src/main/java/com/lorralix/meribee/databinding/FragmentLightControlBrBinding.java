/*
 * Wraps the fragment_light_control_br layout, whose only required child is the CustomProgressBar2
 * brPick. inflate creates the tree and delegates to bind, which checks for brPick and either
 * builds the binding or throws naming the missing ID.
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

import com.lorralix.commonpart.views.CustomProgressBar2;
import com.lorralix.meribee.R;

public final class FragmentLightControlBrBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomProgressBar2 brPick;

    private FragmentLightControlBrBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomProgressBar2 brPick) {
        this.rootView = rootView;
        this.brPick = brPick;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLightControlBrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLightControlBrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns this layout's root, not parent.
        // Attachment follows only if requested, and then parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_light_control_br, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLightControlBrBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // With a single lookup, a break here always means brPick was missing, so id still holds
        // R.id.brPick for the message.
        missingId: {
            id = R.id.brPick;
            CustomProgressBar2 brPick = ViewBindings.findChildViewById(rootView, id);
            if (brPick == null) {
                break missingId;
            }

            // This fails with ClassCastException if the root is not a ConstraintLayout.
            return new FragmentLightControlBrBinding((ConstraintLayout) rootView, brPick);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
