/*
 * Wraps the fragment_light_control_switch layout, whose single required child is the ImageView
 * lightSwitch. inflate creates the tree and passes its root to bind, which returns a binding if
 * lightSwitch is present and throws otherwise.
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

import com.lorralix.meribee.R;

public final class FragmentLightControlSwitchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView lightSwitch;

    private FragmentLightControlSwitchBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView lightSwitch) {
        this.rootView = rootView;
        this.lightSwitch = lightSwitch;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLightControlSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is left unattached and without container layout params, so the caller adds it
        // where needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLightControlSwitchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_light_control_switch, parent, false);
        if (attachToParent) {
            // This is only valid with a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLightControlSwitchBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // There is only one lookup, so a break always means lightSwitch was absent and id still
        // holds its ID.
        missingId: {
            id = R.id.lightSwitch;
            ImageView lightSwitch = ViewBindings.findChildViewById(rootView, id);
            if (lightSwitch == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or the cast throws ClassCastException.
            return new FragmentLightControlSwitchBinding((ConstraintLayout) rootView, lightSwitch);
        }
        // The ID is turned into its resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
