/*
 * Gives typed access to the fragment_home layout: its ConstraintLayout root and eight required
 * children, among them two RecyclerViews and a SwipeRefreshLayout. inflate builds the layout and
 * passes the root to bind. bind looks up each child by id in field order, and builds the holder
 * only if all are present. Otherwise it throws an exception naming the first missing id.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;

public final class FragmentHomeBinding implements ViewBinding {
    /**
     * Private; getRoot exposes it, typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView add;

    @NonNull
    public final RelativeLayout addScene;

    @NonNull
    public final TextView currentNet;

    @NonNull
    public final LinearLayout llEmptyScene;

    @NonNull
    public final LinearLayout llHead;

    @NonNull
    public final RecyclerView rcvDevice;

    @NonNull
    public final RecyclerView rcvScene;

    @NonNull
    public final SwipeRefreshLayout srf;

    /**
     * Private and called only from bind, after all eight lookups succeed, so no field is null.
     */
    private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView add,
            @NonNull RelativeLayout addScene, @NonNull TextView currentNet, @NonNull LinearLayout llEmptyScene,
            @NonNull LinearLayout llHead, @NonNull RecyclerView rcvDevice, @NonNull RecyclerView rcvScene,
            @NonNull SwipeRefreshLayout srf) {
        this.rootView = rootView;
        this.add = add;
        this.addScene = addScene;
        this.currentNet = currentNet;
        this.llEmptyScene = llEmptyScene;
        this.llHead = llHead;
        this.rcvDevice = rcvDevice;
        this.rcvScene = rcvScene;
        this.srf = srf;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root unattached and without layout params from any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only shapes the layout params, since attachToRoot is false. With
        // attachToParent true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is set before each search, so a break carries the first missing view's id out of the
        // block. For example, if llHead is absent, add, addScene, currentNet and llEmptyScene are
        // found, id holds R.id.llHead, and rcvDevice, rcvScene and srf are never searched.
        missingId: {
            id = R.id.add;
            // Null means no view under rootView has this id. A view of another class throws
            // ClassCastException at this assignment.
            ImageView add = ViewBindings.findChildViewById(rootView, id);
            if (add == null) {
                break missingId;
            }

            id = R.id.addScene;
            RelativeLayout addScene = ViewBindings.findChildViewById(rootView, id);
            if (addScene == null) {
                break missingId;
            }

            id = R.id.currentNet;
            TextView currentNet = ViewBindings.findChildViewById(rootView, id);
            if (currentNet == null) {
                break missingId;
            }

            id = R.id.llEmptyScene;
            LinearLayout llEmptyScene = ViewBindings.findChildViewById(rootView, id);
            if (llEmptyScene == null) {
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

            id = R.id.rcvScene;
            RecyclerView rcvScene = ViewBindings.findChildViewById(rootView, id);
            if (rcvScene == null) {
                break missingId;
            }

            id = R.id.srf;
            // SwipeRefreshLayout comes from the androidx swiperefreshlayout library, whose class
            // must match the layout's view.
            SwipeRefreshLayout srf = ViewBindings.findChildViewById(rootView, id);
            if (srf == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, after all
            // eight lookups have passed.
            return new FragmentHomeBinding((ConstraintLayout) rootView, add, addScene, currentNet, llEmptyScene,
                    llHead, rcvDevice, rcvScene, srf);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name, such as "com.lorralix.meribee:id/srf".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
