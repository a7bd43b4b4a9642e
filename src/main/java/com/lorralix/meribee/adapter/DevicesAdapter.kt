/*
 * Binds each Device to a square grid tile with an icon, a name and a one-line status in the
 * lightLevel view. convert first puts back the default visibility, then ends in one of three ways:
 * an add tile for the ID "0", an offline tile, or a status chosen by the device type from
 * DeviceTypeUtils and the latest values that DevicePropertyManager holds for that ID. The selected
 * state on the icon and on the row marks devices shown as on or active. All these helpers are read
 * during the bind, so a tile only shows newer values after the row is bound again.
 */
package com.lorralix.meribee.adapter

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.bean.DeviceType
import com.lorralix.meribee.bean.GenericType
import com.lorralix.meribee.bean.LightType
import com.lorralix.meribee.bean.SensorType
import com.lorralix.meribee.bean.TslManager
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.utils.DeviceTypeUtils

class DevicesAdapter : BaseQuickAdapter<Device, BaseViewHolder> {

    /**
     * The layout must hold every view ID that convert uses: lightIcon, lightLevel, deviceName,
     * noResponse, offlineIv and addIv.
     */
    constructor(layout: Int, data: ArrayList<Device>) : super(layout, data)
    override fun convert(helper: BaseViewHolder, item: Device) {
        // Three square tiles share the screen width minus 64dp; for example, 1080px at a density
        // of 3 gives (1080 - 192) / 3 = 296px for each side.
        val layoutParams1 = helper.itemView.layoutParams
        layoutParams1.height = (ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(64f))/3
        layoutParams1.width = layoutParams1.height
        val lightIcon = helper.getView<ImageView>(R.id.lightIcon)
        val deviceId = item.deviceID

        //初始状态
        helper.setGone(R.id.offlineIv, true)
            .setVisible(R.id.lightLevel, true)

        // Shrinks the tile to 90% while it is pressed and restores it on release or cancel; the
        // listener is set again on each bind and replaces the one from the last bind.
        helper.itemView.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.scaleX = 0.9f
                    view.scaleY = 0.9f
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    view.scaleX = 1f
                    view.scaleY = 1f
                }
            }
            // Returning false leaves the event unconsumed, so the adapter's normal item click
            // still fires.
            false
        }

        // An item with ID "0" is drawn as the add tile: only addIv shows and the device views are
        // hidden.
        if (deviceId == "0") {
            helper.setGone(R.id.lightIcon, true)
                .setGone(R.id.lightLevel, true)
                .setGone(R.id.deviceName, true)
                .setGone(R.id.noResponse, true)
                .setGone(R.id.offlineIv, true)
                .setVisible(R.id.addIv, true)
            // The row is reused, so a selection left from a device bound there before is cleared.
            helper.itemView.isSelected = false
            return
        }

        //基本显示状态
        lightIcon.setImageResource(DeviceTypeUtils.getDevicePic(item))
        // Hides addIv again, because this row may have been an add tile before.
        helper.setGone(R.id.addIv, true)
            .setVisible(R.id.lightIcon, true)
            .setVisible(R.id.deviceName, true)
        helper.setText(R.id.deviceName, DeviceNameUtils.getDeviceName(item, context))
        helper.setGone(R.id.noResponse, true)

        val textView = helper.getView<TextView>(R.id.deviceName)
        val tsl = TslManager.getTsl(deviceId)
        if (tsl != null) {
        }


        //基本状态
        lightIcon.isSelected = false
        // Clears any selection left by an earlier bind; the branches below set it again only for
        // devices that read as on or active.
        textView.isSelected = false
        helper.itemView.isSelected = false

        // An offline device shows noResponse and offlineIv, hides the status and returns before
        // any type logic, so it is never marked as selected.
        if (item.online == "0") {
            helper.setVisible(R.id.noResponse, true)
                .setVisible(R.id.offlineIv, true)
                .setGone(R.id.lightLevel, true)
            return
        }

        val deviceType = DeviceTypeUtils.getDeviceType(item)
        // This can be null when no values are stored for the ID; each branch reads it through ?.
        // and then keeps its default text.
        val deviceProperty = DevicePropertyManager.getDeviceProperty(deviceId)
        when (deviceType) {
            DeviceType.LIGHT -> {
                // Starts empty, so a light with no stored values shows a blank status.
                helper.setText(R.id.lightLevel, "")
                deviceProperty?.run {
                    // Only OnOff == 1 selects the tile; any other value, or a null one, leaves it
                    // unselected and the level hidden.
                    if (OnOff == 1) {
                        lightIcon.isSelected = true
                        helper.itemView.isSelected = true
                        when (DeviceTypeUtils.getLightType(item)) {
                            // An on/off-only light has no dimming level, so its text is set but
                            // the view stays hidden.
                            LightType.ONOFF -> {
                                helper.setText(R.id.lightLevel, CurrentLevel.toString()+"%")
                                    .setGone(R.id.lightLevel,true)
                            }
                            else -> {
                                // A dimmable light that is on shows its level; for example,
                                // CurrentLevel 75 gives "75%".
                                helper.setText(R.id.lightLevel, CurrentLevel.toString()+"%")
                                    .setVisible(R.id.lightLevel,true)
                            }
                        }
                    }else{
                        // When the light is off the level is hidden, even though the text is still
                        // updated.
                        helper.setText(R.id.lightLevel, CurrentLevel.toString()+"%")
                            .setGone(R.id.lightLevel,true)
                    }
                }
            }
            DeviceType.SENSOR -> {
                val sensorType = DeviceTypeUtils.getSensorType(item)
                // Sets the empty_value placeholder first, so a sensor with no stored values, or of
                // a type not listed below, still shows something.
                helper.setText(R.id.lightLevel,R.string.empty_value)
                    ?.setVisible(R.id.lightLevel,true)
                when (sensorType) {
                    SensorType.MotionSensor -> {
                        deviceProperty?.apply {
                            // A null reading keeps the placeholder; 0 reads as not alarmed and any
                            // other value as alarmed.
                            if(MotionSensorIntrusionIndication==null){
                                helper.setText(R.id.lightLevel,R.string.empty_value)
                                    ?.setVisible(R.id.lightLevel,true)
                            }else{
                                if(MotionSensorIntrusionIndication == 0){
                                    helper.setText(R.id.lightLevel,R.string.not_alarmed)
                                        ?.setVisible(R.id.lightLevel,true)
                                }else{
                                    helper.setText(R.id.lightLevel,R.string.alarmed)
                                        ?.setVisible(R.id.lightLevel,true)

                                }
                            }
                        }
                    }
                    SensorType.DoorSensor -> {
                        // A door sensor's icon is always selected, whatever its contact state.
                        lightIcon.isSelected = true
                        deviceProperty?.apply {
                            if(ContactSwitchStatus==null){
                                helper.setText(R.id.lightLevel,R.string.empty_value)
                                    ?.setVisible(R.id.lightLevel,true)
                            }else{
                                // 0 shows closed and any non-zero value shows open.
                                if(ContactSwitchStatus == 0){
                                    helper.setText(R.id.lightLevel,R.string.closed)
                                        ?.setVisible(R.id.lightLevel,true)
                                }else{
                                    helper.setText(R.id.lightLevel,R.string.open)
                                        ?.setVisible(R.id.lightLevel,true)

                                }
                            }
                        }
                    }
                    SensorType.TemperatureSensor -> {
                        deviceProperty?.apply {
                            if(TempMeasuredValue==null){
                                helper.setText(R.id.lightLevel,R.string.empty_value)
                                    ?.setVisible(R.id.lightLevel,true)
                            }else{
                                // The raw reading is put into the value_temperature format string
                                // without scaling.
                                helper.setText(R.id.lightLevel,context.getString(R.string.value_temperature,TempMeasuredValue))
                                    .setVisible(R.id.lightLevel,true)
                            }
                        }

                    }
                    SensorType.OccupancySensor -> {
                        deviceProperty?.apply {
                            if(OccupancyState==null){
                                helper.setText(R.id.lightLevel,R.string.empty_value)
                                    ?.setVisible(R.id.lightLevel,true)
                            }else{
                                // 0 shows unoccupied and any other value shows occupied.
                                if(OccupancyState == 0){
                                    helper.setText(R.id.lightLevel,R.string.unoccupied)
                                        ?.setVisible(R.id.lightLevel,true)
                                }else{
                                    helper.setText(R.id.lightLevel,R.string.occupied)
                                        ?.setVisible(R.id.lightLevel,true)

                                }
                            }
                        }
                    }
                    SensorType.HumiditySensor -> {
                        deviceProperty?.apply {
                            if(RelativeHumidity==null){
                                helper.setText(R.id.lightLevel,R.string.empty_value)
                                    ?.setVisible(R.id.lightLevel,true)
                            }else{
                                // Humidity and illuminance are also put into format strings
                                // (value_percent, value_lux) exactly as stored.
                                helper.setText(R.id.lightLevel,context.getString(R.string.value_percent,RelativeHumidity))
                                    .setVisible(R.id.lightLevel,true)
                            }
                        }
                    }
                    SensorType.IlluminationSensor -> {
                        deviceProperty?.apply {
                            if(IllumMeasuredValue==null){
                                helper.setText(R.id.lightLevel,R.string.empty_value)
                                    ?.setVisible(R.id.lightLevel,true)
                            }else{
                                helper.setText(R.id.lightLevel,context.getString(R.string.value_lux,IllumMeasuredValue))
                                    .setVisible(R.id.lightLevel,true)
                            }
                        }
                    }
                    SensorType.Sensor4In1 -> {
                        // setVisible(false) makes the status invisible but keeps its space, unlike
                        // the setGone calls used elsewhere.
                        helper.setVisible(R.id.lightLevel,false)
                    }
                    else -> {
                    }
                }
            }
            DeviceType.GENERIC -> {
                // Generic devices never show a status line; only the selection can change.
                helper.setGone(R.id.lightLevel, true)
                when (DeviceTypeUtils.getGenericType(item)) {
                    GenericType.SOCKET -> {
                        deviceProperty?.apply {
                            // A socket is marked selected only when OnOff is 1.
                            if(OnOff == 1){
                                lightIcon.isSelected = true
                                helper.itemView.isSelected = true
                            }
                        }
                    }
                    GenericType.GreenPower -> {
                        helper.setGone(R.id.lightLevel,true)
                        // This matches the reset above, so a GreenPower device always shows as
                        // unselected.
                        helper.itemView.isSelected = false
                    }
                    else -> {

                    }
                }
            }
            DeviceType.HVAC -> {
                // A thermostat starts out selected with the placeholder status; only a system mode
                // of 0x00 clears the selection below.
                lightIcon.isSelected = true
                helper.itemView.isSelected = true
                helper.setText(R.id.lightLevel, R.string.empty_value)
                    ?.setVisible(R.id.lightLevel,true)
                deviceProperty?.apply {
                    // A null away mode sets the placeholder, but the system-mode switch below
                    // still runs and replaces that text.
                    if(ThermostatAwayMode==null){
                        helper.setText(R.id.lightLevel, R.string.empty_value)
                            ?.setVisible(R.id.lightLevel,true)
                    }
                    // Away mode 0x01 or 0x02 shows away or forced and skips the system-mode
                    // switch; 0x00 or any other value falls through to it.
                    when(ThermostatAwayMode){
                        0x00->{

                        }
                        0x01->{
                            helper.setText(R.id.lightLevel, R.string.away)
                                ?.setVisible(R.id.lightLevel,true)
                            // return@apply leaves only this apply block, so the status shows away
                            // and the tile stays selected.
                            return@apply
                        }
                        0x02->{
                            helper.setText(R.id.lightLevel, R.string.forced)
                                ?.setVisible(R.id.lightLevel,true)
                            return@apply
                        }
                    }
                    // The system mode chooses the status; for example, away mode 0x00 with system
                    // mode 0x04 shows manual with the tile selected.
                    when(ThermostatSystemMode){
                        0x00->{
                            // Off is the only thermostat state shown as unselected.
                            helper.setText(R.id.lightLevel, R.string.off)
                                ?.setVisible(R.id.lightLevel,true)
                            lightIcon.isSelected = false
                            helper.itemView.isSelected = false
                        }
                        0x01->{
                            helper.setText(R.id.lightLevel, R.string.auto)
                                ?.setVisible(R.id.lightLevel,true)
                        }
                        0x04->{
                            helper.setText(R.id.lightLevel, R.string.manual)
                                ?.setVisible(R.id.lightLevel,true)
                        }
                        0x08->{
                            helper.setText(R.id.lightLevel, R.string.dry)
                                ?.setVisible(R.id.lightLevel,true)
                        }
                        0x09->{
                            helper.setText(R.id.lightLevel, R.string.sleep)
                                ?.setVisible(R.id.lightLevel,true)
                        }
                        else->{
                            // Any mode not listed, including null, shows the placeholder.
                            helper.setText(R.id.lightLevel, R.string.empty_value)
                                ?.setVisible(R.id.lightLevel,true)
                        }
                    }
                }
            }
            DeviceType.SWITCH -> {
                //不显示状态
                helper.setGone(R.id.lightLevel,true)
            }
            DeviceType.CURTAIN -> {
                //不显示状态
                helper.setGone(R.id.lightLevel,true)
                // A curtain's icon is always selected, and its row selection stays cleared.
                lightIcon.isSelected = true
            }
            DeviceType.MEASURE -> {
                // Starts blank; if ActivePower is present it shows with a W suffix, so 12 gives
                // "12W".
                helper.setText(R.id.lightLevel, "")
                deviceProperty?.apply {
                    ActivePower?.let {
                        helper.setText(R.id.lightLevel, it.toString()+"W")
                    }
                }

                deviceProperty?.apply {
                    // A metering device is also marked selected when OnOff is 1, separately from
                    // its power reading.
                    if(OnOff == 1){
                        lightIcon.isSelected = true
                        helper.itemView.isSelected = true
                    }
                }
            }
            else -> {
            }
        }

    }

    /**
     * Adds nothing beyond the base click handling.
     */
    override fun setOnItemClick(v: View, position: Int) {
        super.setOnItemClick(v, position)

    }
}
