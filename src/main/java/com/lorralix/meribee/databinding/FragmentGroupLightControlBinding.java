/*
 * Gives typed access to the fifteen required children of the fragment_group_light_control layout
 * and to its ConstraintLayout root. inflate creates the layout and passes its root to bind. bind
 * searches for each child by id in the order of the fields, turns the view with id headView into a
 * nested ToolbarBinding, and builds the holder only when all are found. The views include picker
 * and progress views from com.lorralix.commonpart.views and a Material TabLayout, so those classes
 * must match the layout's views.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class FragmentGroupLightControlBinding implements ViewBinding {
    /**
     * Private; getRoot is the only way out and returns it typed as ConstraintLayout.
     */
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

    @NonNull
    public final TextView groupOff;

    @NonNull
    public final TextView groupOn;

    /**
     * A ToolbarBinding wrapping the view found under headView, rather than the view itself.
     */
    @NonNull
    public final ToolbarBinding headView;

    @NonNull
    public final LinearLayout llLightSwitch;

    @NonNull
    public final RelativeLayout rlBr;

    @NonNull
    public final SeekBar sbBr;

    @NonNull
    public final TabLayout tab;

    /**
     * Private and reached only from bind, after all fifteen lookups have passed the null checks,
     * so every field is set.
     */
    private FragmentGroupLightControlBinding(@NonNull ConstraintLayout rootView, @NonNull CustomProgressBar brPick,
            @NonNull TextView brPickValue, @NonNull TextView brValue, @NonNull ImageView brightness,
            @NonNull CctPickerView cctPick, @NonNull TextView cctValue, @NonNull ColorPickerView colorPick,
            @NonNull TextView goneText, @NonNull TextView groupOff, @NonNull TextView groupOn,
            @NonNull ToolbarBinding headView, @NonNull LinearLayout llLightSwitch, @NonNull RelativeLayout rlBr,
            @NonNull SeekBar sbBr, @NonNull TabLayout tab) {
        this.rootView = rootView;
        this.brPick = brPick;
        this.brPickValue = brPickValue;
        this.brValue = brValue;
        this.brightness = brightness;
        this.cctPick = cctPick;
        this.cctValue = cctValue;
        this.colorPick = colorPick;
        this.goneText = goneText;
        this.groupOff = groupOff;
        this.groupOn = groupOn;
        this.headView = headView;
        this.llLightSwitch = llLightSwitch;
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
    public static FragmentGroupLightControlBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the returned root is unattached and has no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGroupLightControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so that attachment happens only through the addView below. A
        // true attachToParent with a null parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.fragment_group_light_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGroupLightControlBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Before each search id is set to the view being sought, so a break leaves that view's id
        // for the error message. For example, if cctPick is absent, brPick, brPickValue, brValue
        // and brightness are found, id holds R.id.cctPick, and the ten later views are not
        // searched.
        missingId: {
            id = R.id.brPick;
            // A view with this id whose class is not CustomProgressBar throws ClassCastException
            // at this assignment instead of returning null.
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

            id = R.id.groupOff;
            TextView groupOff = ViewBindings.findChildViewById(rootView, id);
            if (groupOff == null) {
                break missingId;
            }

            id = R.id.groupOn;
            TextView groupOn = ViewBindings.findChildViewById(rootView, id);
            if (groupOn == null) {
                break missingId;
            }

            id = R.id.headView;
            // Kept as a plain View here because only ToolbarBinding.bind uses it.
            View headView = ViewBindings.findChildViewById(rootView, id);
            if (headView == null) {
                break missingId;
            }
            // Built at this point in the sequence, so if ToolbarBinding.bind throws,
            // llLightSwitch, rlBr, sbBr and tab are not looked up.
            ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

            id = R.id.llLightSwitch;
            LinearLayout llLightSwitch = ViewBindings.findChildViewById(rootView, id);
            if (llLightSwitch == null) {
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
            // TabLayout comes from the Material library, which must be on the classpath for this
            // lookup's type.
            TabLayout tab = ViewBindings.findChildViewById(rootView, id);
            if (tab == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the inflated root is not a ConstraintLayout.
            return new FragmentGroupLightControlBinding((ConstraintLayout) rootView, brPick, brPickValue, brValue,
                    brightness, cctPick, cctValue, colorPick, goneText, groupOff, groupOn, binding_headView,
                    llLightSwitch, rlBr, sbBr, tab);
        }
        // Reached only through a break, so id names the first missing view. getResourceName throws
        // Resources.NotFoundException for an id these resources do not know.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
