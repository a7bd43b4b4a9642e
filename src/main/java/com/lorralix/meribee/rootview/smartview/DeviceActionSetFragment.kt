/*
 * Lets the user build or edit one scene action aimed at a device service or a thermostat property,
 * then posts the result on the EventBus. initCreate reads the navigation arguments and, when
 * adding, puts a new Action in the companion field. initView picks the editor rows from
 * serviceIdentifier and seeds or restores the action's serviceParams JSON. The seek bar, the color
 * and temperature pickers, and the result listeners set in initData then rewrite serviceParams as
 * values change. Values chosen on the delay, transition and set-value screens come back under the
 * request keys delay, transitionTime, size, rate, cctMax and cctMin, and saving or removing pops
 * back to sceneAdd.
 */
package com.lorralix.meribee.rootview.smartview

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.lorralix.easythingspro.interfaces.CctPickHSVCallback
import com.lorralix.easythingspro.interfaces.ColorPickHSVCallback
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.bean.TslManager
import com.lorralix.meribee.bean.mqttpub.Action
import com.lorralix.meribee.databinding.FragmentActionBinding
import com.lorralix.meribee.event.ActionEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.utils.DeviceTypeUtils
import com.lorralix.meribee.visible
import java.text.DecimalFormat
import org.greenrobot.eventbus.EventBus

/**
 * Editor state lives in the fields while the Action itself lives in the companion. The picker and
 * slider callbacks rebuild serviceParams from fields such as transitionTime rather than from the
 * stored JSON. Each field that feeds serviceParams (transitionTime, size, rate, cctMaxStep,
 * cctMinStep) must therefore stay in step with the JSON.
 */
class DeviceActionSetFragment : BaseFragment() {

    lateinit var binding: FragmentActionBinding

    /**
     * True when creating a new action. False means an existing action already in the companion
     * field is being edited, and initCreate then leaves that action untouched.
     */
    var isAdd = false

    /**
     * Only used together with isAdd. The action is built once and copied for every id in deviceIds
     * on save, and the header shows a group name and icon instead of one device.
     */
    var isMultiple = false

    /**
     * Selects the whole editor. initView's branches, the units shown, the ranges sent to the
     * set-value screen and the JSON keys the result listeners write all switch on this string.
     */
    var serviceIdentifier = ""

    var deviceId = ""

    /**
     * Read only when saving a multiple add, where each id becomes its own copy of the action.
     */
    var deviceIds = arrayListOf<String>()

    /**
     * Holds the last seeded slider, hue or color temperature value, and currentValue2 holds the
     * saturation for the color picker. They are set only while seeding or in edit mode; the
     * pickers' callbacks do not update them.
     */
    var currentValue1 = 0

    var currentValue2 = 0

    /**
     * Loaded by setTrans and reused whenever a picker callback rebuilds serviceParams. A stale
     * value here would overwrite the TransitionTime stored in the JSON.
     */
    var transitionTime = 0

    /**
     * Step amount. The default 20 holds only until initView reads Size or StepSize from the
     * action, where brightness falls back to 20, hue to 10 and color temperature to 100.
     */
    var size = 20

    /**
     * Move rate. initView replaces it with the stored Rate, falling back to 10 for brightness and
     * hue moves and to 100 for color temperature moves.
     */
    var rate = 10

    /**
     * Upper bound for a color temperature step up, sent as MaxColorTemperature. The set-value
     * screen is offered the range 2222 to 6250 for both this field and cctMinStep.
     */
    var cctMaxStep = 6250

    var cctMinStep = 2222


    /**
     * A static slot, so the action outlives any one fragment instance. In edit mode initCreate
     * does not assign it, so it must already hold the action to edit before this screen opens, and
     * the !! uses throughout expect that.
     */
    companion object {
        var action: Action? = null
    }

    /**
     * binding is lateinit and assigned only here, so any access to it before this call throws.
     */
    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentActionBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Copies the navigation arguments into fields, using empty or false defaults when they are
     * missing. Only in add mode does it create a fresh action. The two thermostat modes become a
     * property action carrying intValue as a string. Every other identifier becomes a service
     * action with the identifier attached and its parameters left for initView to fill.
     */
    override fun initCreate() {
        super.initCreate()
        System.out.println("initCreate ")
        isAdd = arguments?.getBoolean("isAdd", false) ?: false
        isMultiple = arguments?.getBoolean("isMultiple", false) ?: false
        serviceIdentifier = arguments?.getString("serviceIdentifier", "") ?: ""
        deviceId = arguments?.getString("deviceId", "") ?: ""
        deviceIds = arguments?.getStringArrayList("deviceIds") ?: arrayListOf()

        if (isAdd) {
            // These two identifiers are the only ones built as property actions. initView later
            // turns the string back into a number with toInt to choose the label.
            if (serviceIdentifier == "ThermostatSystemMode" || serviceIdentifier == "ThermostatAwayMode") {
                val intValue = arguments?.getInt("intValue", 0)
                action = Action(
                    "device",
                    deviceId, "property", serviceIdentifier,
                    intValue.toString()
                )
            } else {
                action = Action(
                    "device",
                    deviceId, "service", null, null,
                    serviceIdentifier = serviceIdentifier
                )
            }
        }
    }

