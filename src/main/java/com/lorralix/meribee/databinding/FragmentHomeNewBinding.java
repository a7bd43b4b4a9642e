/*
 * Holds typed references to the add, currentNet, llHead, rcvDevice and srf views of the
 * fragment_home_new layout. Callers get an instance from inflate, which creates the view tree and
 * passes its root to bind, or from bind on a tree they already inflated. bind checks all five
 * children in a fixed order and either builds the object or throws, so a constructed binding never
 * holds a null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class FragmentHomeNewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView add;

    @NonNull
    public final TextView currentNet;

    @NonNull
    public final LinearLayout llHead;

    @NonNull
    public final RecyclerView rcvDevice;

    @NonNull
    public final SwipeRefreshLayout srf;

    private FragmentHomeNewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView add,
            @NonNull TextView currentNet,
            @NonNull LinearLayout llHead,
            @NonNull RecyclerView rcvDevice,
            @NonNull SwipeRefreshLayout srf) {
        this.rootView = rootView;
        this.add = add;
        this.currentNet = currentNet;
        this.llHead = llHead;
        this.rcvDevice = rcvDevice;
        this.srf = srf;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches on its own but still gets parent, so the root's layout
        // params come from it. Attaching separately keeps root pointing at the layout's own root
        // instead of parent.
        View root = inflater.inflate(R.layout.fragment_home_new, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent, because addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeNewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is set before each lookup, so a break leaves it holding the first ID not found and
        // skips the remaining lookups.
        missingId: {
            id = R.id.add;
            ImageView add = ViewBindings.findChildViewById(rootView, id);
            if (add == null) {
                break missingId;
            }

            id = R.id.currentNet;
            TextView currentNet = ViewBindings.findChildViewById(rootView, id);
            if (currentNet == null) {
                break missingId;
            }

            id = R.id.llHead;
            LinearLayout llHead = ViewBindings.findChildViewById(rootView, id);
            if (llHead == null) {
                break missingId;
            }

            id = R.id.rcvDevice;
            RecyclerView rcvDevice = ViewBindings.findChildViewById(rootView, id);
            if (rcvDevice == null) {
                break missingId;
            }

            id = R.id.srf;
            SwipeRefreshLayout srf = ViewBindings.findChildViewById(rootView, id);
            if (srf == null) {
                break missingId;
            }

            // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
            return new FragmentHomeNewBinding((ConstraintLayout) rootView, add, currentNet, llHead,
                    rcvDevice, srf);
        }
        // This line is reached only by a break. The numeric ID is turned into its resource name so
        // the exception names the view, for example the full resource name of rcvDevice if that
        // view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
