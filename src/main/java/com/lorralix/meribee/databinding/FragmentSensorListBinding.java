/*
 * Binds the fragment_sensor_list layout to typed fields. These are a BatteryView with its text,
 * four sensor rows (humidity, illumination, motion, temperature) each held as a RelativeLayout, an
 * ImageView and a value TextView, a reload text with its tip, a ConstraintLayout Group and a
 * toolbar sub-layout. Callers use inflate, which builds the views from the layout resource and
 * passes the root to bind. bind looks up all eighteen children in a fixed order. It either returns
 * a fully populated holder or throws a NullPointerException naming the first id it could not find.
 * All fields are final, so each holder keeps the same views for as long as it exists.
 */
package com.lorralix.meribee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.meribee.R;
import com.lorralix.meribee.views.BatteryView;

public final class FragmentSensorListBinding implements ViewBinding {
    /**
     * Private and returned by getRoot; bind requires this root to be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A BatteryView from the app's views package. If a view of another class is declared under
     * R.id.battery, the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final BatteryView battery;

    @NonNull
    public final TextView batteryText;

    /**
     * A ConstraintLayout Group draws nothing itself. Setting its visibility applies to the views
     * it references in the layout.
     */
    @NonNull
    public final Group groupSensor;

    /**
     * A nested binding for the toolbar sub-layout; its children are reached through it.
     */
    @NonNull
    public final ToolbarBinding headView;

    @NonNull
    public final ImageView humidityIv;

    @NonNull
    public final TextView humidityValue;

    @NonNull
    public final ImageView illuminationIv;

    @NonNull
    public final TextView illuminationValue;

    @NonNull
    public final ImageView motionIv;

    @NonNull
    public final TextView motionValue;

    @NonNull
    public final TextView reload;

    @NonNull
    public final TextView reloadTip;

    /**
     * The rl*, *Iv and *Value fields are bound independently. bind does not check that an icon or
     * value actually sits inside its row.
     */
    @NonNull
    public final RelativeLayout rlHumidity;

    @NonNull
    public final RelativeLayout rlIllumination;

    @NonNull
    public final RelativeLayout rlMotion;

    @NonNull
    public final RelativeLayout rlTemperature;

    @NonNull
    public final ImageView temperatureIv;

    @NonNull
    public final TextView temperatureValue;

