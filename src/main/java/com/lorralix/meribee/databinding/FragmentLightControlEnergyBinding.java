/*
 * Wraps the fragment_light_control_energy layout, exposing its two TextViews, energy and power.
 * inflate creates the tree and passes its root to bind. bind looks up both views and builds the
 * binding only if neither is missing; otherwise it throws naming the first absent ID.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class FragmentLightControlEnergyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView energy;

    @NonNull
    public final TextView power;

    private FragmentLightControlEnergyBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView energy,
            @NonNull TextView power) {
        this.rootView = rootView;
        this.energy = energy;
        this.power = power;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLightControlEnergyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLightControlEnergyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is this layout's root. Here parent is used
        // only for layout params.
        View root = inflater.inflate(R.layout.fragment_light_control_energy, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLightControlEnergyBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run energy then power, each recording its ID first. If both are missing, the
        // message names energy, because the block is left before power is searched.
        missingId: {
            id = R.id.energy;
            TextView energy = ViewBindings.findChildViewById(rootView, id);
            if (energy == null) {
                break missingId;
            }

            id = R.id.power;
            TextView power = ViewBindings.findChildViewById(rootView, id);
            if (power == null) {
                break missingId;
            }

            // This throws ClassCastException if the root is not a ConstraintLayout.
            return new FragmentLightControlEnergyBinding((ConstraintLayout) rootView, energy,
                    power);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
