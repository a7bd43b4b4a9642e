/*
 * Holds typed references to thirteen views of the fragment_light_control layout plus a nested
 * ToolbarBinding for the included headView. inflate builds the view tree and hands its root to
 * bind, and bind can also be called on an existing tree. bind resolves the children one by one in
 * declaration order and wraps headView in its own binding. It then either returns a fully
 * populated object or throws for the first view it cannot find. Fields are final and public, so
 * callers read them directly and cannot replace them.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.lorralix.commonpart.views.CctPickerView;
import com.lorralix.commonpart.views.ColorPickerView;
import com.lorralix.commonpart.views.CustomProgressBar;
import com.lorralix.meribee.R;

public final class FragmentLightControlBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomProgressBar brPick;

    @NonNull
    public final TextView brPickValue;

    @NonNull
    public final TextView brValue;

    @NonNull
    public final ImageView brightness;

    @NonNull
    public final CctPickerView cctPick;

    @NonNull
    public final TextView cctValue;

    @NonNull
    public final ColorPickerView colorPick;

    @NonNull
    public final TextView goneText;

    /**
     * This is not a view but the binding of the included header, so its own children are reached
     * through it rather than through this class.
     */
    @NonNull
    public final ToolbarBinding headView;

    @NonNull
    public final ImageView lightOnOff;

    @NonNull
    public final ImageView lightSwitch;

    @NonNull
    public final RelativeLayout rlBr;

    @NonNull
    public final SeekBar sbBr;

    @NonNull
    public final TabLayout tab;

    /**
     * The constructor is private, so the only way to build one is bind, which has already proven
     * every argument non-null.
     */
    private FragmentLightControlBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomProgressBar brPick,
            @NonNull TextView brPickValue,
            @NonNull TextView brValue,
            @NonNull ImageView brightness,
            @NonNull CctPickerView cctPick,
            @NonNull TextView cctValue,
            @NonNull ColorPickerView colorPick,
            @NonNull TextView goneText,
            @NonNull ToolbarBinding headView,
            @NonNull ImageView lightOnOff,
            @NonNull ImageView lightSwitch,
            @NonNull RelativeLayout rlBr,
            @NonNull SeekBar sbBr,
            @NonNull TabLayout tab) {
        this.rootView = rootView;
        this.brPick = brPick;
        this.brPickValue = brPickValue;
        this.brValue = brValue;
        this.brightness = brightness;
        this.cctPick = cctPick;
        this.cctValue = cctValue;
        this.colorPick = colorPick;
        this.goneText = goneText;
        this.headView = headView;
        this.lightOnOff = lightOnOff;
        this.lightSwitch = lightSwitch;
        this.rlBr = rlBr;
        this.sbBr = sbBr;
        this.tab = tab;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLightControlBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without container layout params and left
        // unattached, so the caller must add it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLightControlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's root rather than
        // parent, which bind needs. parent is still passed so its layout params apply.
        View root = inflater.inflate(R.layout.fragment_light_control, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLightControlBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Every lookup first writes its ID into id, so leaving this block by break means id names
        // the first missing view. For example, if both cctPick and tab are absent, the lookups
        // stop at cctPick and the message names cctPick. tab is never searched.
        missingId: {
            id = R.id.brPick;
            CustomProgressBar brPick = ViewBindings.findChildViewById(rootView, id);
            if (brPick == null) {
                break missingId;
            }

            id = R.id.brPickValue;
            TextView brPickValue = ViewBindings.findChildViewById(rootView, id);
            if (brPickValue == null) {
                break missingId;
            }

            id = R.id.brValue;
            TextView brValue = ViewBindings.findChildViewById(rootView, id);
            if (brValue == null) {
                break missingId;
            }

            id = R.id.brightness;
            ImageView brightness = ViewBindings.findChildViewById(rootView, id);
            if (brightness == null) {
                break missingId;
            }

            id = R.id.cctPick;
            CctPickerView cctPick = ViewBindings.findChildViewById(rootView, id);
            if (cctPick == null) {
                break missingId;
            }

            id = R.id.cctValue;
            TextView cctValue = ViewBindings.findChildViewById(rootView, id);
            if (cctValue == null) {
                break missingId;
            }

            id = R.id.colorPick;
            ColorPickerView colorPick = ViewBindings.findChildViewById(rootView, id);
            if (colorPick == null) {
                break missingId;
            }

            id = R.id.goneText;
            TextView goneText = ViewBindings.findChildViewById(rootView, id);
            if (goneText == null) {
                break missingId;
            }

            id = R.id.headView;
            // headView is looked up as a plain View because only its presence is checked here. The
            // typed wrapper comes from ToolbarBinding.bind on the next step.
            View headView = ViewBindings.findChildViewById(rootView, id);
            if (headView == null) {
                break missingId;
            }
            // Any exception thrown while binding the header's own children propagates from here,
            // before lightOnOff and the later views are looked up.
            ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

            id = R.id.lightOnOff;
            ImageView lightOnOff = ViewBindings.findChildViewById(rootView, id);
            if (lightOnOff == null) {
                break missingId;
            }

            id = R.id.lightSwitch;
            ImageView lightSwitch = ViewBindings.findChildViewById(rootView, id);
            if (lightSwitch == null) {
                break missingId;
            }

            id = R.id.rlBr;
            RelativeLayout rlBr = ViewBindings.findChildViewById(rootView, id);
            if (rlBr == null) {
                break missingId;
            }

            id = R.id.sbBr;
            SeekBar sbBr = ViewBindings.findChildViewById(rootView, id);
            if (sbBr == null) {
                break missingId;
            }

            id = R.id.tab;
            TabLayout tab = ViewBindings.findChildViewById(rootView, id);
            if (tab == null) {
                break missingId;
            }

            // The wrapped header binding is passed, not the raw view. The cast requires the root
            // to be a ConstraintLayout.
            return new FragmentLightControlBinding((ConstraintLayout) rootView, brPick, brPickValue,
                    brValue, brightness, cctPick, cctValue, colorPick, goneText, binding_headView,
                    lightOnOff, lightSwitch, rlBr, sbBr, tab);
        }
        // This line is reached only through a break. The numeric ID is turned into its resource
        // name so the NullPointerException names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
