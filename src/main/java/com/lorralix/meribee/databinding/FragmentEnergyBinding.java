/*
 * Gives typed, non-null access to the views of the fragment_energy layout. Either inflate method
 * builds the layout and passes its root to bind, which finds nine required child views by id and
 * wraps them with the root in one holder. bind can also be called directly on a root that was
 * inflated elsewhere. Every field is final, so a holder keeps pointing at the views it was built
 * from.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;
import com.lorralix.meribee.views.EnergyView;

public final class FragmentEnergyBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot, which returns it as a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView currentNet;

    @NonNull
    public final TextView latestUpdated;

    @NonNull
    public final LinearLayout llTotal;

    @NonNull
    public final TextView noData;

    @NonNull
    public final ImageView refresh;

    @NonNull
    public final TextView totalEnergy;

    @NonNull
    public final TextView type;

    @NonNull
    public final EnergyView view;

    @NonNull
    public final TextView year;

    /**
     * Private: bind calls it only after every lookup has found a view, so no field of a built
     * holder is null.
     */
    private FragmentEnergyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView currentNet,
            @NonNull TextView latestUpdated, @NonNull LinearLayout llTotal, @NonNull TextView noData,
            @NonNull ImageView refresh, @NonNull TextView totalEnergy, @NonNull TextView type,
            @NonNull EnergyView view, @NonNull TextView year) {
        this.rootView = rootView;
        this.currentNet = currentNet;
        this.latestUpdated = latestUpdated;
        this.llTotal = llTotal;
        this.noData = noData;
        this.refresh = refresh;
        this.totalEnergy = totalEnergy;
        this.type = type;
        this.view = view;
        this.year = year;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEnergyBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a container and stays
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEnergyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so the root's layout params suit it, but attachment is left to the
        // next step. When attachToParent is true, parent must not be null, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_energy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEnergyBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup stores its id before searching, so a break leaves the id of the first
        // missing view and skips the lookups after it. For example, if latestUpdated is absent,
        // currentNet is found, id then holds R.id.latestUpdated, and the exception below names
        // that id.
        missingId: {
            id = R.id.currentNet;
            // findChildViewById returns null when no view under rootView has this id. The result
            // type comes from the variable, so a view of another class fails with
            // ClassCastException at the assignment.
            TextView currentNet = ViewBindings.findChildViewById(rootView, id);
            if (currentNet == null) {
                break missingId;
            }

            id = R.id.latestUpdated;
            TextView latestUpdated = ViewBindings.findChildViewById(rootView, id);
            if (latestUpdated == null) {
                break missingId;
            }

            id = R.id.llTotal;
            LinearLayout llTotal = ViewBindings.findChildViewById(rootView, id);
            if (llTotal == null) {
                break missingId;
            }

            id = R.id.noData;
            TextView noData = ViewBindings.findChildViewById(rootView, id);
            if (noData == null) {
                break missingId;
            }

            id = R.id.refresh;
            ImageView refresh = ViewBindings.findChildViewById(rootView, id);
            if (refresh == null) {
                break missingId;
            }

            id = R.id.totalEnergy;
            TextView totalEnergy = ViewBindings.findChildViewById(rootView, id);
            if (totalEnergy == null) {
                break missingId;
            }

            id = R.id.type;
            TextView type = ViewBindings.findChildViewById(rootView, id);
            if (type == null) {
                break missingId;
            }

            id = R.id.view;
            EnergyView view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            id = R.id.year;
            TextView year = ViewBindings.findChildViewById(rootView, id);
            if (year == null) {
                break missingId;
            }

            // The cast needs a ConstraintLayout as the layout's root, and it runs only after all
            // nine lookups succeed.
            return new FragmentEnergyBinding((ConstraintLayout) rootView, currentNet, latestUpdated, llTotal,
                    noData, refresh, totalEnergy, type, view, year);
        }
        // Gives a name such as "com.lorralix.meribee:id/year". An id these resources do not know
        // throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means a caller never gets a holder with some views missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