    /**
     * The argument order must match the call at the end of bind. Swapping two arguments of the
     * same type, such as humidityValue and illuminationValue, would still compile but would point
     * the fields at the wrong views.
     */
    private FragmentSensorListBinding(@NonNull ConstraintLayout rootView,
            @NonNull BatteryView battery, @NonNull TextView batteryText,
            @NonNull Group groupSensor, @NonNull ToolbarBinding headView,
            @NonNull ImageView humidityIv, @NonNull TextView humidityValue,
            @NonNull ImageView illuminationIv, @NonNull TextView illuminationValue,
            @NonNull ImageView motionIv, @NonNull TextView motionValue, @NonNull TextView reload,
            @NonNull TextView reloadTip, @NonNull RelativeLayout rlHumidity,
            @NonNull RelativeLayout rlIllumination, @NonNull RelativeLayout rlMotion,
            @NonNull RelativeLayout rlTemperature, @NonNull ImageView temperatureIv,
            @NonNull TextView temperatureValue) {
        this.rootView = rootView;
        this.battery = battery;
        this.batteryText = batteryText;
        this.groupSensor = groupSensor;
        this.headView = headView;
        this.humidityIv = humidityIv;
        this.humidityValue = humidityValue;
        this.illuminationIv = illuminationIv;
        this.illuminationValue = illuminationValue;
        this.motionIv = motionIv;
        this.motionValue = motionValue;
        this.reload = reload;
        this.reloadTip = reloadTip;
        this.rlHumidity = rlHumidity;
        this.rlIllumination = rlIllumination;
        this.rlMotion = rlMotion;
        this.rlTemperature = rlTemperature;
        this.temperatureIv = temperatureIv;
        this.temperatureValue = temperatureValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSensorListBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and false give a detached root that the caller attaches itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSensorListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, inflate returns the layout's own root rather than parent, and a non-null
        // parent still supplies layout params. When attachToParent is true, parent must not be
        // null, or addView throws.
        View root = inflater.inflate(R.layout.fragment_sensor_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSensorListBinding bind(@NonNull View rootView) {
        // Each lookup sets id first so that a missing view can be reported by name.
        int id;
        // A break from any lookup jumps past this block with id holding the failed id. The return
        // is reached only when all eighteen checks pass.
        missingId: {
            id = R.id.battery;
            // The generic lookup is cast at this assignment, so both the id and the declared class
            // must match.
            BatteryView battery = ViewBindings.findChildViewById(rootView, id);
            if (battery == null) {
                break missingId;
            }

            id = R.id.batteryText;
            TextView batteryText = ViewBindings.findChildViewById(rootView, id);
            if (batteryText == null) {
                break missingId;
            }

            id = R.id.groupSensor;
            // Found like any other child. It must be declared under this id even though it is not
            // a visible widget.
            Group groupSensor = ViewBindings.findChildViewById(rootView, id);
            if (groupSensor == null) {
                break missingId;
            }

            id = R.id.headView;
            View headView = ViewBindings.findChildViewById(rootView, id);
            if (headView == null) {
                break missingId;
            }
            // The nested binding is created right away. If a later lookup fails, it is discarded
            // along with the rest.
            ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

            id = R.id.humidityIv;
            ImageView humidityIv = ViewBindings.findChildViewById(rootView, id);
            if (humidityIv == null) {
                break missingId;
            }

            id = R.id.humidityValue;
            TextView humidityValue = ViewBindings.findChildViewById(rootView, id);
            if (humidityValue == null) {
                break missingId;
            }

            id = R.id.illuminationIv;
            ImageView illuminationIv = ViewBindings.findChildViewById(rootView, id);
            if (illuminationIv == null) {
                break missingId;
            }

            id = R.id.illuminationValue;
            TextView illuminationValue = ViewBindings.findChildViewById(rootView, id);
            if (illuminationValue == null) {
                break missingId;
            }

            id = R.id.motionIv;
            ImageView motionIv = ViewBindings.findChildViewById(rootView, id);
            if (motionIv == null) {
                break missingId;
            }

            id = R.id.motionValue;
            TextView motionValue = ViewBindings.findChildViewById(rootView, id);
            if (motionValue == null) {
                break missingId;
            }

            // The lookups run in alphabetical order of the field names. When several views are
            // missing, the one reported is the alphabetically first, not the first in layout
            // order.
            id = R.id.reload;
            TextView reload = ViewBindings.findChildViewById(rootView, id);
            if (reload == null) {
                break missingId;
            }

            id = R.id.reloadTip;
            TextView reloadTip = ViewBindings.findChildViewById(rootView, id);
            if (reloadTip == null) {
                break missingId;
            }

            id = R.id.rlHumidity;
            RelativeLayout rlHumidity = ViewBindings.findChildViewById(rootView, id);
            if (rlHumidity == null) {
                break missingId;
            }

            id = R.id.rlIllumination;
            RelativeLayout rlIllumination = ViewBindings.findChildViewById(rootView, id);
            if (rlIllumination == null) {
                break missingId;
            }

            id = R.id.rlMotion;
            RelativeLayout rlMotion = ViewBindings.findChildViewById(rootView, id);
            if (rlMotion == null) {
                break missingId;
            }

            id = R.id.rlTemperature;
            RelativeLayout rlTemperature = ViewBindings.findChildViewById(rootView, id);
            if (rlTemperature == null) {
                break missingId;
            }

            id = R.id.temperatureIv;
            ImageView temperatureIv = ViewBindings.findChildViewById(rootView, id);
            if (temperatureIv == null) {
                break missingId;
            }

            id = R.id.temperatureValue;
            TextView temperatureValue = ViewBindings.findChildViewById(rootView, id);
            if (temperatureValue == null) {
                break missingId;
            }

            // The ConstraintLayout cast applies to the root only; all children were already typed
            // by their own lookups.
            return new FragmentSensorListBinding((ConstraintLayout) rootView, battery, batteryText,
                    groupSensor, binding_headView, humidityIv, humidityValue, illuminationIv,
                    illuminationValue, motionIv, motionValue, reload, reloadTip, rlHumidity,
                    rlIllumination, rlMotion, rlTemperature, temperatureIv, temperatureValue);
        }
        // getResourceName gives the package:type/entry form. For example, if only rlMotion is
        // missing, the message ends with the rlMotion entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
