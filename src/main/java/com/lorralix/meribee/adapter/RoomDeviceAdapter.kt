/*
 * Renders a sectioned grid of device tiles, three square cells per row, with a header text per
 * section. Each tile takes its state from DeviceManager, falling back to the item's own Device,
 * and its readings from DevicePropertyManager. From these it picks an icon, a status line in
 * lightLevel and a selected state by device type. Offline devices stop early with a no-response
 * label, so properties are read only for online ones. Holders are recycled, so convert first
 * resets the selection flags and visibility the type branches rely on.
 */
package com.lorralix.meribee.adapter

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.bean.DeviceType
import com.lorralix.meribee.bean.GenericType
import com.lorralix.meribee.bean.LightType
import com.lorralix.meribee.bean.SectionDevice
import com.lorralix.meribee.bean.SensorType
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.utils.DeviceTypeUtils

class RoomDeviceAdapter(
    sectionHeadResId: Int,
    layoutResId: Int,
    data: MutableList<SectionDevice>
) : BaseSectionQuickAdapter<SectionDevice, BaseViewHolder>(
    sectionHeadResId,
    layoutResId,
    data
) {
    /**
     * Section headers only show the section's name; no device data is read here.
     */
    override fun convertHeader(helper: BaseViewHolder, item: SectionDevice) {
        helper.setText(R.id.headText, item.name)

    }

    override fun convert(helper: BaseViewHolder, item: SectionDevice) {
        // Three equal square cells fit across the screen width minus 64dp. At 1080px and density 3
        // that is (1080 - 192) / 3 = 296px per side, with integer division dropping any remainder.
        val width =
            (ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(32 + 32f)).div(3)
        helper.itemView.layoutParams.apply {
            this.width = width
            this.height = width
        }
        val deviceIcon = helper.getView<ImageView>(R.id.lightIcon)
        // An item without a device gets a placeholder tile: unknown name and icon, empty status,
        // offline and room views gone, and no selection. It returns before the touch scaling below
        // is attached.
        if (item.device == null) {
            helper.setText(R.id.deviceName, R.string.unknown_device)
            deviceIcon.setImageResource(R.mipmap.unknown)
            helper.setText(R.id.lightLevel, "")
                .setGone(R.id.offlineIv, true)
                .setGone(R.id.deviceRoom, true)
            helper.itemView.isSelected = false
            return
        }

        val currentDevice = item.device!!
        val deviceID = currentDevice.deviceID
        // checkDevice only decides whether the room text is blanked. The second lookup gives the
        // Device that drives the icon, online state and type, using the section's own copy when
        // the manager has none.
        val checkDevice = DeviceManager.getDevice(deviceID)
        val device = DeviceManager.getDevice(deviceID) ?: item.device
        // The name comes from the section's Device, not from the manager's copy used for the icon.
        helper.setText(R.id.deviceName, DeviceNameUtils.getDeviceName(item.device, context))
        if (checkDevice != null) {
            helper.setText(R.id.deviceRoom, "")
        }
        // Each online-looking tile starts with the offline badge hidden and the status slot shown,
        // since a recycled holder may still carry an offline tile's state.
        helper.setGone(R.id.offlineIv, true).setVisible(R.id.lightLevel, true)
        deviceIcon.setImageResource(DeviceTypeUtils.getDevicePic(device))

        // Touch feedback only scales the cell; scaleOnTouch leaves the event unconsumed.
        helper.itemView.setOnTouchListener(::scaleOnTouch)
        val deviceRoom = helper.getView<TextView>(R.id.deviceRoom)
        val deviceNameTv = helper.getView<TextView>(R.id.deviceName)
        // All selection states are cleared so each type branch below only has to set what it
        // highlights.
        deviceIcon.isSelected = false
        deviceNameTv.isSelected = false
        deviceRoom.isSelected = false
        helper.itemView.isSelected = false

        // online is compared as text, and the string "0" marks the device offline. That case shows
        // the red no-response label with the offline icon, hides the status and returns before any
        // property lookup.
        if (device!!.online == "0") {
            helper.setText(R.id.deviceRoom, R.string.no_response)?.setVisible(R.id.deviceRoom, true)
                ?.setTextColor(R.id.deviceRoom, context.getColor(R.color.deleteColor))
                ?.setVisible(R.id.offlineIv, true)
                ?.setGone(R.id.lightLevel, true)

            helper.itemView.isSelected = false
            return
        }
        // Online tiles never show the room line.
        helper.setGone(R.id.deviceRoom, true)

        // 获取属性信息
        val property = DevicePropertyManager.getDeviceProperty(deviceID)
        // When no property exists for this ID, every branch below keeps its default status text.
        val deviceType = DeviceTypeUtils.getDeviceType(device)
        when (deviceType) {
            // A light shows no status text unless a property exists. OnOff == 1 highlights both
            // the icon and the cell.
            DeviceType.LIGHT -> {
                helper.setText(R.id.lightLevel, "")
                if (property != null) {
                    if (property.OnOff == 1) {
                        deviceIcon.isSelected = true
                        helper.itemView.isSelected = true
                        // On/off-only lights keep the level text hidden. Other lights show it, for
                        // example CurrentLevel 75 as "75%". When the light is off, the text is
                        // still set but hidden.
                        if (DeviceTypeUtils.getLightType(item.device) == LightType.ONOFF) {
                            helper.setText(R.id.lightLevel, "${property.CurrentLevel}%")
                                .setGone(R.id.lightLevel, true)
                        } else {
                            helper.setText(R.id.lightLevel, "${property.CurrentLevel}%")
                                .setVisible(R.id.lightLevel, true)
                        }
                    } else {
                        helper.setText(R.id.lightLevel, "${property.CurrentLevel}%")
                            .setGone(R.id.lightLevel, true)
                    }
                }

            }

            DeviceType.SENSOR -> {
                // 获取传感器类型
                val sensorType = DeviceTypeUtils.getSensorType(device)
                // Every sensor starts with "---", which stays when no property exists or the
                // sensor type has no branch below. A present property with a null reading shows
                // empty_value instead, except for the door sensor, which keeps "---".
                helper.setText(R.id.lightLevel, "---")
                    .setVisible(R.id.lightLevel, true)

                when (sensorType) {
                    SensorType.MotionSensor -> {
                        if (property != null) {
                            // Only 0 reads as not alarmed; any other non-null intrusion value
                            // counts as alarmed.
                            when (property.MotionSensorIntrusionIndication) {
                                null -> {
                                    helper.setText(R.id.lightLevel, R.string.empty_value)
                                        ?.setVisible(R.id.lightLevel, true)
                                }

                                0 -> {
                                    helper.setText(R.id.lightLevel, R.string.not_alarmed)
                                        ?.setVisible(R.id.lightLevel, true)
                                }

                                else -> {
                                    helper.setText(R.id.lightLevel, R.string.alarmed)
                                        ?.setVisible(R.id.lightLevel, true)
                                }
                            }
                        }
                    }

                    SensorType.TemperatureSensor -> {
                        if (property != null) {
                            when (property.TempMeasuredValue) {
                                null -> {
                                    helper.setText(R.id.lightLevel, R.string.empty_value)
                                        ?.setVisible(R.id.lightLevel, true)
                                }

                                else -> {
                                    // The reading goes into the value_temperature format string as
                                    // it is, with no scaling here.
                                    helper.setText(
                                        R.id.lightLevel,
                                        context.getString(
                                            R.string.value_temperature,
                                            property.TempMeasuredValue
                                        )
                                    ).setVisible(R.id.lightLevel, true)
                                }
                            }
                        }
                    }

                    SensorType.HumiditySensor -> {
                        if (property != null) {
                            when (property.RelativeHumidity) {
                                null -> {
                                    helper.setText(R.id.lightLevel, R.string.empty_value)
                                        ?.setVisible(R.id.lightLevel, true)
                                }

                                else -> {
                                    // Humidity and illumination below follow the same pattern:
                                    // null shows empty_value, otherwise the value is formatted
                                    // through its own string resource.
                                    helper.setText(
                                        R.id.lightLevel,
                                        context.getString(
                                            R.string.value_percent,
                                            property.RelativeHumidity
                                        )
                                    ).setVisible(R.id.lightLevel, true)
                                }
                            }
                        }
                    }

                    SensorType.IlluminationSensor -> {
                        if (property != null) {
                            when (property.IllumMeasuredValue) {
                                null -> {
                                    helper.setText(R.id.lightLevel, R.string.empty_value)
                                        ?.setVisible(R.id.lightLevel, true)
                                }

                                else -> {
                                    helper.setText(
                                        R.id.lightLevel,
                                        context.getString(R.string.value_lux, property.IllumMeasuredValue)
                                    ).setVisible(R.id.lightLevel, true)
                                }
                            }
                        }

                    }

                    SensorType.OccupancySensor -> {
                        if (property != null) {
                            // 0 shows unoccupied and any other non-null value shows occupied.
                            when (property.OccupancyState) {
                                null -> {
                                    helper.setText(R.id.lightLevel, R.string.empty_value)
                                        ?.setVisible(R.id.lightLevel, true)
                                }

                                0 -> {
                                    helper.setText(R.id.lightLevel, R.string.unoccupied)
                                        ?.setVisible(R.id.lightLevel, true)
                                }

                                else -> {
                                    helper.setText(R.id.lightLevel, R.string.occupied)
                                        ?.setVisible(R.id.lightLevel, true)
                                }
                            }
                        }
                    }

                    SensorType.DoorSensor -> {
                        // The door sensor icon is highlighted whether the contact is open or
                        // closed. Only the text shows the state: 0 means closed, any other value
                        // open.
                        deviceIcon.isSelected = true
                        if (property != null) {
                            when (property.ContactSwitchStatus) {
                                null -> {
                                    helper.setText(R.id.lightLevel, "---")
                                        .setVisible(R.id.lightLevel, true)
                                }

                                0 -> {
                                    helper.setText(R.id.lightLevel, R.string.closed)
                                        ?.setVisible(R.id.lightLevel, true)
                                }

                                else -> {
                                    helper.setText(R.id.lightLevel, R.string.open)
                                        ?.setVisible(R.id.lightLevel, true)
                                }
                            }
                        }
                    }

                    SensorType.Sensor4In1 -> {
                        // The four-in-one sensor shows no status. setVisible(false) makes the view
                        // invisible rather than gone, so the cell keeps its space.
                        helper.setVisible(R.id.lightLevel, false)
                    }

                    else -> {

                    }
                }
            }

            DeviceType.MEASURE -> {
                helper.setText(R.id.lightLevel, "")
                if (property != null) {
                    // Power meters show nothing until ActivePower is present, then show it with a
                    // W suffix, e.g. 12.5 as "12.5W". The slot stays visible from the earlier
                    // reset.
                    if (property.ActivePower != null) {
                        helper.setText(R.id.lightLevel, "${property.ActivePower}W")
                    }
                }
            }

            DeviceType.CURTAIN -> {
                // Curtains show no status but always a highlighted icon.
                helper.setGone(R.id.lightLevel, true)
                deviceIcon.isSelected = true
            }

            DeviceType.SWITCH -> {
                // Switches show only their icon and name.
                helper.setGone(R.id.lightLevel, true)
            }

            DeviceType.HVAC -> {
                // Thermostats start highlighted with an empty_value status; the away and system
                // modes below may change both.
                deviceIcon.isSelected = true
                helper.itemView.isSelected = true
                helper.setText(R.id.lightLevel, R.string.empty_value)
                    ?.setVisible(R.id.lightLevel, true)

                if (property != null) {
                    // A null away mode also reaches the else branch below, so the system mode text
                    // then replaces this one.
                    if (property.ThermostatAwayMode == null) {
                        helper.setText(R.id.lightLevel, R.string.empty_value)
                            ?.setVisible(R.id.lightLevel, true)
                    }

                    // Away mode takes priority: 1 shows away and 2 shows forced, whatever the
                    // system mode.
                    when (property.ThermostatAwayMode) {
                        1 -> {
                            helper.setText(R.id.lightLevel, R.string.away)
                                ?.setVisible(R.id.lightLevel, true)
                        }

                        2 -> {
                            helper.setText(R.id.lightLevel, R.string.forced)
                                ?.setVisible(R.id.lightLevel, true)
                        }

                        else -> {
                            // Otherwise the system mode picks the label: 0 is off and also
                            // un-highlights the tile, 1 auto, 4 manual, 8 dry, 9 sleep. Any other
                            // value, including null, shows empty_value.
                            when(property.ThermostatSystemMode) {
                                0 -> {
                                    helper.setText(R.id.lightLevel, R.string.off)
                                        ?.setVisible(R.id.lightLevel, true)
                                    deviceIcon.isSelected = false
                                    helper.itemView.isSelected = false
                                }
                                1 -> {
                                    helper.setText(R.id.lightLevel, R.string.auto)
                                        ?.setVisible(R.id.lightLevel, true)
                                }
                                4 -> {
                                    helper.setText(R.id.lightLevel, R.string.manual)
                                        ?.setVisible(R.id.lightLevel, true)
                                }
                                8 -> {
                                    helper.setText(R.id.lightLevel, R.string.dry)
                                        ?.setVisible(R.id.lightLevel, true)
                                }
                                9 -> {
                                    helper.setText(R.id.lightLevel, R.string.sleep)
                                        ?.setVisible(R.id.lightLevel, true)
                                }
                                else -> {
                                    helper.setText(R.id.lightLevel, R.string.empty_value)
                                        ?.setVisible(R.id.lightLevel, true)
                                }
                            }
                        }
                    }
                }


            }

            DeviceType.GENERIC -> {
                // Generic devices never show a status. Only sockets reporting OnOff == 1 get
                // highlighted.
                helper.setGone(R.id.lightLevel, true)
                when (DeviceTypeUtils.getGenericType(item.device)) {
                    GenericType.SOCKET -> {
                        if (property != null) {
                            if (property.OnOff == 1) {
                                deviceIcon.isSelected = true
                                helper.itemView.isSelected = true
                            }
                        }
                    }

                    GenericType.GreenPower -> {
                        // Green Power devices stay unselected.
                        helper.itemView.isSelected = false
                    }

                    else -> {

                    }
                }
            }

            else -> {

            }
        }


    }


    /**
     * Shrinks the touched cell to 90% on press and restores full size on release or cancel.
     * Returning false leaves the event unconsumed, so the view's own click handling still runs.
     */
    private fun scaleOnTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                v.scaleX = 0.9f
                v.scaleY = 0.9f
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                v.scaleX = 1f
                v.scaleY = 1f
            }

            else -> {}
        }
        return false
    }

}