    override fun initData() {
        super.initData()
        // Result from the delay screen. The millisecond value goes straight onto the action and
        // the label is redrawn. The request is opened from the rlDelay click handler, which passes
        // the current delay.
        setFragmentResultListener("delay") { requestKey: String, bundle: Bundle ->
            println("requestKey =$requestKey bundle delay =${bundle.getInt("delay")}  action${action}")
            val i = bundle.getInt("delay")
            action?.delay = i
            setDelayText()
        }
        setFragmentResultListener("transitionTime") { requestKey: String, bundle: Bundle ->
            println("requestKey =$requestKey bundle delay =${bundle.getInt("transitionTime")}  ")
            val i = bundle.getInt("transitionTime")
            transitionTime = i
            // Written in place into the current serviceParams object. If the action has no params
            // yet, only the field changes, and the next picker callback carries the new value
            // through transitionTime.
            action?.serviceParams?.asJsonObject?.addProperty("TransitionTime", i)
            binding.transitionTime.text = setTimeText(transitionTime)
        }
        setFragmentResultListener("size") { requestKey: String, bundle: Bundle ->
            println("requestKey =$requestKey bundle size =${bundle.getInt("currentValue")}  ")
            val i = bundle.getInt("currentValue")
            size = i
            // Color temperature steps store the amount as StepSize, matching setStepCct.
            // Brightness and hue steps use Size, matching setStepBr and setHueStep. Writing the
            // other key would leave the stored step unchanged.
            if (serviceIdentifier == "ColorControlClusterStepColorTemperatureUp" || serviceIdentifier == "ColorControlClusterStepColorTemperatureDown") {
                action?.serviceParams?.asJsonObject?.addProperty("StepSize", i)
            } else {
                action?.serviceParams?.asJsonObject?.addProperty("Size", i)
            }
            // Unit suffix chosen by identifier, the same units the rlStep handler sends. For
            // example, a result of 30 on LevelControlClusterStepUp shows as 30%.
            val of = when (serviceIdentifier) {
                "LevelControlClusterStepUp" -> {
                    "%"
                }

                "LevelControlClusterStepDown" -> {
                    "%"
                }

                "ColorControlClusterStepHueUp" -> {
                    "°"
                }

                "ColorControlClusterStepHueDown" -> {
                    "°"
                }

                "ColorControlClusterStepColorTemperatureDown" -> {
                    "K"
                }

                "ColorControlClusterStepColorTemperatureUp" -> {
                    "K"
                }

                else -> {
                    ""
                }
            }
            binding.stepSize.text = "$size$of"

        }

        // Rate result from the set-value screen, stored as Rate for every move identifier.
        setFragmentResultListener("rate") { requestKey: String, bundle: Bundle ->
            println("requestKey =$requestKey bundle rate =${bundle.getInt("currentValue")}  ")
            val i = bundle.getInt("currentValue")
            rate = i
            action?.serviceParams?.asJsonObject?.addProperty("Rate", i)
            // Unit suffix for the rate label. Identifiers not listed show the bare number.
            val of = when (serviceIdentifier) {
                "ColorControlClusterMoveColorTemperatureUp" -> {
                    "K"
                }

                "ColorControlClusterMoveHueUp" -> {
                    "°"
                }

                "LevelControlClusterMoveDownWithOnOff" -> {
                    "%"
                }

                "LevelControlClusterMoveUpWithOnOff" -> {
                    "%"
                }

                "ColorControlClusterMoveColorTemperatureDown" -> {
                    "K"
                }

                "ColorControlClusterMoveHueDown" -> {
                    "°"
                }

                else -> {
                    ""
                }
            }
            binding.rate.text = "$rate$of"

        }
        // The rlMax row that opens this request is made visible only in the color temperature step
        // up branch. The value is stored as MaxColorTemperature.
        setFragmentResultListener("cctMax") { requestKey: String, bundle: Bundle ->
            println("requestKey =$requestKey bundle cctMax =${bundle.getInt("currentValue")}  ")
            val i = bundle.getInt("currentValue")
            cctMaxStep = i
            action?.serviceParams?.asJsonObject?.addProperty("MaxColorTemperature", i)
            binding.maxCct.text = "${cctMaxStep}K"


        }
        // The rlMin row is made visible only for a color temperature step down. The value is
        // stored as MinColorTemperature, the key setStepCct(false) writes.
        setFragmentResultListener("cctMin") { requestKey: String, bundle: Bundle ->
            println("requestKey =$requestKey bundle delay =${bundle.getInt("currentValue")}  ")
            val i = bundle.getInt("currentValue")
            cctMinStep = i
            action?.serviceParams?.asJsonObject?.addProperty("MinColorTemperature", i)
            binding.minCct.text = "${cctMinStep}K"


        }
    }

