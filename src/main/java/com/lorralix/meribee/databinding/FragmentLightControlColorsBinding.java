/*
 * Wraps the fragment_light_control_colors layout: two ImageViews, btnCct and btnColor, plus the
 * CctPickerView and ColorPickerView pickers. Callers use inflate to create the tree or bind on an
 * existing one. bind checks the four children in order and returns a binding only when every one
 * is present; otherwise it throws with the first missing ID.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.commonpart.views.CctPickerView;
import com.lorralix.commonpart.views.ColorPickerView;
import com.lorralix.meribee.R;

public final class FragmentLightControlColorsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnCct;

    @NonNull
    public final ImageView btnColor;

    @NonNull
    public final CctPickerView cctPick;

    @NonNull
    public final ColorPickerView colorPick;

    /**
     * The constructor is private, so every instance passes through bind's null checks first.
     */
    private FragmentLightControlColorsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView btnCct,
            @NonNull ImageView btnColor,
            @NonNull CctPickerView cctPick,
            @NonNull ColorPickerView colorPick) {
        this.rootView = rootView;
        this.btnCct = btnCct;
        this.btnColor = btnColor;
        this.cctPick = cctPick;
        this.colorPick = colorPick;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLightControlColorsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLightControlColorsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching during inflation keeps root pointing at this layout's own root, which bind
        // requires. parent is still given so its layout params are used.
        View root = inflater.inflate(R.layout.fragment_light_control_colors, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLightControlColorsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is reassigned before each lookup, so after a break it holds the first missing ID. If
        // btnColor and colorPick are both absent, the message names btnColor and colorPick is
        // never searched.
        missingId: {
            id = R.id.btnCct;
            ImageView btnCct = ViewBindings.findChildViewById(rootView, id);
            if (btnCct == null) {
                break missingId;
            }

            id = R.id.btnColor;
            ImageView btnColor = ViewBindings.findChildViewById(rootView, id);
            if (btnColor == null) {
                break missingId;
            }

            id = R.id.cctPick;
            CctPickerView cctPick = ViewBindings.findChildViewById(rootView, id);
            if (cctPick == null) {
                break missingId;
            }

            id = R.id.colorPick;
            ColorPickerView colorPick = ViewBindings.findChildViewById(rootView, id);
            if (colorPick == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or the cast throws.
            return new FragmentLightControlColorsBinding((ConstraintLayout) rootView, btnCct,
                    btnColor, cctPick, colorPick);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