    /**
     * Fills the header and body from serviceIdentifier and the action, then wires the buttons. It
     * relies on initCreate having set the fields and, in add mode, the action.
     */
    override fun initView() {
        super.initView()
        println("action initView $isMultiple")
        val toolbar = binding.headView.toolBar
        initToolbar(toolbar)

        //name and pic
        if (isAdd && isMultiple) {
            val anInt = arguments?.getInt("type", 0) ?: 0
            binding.name.text =
                getString(if (anInt == 0) R.string.lights else R.string.sockets)

            binding.icon.setImageResource(if (anInt == 0) R.mipmap.light else R.mipmap.socket)
        } else {
            binding.name.text = DeviceNameUtils.getDeviceName(deviceId, requireContext())
            binding.icon.setImageResource(
                DeviceTypeUtils.getDevicePic(
                    DeviceManager.getDevice(deviceId), true
                )
            )

        }
        // Only edits can be removed. A device no longer known to DeviceManager falls back to the
        // unknown icon, replacing the one set above.
        if (isAdd) {
            binding.headView.title.setText(R.string.add_action)


        } else {
            binding.headView.title.setText(R.string.edit_action)
            binding.remove.visible()
            val device = DeviceManager.getDevice(deviceId)
            if (device == null) {
                binding.icon.setImageResource(R.mipmap.unknown)
            }
        }


        // Each branch sets the state label, shows only the rows its parameters need and seeds
        // serviceParams. Identifiers with no parameters get an empty JSON object. An identifier
        // not listed leaves the body and params as they are.
        when (serviceIdentifier) {
            "OnOffClusterOn" -> {
                binding.state.setText(R.string.turn_on)
                action?.serviceParams = JsonParser().parse("{}")

            }

            "OnOffClusterOff" -> {
                binding.state.setText(R.string.turn_off)

                action?.serviceParams = JsonParser().parse("{}")

            }

            "OnOffClusterToggle" -> {
                binding.state.setText(R.string.toggle_on_off)
                action?.serviceParams = JsonParser().parse("{}")

            }

            "LevelControlClusterMoveToLevelWithOnOff" -> {
                // Order matters here and in the step branches: setTrans loads transitionTime
                // before the view helper copies it into freshly built params.
                binding.state.setText(R.string.set_a_brightness)
                setTrans()
                setBrView()

            }

            "ControlClusterMoveToHueAndSaturation" -> {
                binding.state.setText(R.string.set_a_color)
                setTrans()
                setColorView()
            }

            "ControlClusterMoveToColorTemperature" -> {
                binding.state.setText(R.string.set_a_temperature)
                setTrans()
                setCctView()
            }

            "LevelControlClusterMoveUpWithOnOff" -> {
                binding.state.setText(R.string.move_brightness_up)
                binding.rlRate.visible()
                // Read before setMoveBr so that, in add mode, the rebuilt params keep any stored
                // Rate instead of resetting it. With no stored Rate, 10 is used.
                rate = action?.serviceParams?.asJsonObject?.get("Rate")?.asInt ?: 10
                binding.rate.text = "$rate%"
                setMoveBr()

            }

            "LevelControlClusterMoveDownWithOnOff" -> {
                binding.state.setText(R.string.move_brightness_down)
                binding.rlRate.visible()
                rate = action?.serviceParams?.asJsonObject?.get("Rate")?.asInt ?: 10
                binding.rate.text = "$rate%"
                setMoveBr()

            }

            "LevelControlClusterMoveStop" -> {
                binding.state.setText(R.string.stop_moving_brightness)
                action?.serviceParams = JsonParser().parse("{}")

            }

            "LevelControlClusterStepUp" -> {
                binding.state.setText(R.string.step_brightness_up)
                setTrans()
                binding.rlStep.visible()


                // Reads any stored Size before setStepBr rebuilds params from size and
                // transitionTime. The default 20 shows as 20%.
                size = action?.serviceParams?.asJsonObject?.get("Size")?.asInt ?: 20

                binding.stepSize.text = "${size}%"
                setStepBr()

            }

            "LevelControlClusterStepDown" -> {
                binding.state.setText(R.string.step_brightness_down)
                setTrans()
                binding.rlStep.visible()

                size = action?.serviceParams?.asJsonObject?.get("Size")?.asInt ?: 20

                binding.stepSize.text = "${size}%"
                setStepBr()

            }

            "ColorControlClusterMoveColorTemperatureUp" -> {
                binding.state.setText(R.string.move_color_temperature_up)
                binding.rlRate.visible()
                // Color temperature rates default to 100 K, not 10.
                rate = action?.serviceParams?.asJsonObject?.get("Rate")?.asInt ?: 100
                binding.rate.text = "${rate}K"
                // true makes the rebuilt params target ColorTemperature 6250. The down branch
                // passes false for 2222.
                setMoveCct(true)

            }

            "ColorControlClusterMoveColorTemperatureDown" -> {
                binding.state.setText(R.string.move_color_temperature_down)
                binding.rlRate.visible()
                rate = action?.serviceParams?.asJsonObject?.get("Rate")?.asInt ?: 100
                binding.rate.text = "${rate}K"
                setMoveCct(false)

            }

            "ColorControlClusterMoveColorTemperatureStop" -> {
                binding.state.setText(R.string.stop_moving_color_temperature)
                action?.serviceParams = JsonParser().parse("{}")

            }

            "ColorControlClusterStepColorTemperatureUp" -> {
                binding.state.setText(R.string.step_color_temperature_up)
                setTrans()
                binding.rlStep.visible()
                binding.rlMax.visible()

                // A color temperature step keeps its amount under StepSize and its bound under
                // MaxColorTemperature. Both are read back here, so setStepCct(true) writes them
                // again unchanged. The defaults are 100 K and 6250 K.
                size = action?.serviceParams?.asJsonObject?.get("StepSize")?.asInt ?: 100

                binding.stepSize.text = "${size}K"

                cctMaxStep =
                    action?.serviceParams?.asJsonObject?.get("MaxColorTemperature")?.asInt ?: 6250

                binding.maxCct.text = "${cctMaxStep}K"
                setStepCct(true)

            }

            "ColorControlClusterStepColorTemperatureDown" -> {
                binding.state.setText(R.string.step_color_temperature_down)
                setTrans()
                binding.rlStep.visible()
                binding.rlMin.visible()

                size = action?.serviceParams?.asJsonObject?.get("StepSize")?.asInt ?: 100

                binding.stepSize.text = "${size}K"

                // Down steps carry MinColorTemperature instead, defaulting to 2222 K, and
                // setStepCct(false) writes only this bound.
                cctMinStep =
                    action?.serviceParams?.asJsonObject?.get("MinColorTemperature")?.asInt ?: 2222

                binding.minCct.text = "${cctMinStep}K"
                setStepCct(false)

            }

            "ColorControlClusterMoveHueUp" -> {
                binding.state.setText(R.string.move_hue_up)
                binding.rlRate.visible()
                rate = action?.serviceParams?.asJsonObject?.get("Rate")?.asInt ?: 10
                binding.rate.text = "${rate}°"
                setMoveHue()

            }

            "ColorControlClusterMoveHueDown" -> {
                binding.state.setText(R.string.move_hue_down)
                binding.rlRate.visible()
                rate = action?.serviceParams?.asJsonObject?.get("Rate")?.asInt ?: 10
                binding.rate.text = "${rate}°"
                setMoveHue()


            }

            "ColorControlClusterMoveHueStop" -> {
                binding.state.setText(R.string.stop_moving_hue)
                action?.serviceParams = JsonParser().parse("{}")


            }

            "ColorControlClusterStepHueUp" -> {
                binding.state.setText(R.string.step_hue_up)
                setTrans()
                binding.rlStep.visible()


                // Hue steps default to 10°.
                size = action?.serviceParams?.asJsonObject?.get("Size")?.asInt ?: 10

                binding.stepSize.text = "${size}°"
                setHueStep()

            }

            "ColorControlClusterStepHueDown" -> {
                binding.state.setText(R.string.step_hue_down)
                setTrans()
                binding.rlStep.visible()

                size = action?.serviceParams?.asJsonObject?.get("Size")?.asInt ?: 10

                binding.stepSize.text = "${size}°"
                setHueStep()

            }

            "WindowCoveringGoToLiftPercentage" -> {
                // Window covering targets reuse the brightness seek bar. setLiftView and
                // setTiltView store the value as Percentage with no TransitionTime.
                binding.state.setText(R.string.set_a_lift)
                setLiftView()
            }

            "WindowCoveringGoToTiltPercentage" -> {
                binding.state.setText(R.string.set_a_tilt)
                setTiltView()


            }
            "ThermostatSystemMode" -> {
                // propValue was stored as a string in initCreate, and a null value counts as 0.
                // Codes other than 0, 1, 4, 8 and 9 leave the state label unset.
                when (action!!.propValue?.toInt() ?: 0) {
                    0 -> {
                        binding.state.setText(R.string.changed_to_off)
                    }

                    1 -> {
                        binding.state.setText(R.string.changed_to_auto)
                    }

                    4 -> {
                        binding.state.setText(R.string.changed_to_manual)

                    }

                    8 -> {
                        binding.state.setText(R.string.changed_to_dry)

                    }

                    9 -> {
                        binding.state.setText(R.string.changed_to_sleep)

                    }


                }
            }

            "ThermostatAwayMode" -> {
                // Only codes 1 and 2 have labels. Any other value, including the null-to-0
                // fallback, leaves the label unset.
                when (action!!.propValue?.toInt() ?: 0) {
                    1 -> {
                        binding.state.setText(R.string.changed_to_away)
                    }

                    2 -> {
                        binding.state.setText(R.string.changed_to_forced)
                    }
                }
            }

        }

        //save
        binding.headView.done.setOnClickListener {
            doSave()
        }

        binding.remove.setOnClickListener {
            // Posts the current action tagged ActionDelete. Like saving, it then pops back to
            // sceneAdd while keeping that destination on the stack.
            EventBus.getDefault().post(ActionEvent(action, null, "ActionDelete"))
            findNavController().popBackStack(R.id.sceneAdd, false)
        }

        //delay
        binding.rlDelay.visible()
        binding.rlDelay.setOnClickListener {
            val bundle = Bundle()
            // Passes the current delay so the delay screen can start from it. Its answer returns
            // through the delay result listener in initData.
            bundle.putInt("delay", action?.delay ?: 0)

            findNavController().navigate(R.id.delayDest, bundle)
        }
        // Passes the current transition value. The answer returns through the transitionTime
        // listener, which updates both the field and the JSON.
        binding.rlTransitionTime.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("transitionTime", transitionTime)
            findNavController().navigate(R.id.transitionDest, bundle)
        }
        binding.rlStep.setOnClickListener {
            val bundle = Bundle()
            // The key string matches the request key of the size listener in initData, and the
            // value goes under the same name. The ranges per identifier are 0 to 100 %, 0 to 360 °
            // and 1 to 2000 K. An identifier not listed sends no range or unit.
            bundle.putString("key", "size")
            bundle.putInt("size", size)
            when (serviceIdentifier) {
                "LevelControlClusterStepUp" -> {
                    bundle.putInt("max", 100)
                    bundle.putInt("min", 0)
                    bundle.putString("unit", "%")
                }

                "LevelControlClusterStepDown" -> {
                    bundle.putInt("max", 100)
                    bundle.putInt("min", 0)
                    bundle.putString("unit", "%")
                }

                "ColorControlClusterStepHueUp" -> {
                    bundle.putInt("max", 360)
                    bundle.putInt("min", 0)
                    bundle.putString("unit", "°")
                }

                "ColorControlClusterStepHueDown" -> {
                    bundle.putInt("max", 360)
                    bundle.putInt("min", 0)
                    bundle.putString("unit", "°")

                }

                "ColorControlClusterStepColorTemperatureDown" -> {
                    bundle.putInt("max", 2000)
                    bundle.putInt("min", 1)
                    bundle.putString("unit", "K")

                }

                "ColorControlClusterStepColorTemperatureUp" -> {
                    bundle.putInt("max", 2000)
                    bundle.putInt("min", 1)
                    bundle.putString("unit", "K")

                }


            }
            findNavController().navigate(R.id.setValueDest, bundle)
        }

        binding.rlRate.setOnClickListener {
            val bundle = Bundle()
            // Same pattern for rates, using the rate listener's request key. The ranges are 0 to
            // 100 % for brightness, 0 to 360 ° for hue and 1 to 2000 K for color temperature.
            bundle.putString("key", "rate")
            bundle.putInt("rate", rate)
            when (serviceIdentifier) {


                "ColorControlClusterMoveColorTemperatureUp" -> {
                    bundle.putInt("max", 2000)
                    bundle.putInt("min", 1)
                    bundle.putString("unit", "K")

                }

                "ColorControlClusterMoveHueUp" -> {
                    bundle.putInt("max", 360)
                    bundle.putInt("min", 0)
                    bundle.putString("unit", "°")

                }

                "LevelControlClusterMoveDownWithOnOff" -> {
                    bundle.putInt("max", 100)
                    bundle.putInt("min", 0)
                    bundle.putString("unit", "%")

                }

                "LevelControlClusterMoveUpWithOnOff" -> {
                    bundle.putInt("max", 100)
                    bundle.putInt("min", 0)
                    bundle.putString("unit", "%")

                }

                "ColorControlClusterMoveColorTemperatureDown" -> {
                    bundle.putInt("max", 2000)
                    bundle.putInt("min", 1)
                    bundle.putString("unit", "K")

                }

                "ColorControlClusterMoveHueDown" -> {
                    bundle.putInt("max", 360)
                    bundle.putInt("min", 0)
                    bundle.putString("unit", "°")

                }


            }
            findNavController().navigate(R.id.setValueDest, bundle)
        }

        binding.rlMax.setOnClickListener {
            val bundle = Bundle()
            // Both color temperature bounds are offered the fixed range 2222 to 6250 K. These are
            // the same numbers used as defaults for cctMaxStep and cctMinStep.
            bundle.putString("key", "cctMax")
            bundle.putInt("cctMax", cctMaxStep)
            bundle.putInt("max", 6250)
            bundle.putInt("min", 2222)
            bundle.putString("unit", "K")
            findNavController().navigate(R.id.setValueDest, bundle)
        }
        binding.rlMin.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("key", "cctMin")
            bundle.putInt("cctMin", cctMinStep)
            bundle.putInt("max", 6250)
            bundle.putInt("min", 2222)
            bundle.putString("unit", "K")
            findNavController().navigate(R.id.setValueDest, bundle)
        }
        // Drawn last so the label reflects the action as loaded. It is drawn again whenever a
        // delay result arrives.
        setDelayText()
    }

    /**
     * Reveals the transition row and loads transitionTime from the action's TransitionTime, or 0
     * when it is absent. Every helper that rebuilds params afterwards then keeps the stored value.
     */
    fun setTrans() {
        binding.rlTransitionTime.visible()

        transitionTime = action?.serviceParams?.asJsonObject?.get("TransitionTime")?.asInt ?: 0

        binding.transitionTime.text = (setTimeText(transitionTime))
    }

    /**
     * Splits the action's delay in milliseconds into hours, minutes, seconds and milliseconds, and
     * shows everything from the largest non-zero part down. For example, 3723456 gives 1 h, 2 min,
     * 3 s and 456 ms, formatted through delay_format. 1500 gives 1 s and 500 ms with the second
     * and millisecond abbreviations. 0 shows the no string. Nothing is drawn when action is null.
     */
    private fun setDelayText() {
        action?.let {
            val delay = it.delay
            val ms = delay % 1000
            val second = delay / 1000 % 60
            val minute = delay / 1000 / 60 % 60
            val hour = delay / 1000 / 60 / 60

            if (hour == 0) {
                if (minute == 0) {
                    if (second == 0) {
                        if (ms == 0) {
                            binding.delayTime.text = getString(R.string.no)
                        } else {
                            binding.delayTime.text =
                                "$ms" + getString(R.string.millisecond_abb)
                        }
                    } else {
                        binding.delayTime.text =
                            "$second" + getString(R.string.second_abb) + " $ms" + getString(
                                R.string.millisecond_abb
                            )
                    }
                } else {
                    binding.delayTime.text =
                        "$minute" + getString(R.string.minute_abb) + " $second" + getString(R.string.second_abb) + " $ms" + getString(
                            R.string.millisecond_abb
                        )
                }
            } else {
                binding.delayTime.text = getString(
                    R.string.delay_format,
                    hour,
                    minute,
                    second,
                    ms
                )
            }

        }


    }

    // transition time is kept in tenths of a second
    private fun setTimeText(delay: Int): String {
        // Keeps up to two decimals with no trailing zeros, so 15 becomes 1.5 and 0 becomes 0, each
        // followed by the seconds abbreviation.
        val decimalFormat = DecimalFormat("###.##")
        val second = (delay * 0.1f)



        return decimalFormat.format(second) + getString(R.string.second_abb)
    }


    /**
     * Toolbar navigation acts like the system back button and posts no event. Changes already
     * written into the companion action stay in that object.
     */
    override fun onNavigationOnClick(view: View) {
        activity?.onBackPressed()
    }

    /**
     * Posts one of three events depending on the mode, then pops back to sceneAdd, keeping that
     * destination. A multiple add sends a list with one copy of the action per id in deviceIds,
     * each with its deviceID replaced; an empty deviceIds posts an empty list. Single adds and
     * edits post the companion action itself.
     */
    private fun doSave() {

        if (isAdd) {
            if (isMultiple) {
                println("add actions ids = $deviceIds")
                val actions = arrayListOf<Action>()
                deviceIds.forEach {
                    val action = action!!.copy().apply {
                        deviceID = it
                    }
                    actions.add(action)
                }
                println("add actions actions = $actions")

                EventBus.getDefault().post(
                    ActionEvent(
                        null,
                        actions,
                        "ActionAddMultiple"
                    )
                )


            } else {
                EventBus.getDefault().post(ActionEvent(action, null, "ActionAdd"))

            }
        } else {
            EventBus.getDefault().post(ActionEvent(action, null, "ActionEdit"))
        }



        findNavController().popBackStack(R.id.sceneAdd, false)
    }


    /**
     * In add mode, replaces serviceParams with a single Rate entry taken from rate; edits keep the
     * stored JSON. The map is serialized with Gson and parsed back so the action holds a
     * JsonElement. setMoveHue builds the same shape.
     */
    private fun setMoveBr() {
        if (isAdd) {
            val hashMap = HashMap<String, Any?>()
            hashMap["Rate"] = rate
            action!!.serviceParams = JsonParser().parse(Gson().toJson(hashMap))
        }
    }

    private fun setMoveHue() {
        if (isAdd) {
            val hashMap = HashMap<String, Any?>()
            hashMap["Rate"] = rate
            action!!.serviceParams = JsonParser().parse(Gson().toJson(hashMap))
        }
    }

    /**
     * Besides Rate, the move carries a ColorTemperature end point: 6250 when moving up and 2222
     * when moving down. For rate 100 going up, the params become Rate 100 and ColorTemperature
     * 6250.
     */
    private fun setMoveCct(isUp: Boolean) {
        if (isAdd) {
            val hashMap = HashMap<String, Any?>()
            hashMap["Rate"] = rate
            if (isUp) {
                hashMap["ColorTemperature"] = 6250
            } else {
                hashMap["ColorTemperature"] = 2222
            }
            action!!.serviceParams = JsonParser().parse(Gson().toJson(hashMap))
        }
    }

    /**
     * Hue and brightness steps share the Size plus TransitionTime shape. size and transitionTime
     * must already be loaded from the action, as initView does before calling.
     */
    private fun setHueStep() {
        if (isAdd) {
            val hashMap = HashMap<String, Any?>()
            hashMap["Size"] = size
            hashMap["TransitionTime"] = transitionTime
            action!!.serviceParams = JsonParser().parse(Gson().toJson(hashMap))
        }
    }

    private fun setStepBr() {
        if (isAdd) {
            val hashMap = HashMap<String, Any?>()
            hashMap["Size"] = size
            hashMap["TransitionTime"] = transitionTime
            action!!.serviceParams = JsonParser().parse(Gson().toJson(hashMap))
        }
    }

    /**
     * Holds StepSize, TransitionTime and only the bound in the direction of travel:
     * MaxColorTemperature for up, MinColorTemperature for down.
     */
    private fun setStepCct(isUp: Boolean) {
        if (isAdd) {
            val hashMap = HashMap<String, Any?>()
            hashMap["StepSize"] = size
            if (isUp)
                hashMap["MaxColorTemperature"] = cctMaxStep
            else
                hashMap["MinColorTemperature"] = cctMinStep

            hashMap["TransitionTime"] = transitionTime
            action!!.serviceParams = JsonParser().parse(Gson().toJson(hashMap))
        }
    }

    /**
     * Seeds the brightness slider. In add mode an existing Level is kept. Otherwise a group add
     * starts at 100, and a single device starts at its CurrentLevel from DevicePropertyManager, or
     * 100 when unknown, with TransitionTime written alongside. In edit mode the stored Level is
     * shown, or 0 if missing, without rewriting params.
     */
    private fun setBrView() {
        binding.rlbr.visible()
        if (isAdd) {
            val serviceParams = action!!.serviceParams
            if (serviceParams != null && serviceParams.asJsonObject.has("Level")) {
                initSbBr(serviceParams.asJsonObject["Level"].asInt)
            } else {

                if (isMultiple) {
                    currentValue1 = 100
                    val hashMap = HashMap<String, Any?>()
                    hashMap["Level"] = 100
                    hashMap["TransitionTime"] = transitionTime
                    action!!.serviceParams = JsonParser().parse(Gson().toJson(hashMap))
                    initSbBr(100)

                } else {
                    val deviceProperty = DevicePropertyManager.getDeviceProperty(deviceId)
                    if (deviceProperty == null) {
                        initSbBr(100)
                    }
                    val value = deviceProperty?.CurrentLevel ?: 100


                    val hashMap = HashMap<String, Any?>()
                    hashMap["Level"] = value
                    hashMap["TransitionTime"] = transitionTime
                    action!!.serviceParams = JsonParser().parse(Gson().toJson(hashMap))
                    initSbBr(value)
                }
            }
        } else {
            currentValue1 =
                action!!.serviceParams?.asJsonObject?.get("Level")?.asInt ?: 0
            initSbBr(currentValue1)
        }

    }

    /**
     * Same flow as setBrView, but keyed on Percentage and the device's CurrentLiftPercentage, with
     * no TransitionTime in the params.
     */
    private fun setLiftView() {
        binding.rlbr.visible()
        if (isAdd) {
            val serviceParams = action!!.serviceParams
            if (serviceParams != null && serviceParams.asJsonObject.has("Percentage")) {
                initSbBr(serviceParams.asJsonObject["Percentage"].asInt)
            } else {

                if (isMultiple) {
                    currentValue1 = 100
                    val hashMap = HashMap<String, Any?>()
                    hashMap["Percentage"] = 100
                    action!!.serviceParams = JsonParser().parse(Gson().toJson(hashMap))
                    initSbBr(100)

                } else {
                    val deviceProperty = DevicePropertyManager.getDeviceProperty(deviceId)
                    if (deviceProperty == null) {
                        initSbBr(100)
                    }
                    val value = deviceProperty?.CurrentLiftPercentage ?: 100


                    val hashMap = HashMap<String, Any?>()
                    hashMap["Percentage"] = value
                    action!!.serviceParams = JsonParser().parse(Gson().toJson(hashMap))
                    initSbBr(value)
                }
            }
        } else {
            currentValue1 =
                action!!.serviceParams?.asJsonObject?.get("Percentage")?.asInt ?: 0
            initSbBr(currentValue1)
        }

    }

    /**
     * Tilt counterpart of setLiftView, seeding from CurrentTiltPercentage.
     */
    private fun setTiltView() {
        binding.rlbr.visible()
        if (isAdd) {
            val serviceParams = action!!.serviceParams
            if (serviceParams != null && serviceParams.asJsonObject.has("Percentage")) {
                initSbBr(serviceParams.asJsonObject["Percentage"].asInt)
            } else {

                if (isMultiple) {
                    currentValue1 = 100
                    val hashMap = HashMap<String, Any?>()
                    hashMap["Percentage"] = 100
                    action!!.serviceParams = JsonParser().parse(Gson().toJson(hashMap))
                    initSbBr(100)

                } else {
                    val deviceProperty = DevicePropertyManager.getDeviceProperty(deviceId)
                    if (deviceProperty == null) {
                        initSbBr(100)
                    }
                    val value = deviceProperty?.CurrentTiltPercentage ?: 100


                    val hashMap = HashMap<String, Any?>()
                    hashMap["Percentage"] = value
                    action!!.serviceParams = JsonParser().parse(Gson().toJson(hashMap))
                    initSbBr(value)
                }
            }
        } else {
            currentValue1 =
                action!!.serviceParams?.asJsonObject?.get("Percentage")?.asInt ?: 0
            initSbBr(currentValue1)
        }

    }


    /**
     * Sets the shared slider and its percent label, then installs a listener that updates the
     * label while dragging and rewrites serviceParams only when the drag ends. The identifier
     * picks the key. Both window covering targets store Percentage alone; everything else stores
     * Level with the current transitionTime, so a drag to 40 on brightness yields Level 40 plus
     * TransitionTime.
     */
    private fun initSbBr(value: Int) {
        binding.sbBr.progress = value
        binding.brValue.text = getString(R.string.value_percent, value)
        binding.sbBr.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.brValue.text = getString(R.string.value_percent, progress)

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val hashMap = HashMap<String, Any?>()
                if (serviceIdentifier == "WindowCoveringGoToTiltPercentage") {
                    hashMap["Percentage"] = binding.sbBr.progress
                    action!!.serviceParams = JsonParser().parse(Gson().toJson(hashMap))
                } else if (serviceIdentifier == "WindowCoveringGoToLiftPercentage") {
                    hashMap["Percentage"] = binding.sbBr.progress
                    action!!.serviceParams = JsonParser().parse(Gson().toJson(hashMap))
                } else {
                    hashMap["Level"] = binding.sbBr.progress
                    hashMap["TransitionTime"] = transitionTime
                    action!!.serviceParams = JsonParser().parse(Gson().toJson(hashMap))
                }
            }
        })
    }

    /**
     * Shows the color picker in place of the spacer and seeds hue and saturation the way setBrView
     * seeds brightness. In add mode a stored Hue is reused with its Saturation. A group add starts
     * at 360 and 100, and a single device starts at its CurrentHue and CurrentSaturation or those
     * defaults. Edit mode reads the stored values with the same defaults.
     */
    private fun setColorView() {
        binding.colorPick.visible()
        binding.space.gone()

        if (isAdd) {
            val serviceParams = action!!.serviceParams
            if (serviceParams != null && serviceParams.asJsonObject.has("Hue")) {
                initColorPick(
                    serviceParams.asJsonObject["Hue"].asInt,
                    serviceParams.asJsonObject["Saturation"].asInt
                )
            } else {
                if (isMultiple) {
                    val hashMap = HashMap<String, Any?>()
                    hashMap["Hue"] = 360
                    hashMap["Saturation"] = 100
                    hashMap["TransitionTime"] = transitionTime
                    currentValue1 = 360
                    currentValue2 = 100
                    action!!.serviceParams = JsonParser().parse(Gson().toJson(hashMap))
                    initColorPick(currentValue1, currentValue2)


                } else {
                    val deviceProperty = DevicePropertyManager.getDeviceProperty(deviceId)
                    if (deviceProperty == null) {
                        initColorPick(360, 100)
                    }
                    val h = deviceProperty?.CurrentHue ?: 360
                    val sat = deviceProperty?.CurrentSaturation ?: 100



                    val hashMap = HashMap<String, Any?>()
                    hashMap["Hue"] = h
                    hashMap["Saturation"] = sat
                    hashMap["TransitionTime"] = transitionTime
                    action!!.serviceParams = JsonParser().parse(Gson().toJson(hashMap))

                    initColorPick(h, sat)
                }
            }
        } else {
            currentValue1 = action!!.serviceParams?.asJsonObject?.get("Hue")?.asInt ?: 360
            currentValue2 =
                action!!.serviceParams?.asJsonObject?.get("Saturation")?.asInt ?: 100

            initColorPick(currentValue1, currentValue2)
        }


    }

    /**
     * Saturation is kept as 0 to 100 in the params, but the picker works in 0 to 1, so it is
     * divided by 100 going in and multiplied by 100 coming out, with brightness fixed at 1. A stop
     * at hue 200.7 and saturation 0.456 stores Hue 200 and Saturation 45 after truncation. Only
     * the end of a drag writes params; onChangeColor does nothing.
     */
    private fun initColorPick(h: Int, s: Int) {
        binding.colorPick.initView(Color.HSVToColor(floatArrayOf(h.toFloat(), s / 100.0f, 1f)))
        binding.colorPick.setColorCallback(object : ColorPickHSVCallback {
            override fun onStopChangeColor(hsv: FloatArray?, sendHsv: FloatArray?) {
                val hashMap = HashMap<String, Any?>()
                hashMap["Hue"] = (hsv?.get(0) ?: 360F).toInt()
                hashMap["Saturation"] = ((hsv?.get(1) ?: 1F) * 100).toInt()
                hashMap["TransitionTime"] = transitionTime
                action!!.serviceParams = JsonParser().parse(Gson().toJson(hashMap))
            }

            override fun onChangeColor(hsv: FloatArray?) {
            }
        })
    }

    /**
     * Shows the color temperature picker with a default range of 2200 to 6250. That range is
     * replaced by the min and max specs of the device's ColorTemperature property when
     * TslManager.getTsl finds an entry for the device. Seeding follows setBrView: a stored
     * ColorTemperature is reused in add mode, a group add starts at 4000, a single device starts
     * at its current ColorTemperature or 4000, and edit mode reads the stored value or 4000.
     */
    private fun setCctView() {

        binding.cctPick.visible()
        binding.cctValue.visible()
        binding.space.gone()
        binding.cctPick.setMinMax(2200, 6250)
        val tsl = TslManager.getTsl(deviceId)
        if (tsl != null) {
            tsl.properties.forEach {
                if (it.identifier == "ColorTemperature") {
                    val specs = it.dataType.specs

                    val asInt = specs["max"].asInt
                    val asInt1 = specs["min"].asInt
                    binding.cctPick.setMinMax(asInt1, asInt)

                }
            }
        }
        if (isAdd) {
            val serviceParams = action!!.serviceParams
            if (serviceParams != null && serviceParams.asJsonObject.has("ColorTemperature")) {
                val colorTemperature = serviceParams.asJsonObject["ColorTemperature"].asInt

                initCctPick(colorTemperature)
                binding.cctValue.text =
                    getString(R.string.cct_format, colorTemperature)
            } else {
                if (isMultiple) {
                    currentValue1 = 4000
                    val hashMap = HashMap<String, Any?>()
                    hashMap["ColorTemperature"] = 4000
                    hashMap["TransitionTime"] = transitionTime
                    action!!.serviceParams = JsonParser().parse(Gson().toJson(hashMap))
                    initCctPick(4000)
                    binding.cctValue.text = getString(R.string.cct_format, 4000)

                } else {
                    val deviceProperty = DevicePropertyManager.getDeviceProperty(deviceId)
                    if (deviceProperty == null) {
                        initCctPick(binding.cctPick.max)
                        binding.cctValue.text =
                            getString(R.string.cct_format, binding.cctPick.max)
                    }
                    val cct = deviceProperty?.ColorTemperature ?: 4000



                    val hashMap = HashMap<String, Any?>()
                    hashMap["ColorTemperature"] = cct
                    hashMap["TransitionTime"] = transitionTime
                    action!!.serviceParams = JsonParser().parse(Gson().toJson(hashMap))
                    initCctPick(cct)
                    binding.cctValue.text = getString(R.string.cct_format, cct)
                }

            }
        } else {
            currentValue1 =
                action!!.serviceParams?.asJsonObject?.get("ColorTemperature")?.asInt ?: 4000
            initCctPick(currentValue1)
            binding.cctValue.text = getString(R.string.cct_format, currentValue1)

        }
    }

    /**
     * Initializes the picker at cct. The label follows every change, while serviceParams is
     * rebuilt with ColorTemperature and the current transitionTime only when a drag stops.
     */
    private fun initCctPick(cct: Int) {
        binding.cctPick.initViewByValue(cct)
        binding.cctPick.setCctCallback(object : CctPickHSVCallback {
            override fun onChangeColor(rgbColor: Int, cctValue: Int) {
                binding.cctValue.text = getString(R.string.cct_format, cctValue)

            }

            override fun onStopChangeColor(rgbColor: Int, cctValue: Int) {
                binding.cctValue.text = getString(R.string.cct_format, cctValue)
                val hashMap = HashMap<String, Any?>()
                hashMap["ColorTemperature"] = cctValue
                hashMap["TransitionTime"] = transitionTime
                action!!.serviceParams = JsonParser().parse(Gson().toJson(hashMap))

            }
        })
    }
}
