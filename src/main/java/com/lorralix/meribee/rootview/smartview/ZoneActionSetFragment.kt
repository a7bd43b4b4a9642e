/*
 * Edits one zone action held in the shared companion `action`. The service identifier picks the
 * title, state label and parameter rows, and the screen fills the action's serviceParams JSON with
 * defaults or stored values. At the end it posts the action on EventBus as an add, edit or delete.
 * initCreate reads isAdd, serviceIdentifier and zoneId from the arguments and, in add mode, builds
 * the Action; initView and the helpers read those fields, so initCreate has to run before them.
 * Row clicks open value, delay and transition screens, and the result listeners from initData
 * write the returned number into both a field and serviceParams.
 */
package com.lorralix.meribee.rootview.smartview

import android.annotation.SuppressLint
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
import com.lorralix.meribee.visible
import com.lorralix.meribee.bean.GroupManager
import com.lorralix.meribee.bean.mqttpub.Action
import com.lorralix.meribee.databinding.FragmentActionBinding
import com.lorralix.meribee.event.ActionEvent
import java.text.DecimalFormat
import org.greenrobot.eventbus.EventBus

/**
 * In edit mode the companion action must already hold the action being edited before this screen
 * opens, because only add mode creates one here.
 */
class ZoneActionSetFragment : BaseFragment() {

    lateinit var binding: FragmentActionBinding
    /**
     * True when creating a new action. It picks the add or edit title and whether Remove shows. It
     * also decides whether the set* helpers write defaults into serviceParams and which event
     * doSave posts.
     */
    var isAdd = false
    var serviceIdentifier = ""
    var zoneId = ""
    /**
     * Holds the level, hue or colour temperature loaded for the active picker; currentValue2 is
     * used only for saturation in the colour picker.
     */
    var currentValue1 = 0
    var currentValue2 = 0
    /**
     * Transition time in tenths of a second, as setTimeText formats it. It is copied into the
     * serviceParams built by the step helpers and by the level, colour and temperature pickers.
     */
    var transitionTime = 0
    /**
     * Placeholders until initView loads the stored value or a per-service default: 20 or 10 for
     * Size, 100 for StepSize, and 10 or 100 for Rate.
     */
    var size = 20
    var rate = 10
    /**
     * Colour temperature limits for the step-temperature services; the defaults equal the max and
     * min bounds that rlMax and rlMin send to the value picker.
     */
    var cctMaxStep: Int = 6250
    var cctMinStep: Int = 2222

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentActionBinding.inflate(inflater)
        return binding.root
    }

    override fun initCreate() {
        super.initCreate()
        System.out.println("initCreate ")
        // Missing arguments fall back to false and empty strings; an empty serviceIdentifier
        // matches no branch in initView, so the delay row is the only parameter row shown.
        isAdd = arguments?.getBoolean("isAdd", false) ?: false
        serviceIdentifier = arguments?.getString("serviceIdentifier","") ?: ""
        zoneId = arguments?.getString("zoneId","") ?: ""
        // Add mode builds a fresh Action from the service identifier and zone id and stores it in
        // the shared companion field; edit mode keeps whatever action is already there.
        if (isAdd){
            action = Action(
                "group",
                null,
                "service",
                null,
                null,
                serviceIdentifier,
                null,
                null,
                0,
                zoneId,
                null
            )

        }
    }

    override fun initData() {
        super.initData()
        // Each listener runs when a destination screen reports a value under its key. It updates
        // the field, the shared action and the label together, so a later save carries the new
        // value.
        setFragmentResultListener("delay") { requestKey, bundle ->
            println("requestKey =$requestKey bundle delay =${bundle.getInt("delay")}  action$action")
            // The delay is stored on the action itself, not in serviceParams; setDelayText then
            // re-renders from that value.
            action?.delay = bundle.getInt("delay")
            setDelayText()
        }
        setFragmentResultListener("transitionTime") { requestKey, bundle ->
            println("requestKey =$requestKey bundle delay =${bundle.getInt("transitionTime")}  ")
            transitionTime = bundle.getInt("transitionTime")
            // addProperty changes the existing JSON object in place, keeping other keys such as
            // Level or Hue; if serviceParams is null, only the field and the label change.
            action?.serviceParams?.asJsonObject?.addProperty("TransitionTime",transitionTime)
            binding.transitionTime.text = setTimeText(transitionTime)
        }
        setFragmentResultListener("size") { requestKey, bundle ->
            println("requestKey =$requestKey bundle size =${bundle.getInt("currentValue")}  ")
            size = bundle.getInt("currentValue")
            // Step colour temperature services store the step under StepSize, matching setStepCct;
            // every other service uses Size.
            if (serviceIdentifier=="ColorControlClusterStepColorTemperatureUp" || serviceIdentifier=="ColorControlClusterStepColorTemperatureDown") {
                action?.serviceParams?.asJsonObject?.addProperty("StepSize", size)
            }else{
                action?.serviceParams?.asJsonObject?.addProperty("Size", size)
            }
            // The suffix mirrors the unit the rlStep handler sends to the value picker; for
            // example, size 30 for a hue step shows as 30°.
            val unit = when(serviceIdentifier){
                "LevelControlClusterStepUp" -> "%"
                "LevelControlClusterStepDown" -> "%"
                "ColorControlClusterStepHueUp" -> "°"
                "ColorControlClusterStepHueDown" -> "°"
                "ColorControlClusterStepColorTemperatureDown" -> "K"
                "ColorControlClusterStepColorTemperatureUp" -> "K"
                else -> ""
            }
            binding.stepSize.text = "$size$unit"
        }
        setFragmentResultListener("rate") { requestKey, bundle ->
            println("requestKey =$requestKey bundle rate =${bundle.getInt("currentValue")}  ")
            rate = bundle.getInt("currentValue")
            // Rate uses the same key for every move service, matching setMoveBr, setMoveHue and
            // setMoveCct.
            action?.serviceParams?.asJsonObject?.addProperty("Rate",rate)
            // Example: rate 50 for LevelControlClusterMoveUpWithOnOff renders as 50%.
            val unit = when(serviceIdentifier){
                "ColorControlClusterMoveColorTemperatureUp" ->  "K"
                "ColorControlClusterMoveHueUp" ->  "°"
                "LevelControlClusterMoveDownWithOnOff" ->  "%"
                "LevelControlClusterMoveUpWithOnOff" ->  "%"
                "ColorControlClusterMoveColorTemperatureDown" ->  "K"
                "ColorControlClusterMoveHueDown" ->  "°"
                else -> ""
            }
            binding.rate.text = "$rate$unit"
        }
        setFragmentResultListener("cctMax") { requestKey, bundle ->
            println("requestKey =$requestKey bundle cctMax =${bundle.getInt("currentValue")}  ")
            cctMaxStep = bundle.getInt("currentValue")
            // rlMax is made visible only for ColorControlClusterStepColorTemperatureUp, so this
            // key pairs with the up step; the down step uses MinColorTemperature below.
            action?.serviceParams?.asJsonObject?.addProperty("MaxColorTemperature",cctMaxStep)
            binding.maxCct.text = "${cctMaxStep}K"
        }
        setFragmentResultListener("cctMin") { requestKey, bundle ->
            println("requestKey =$requestKey bundle delay =${bundle.getInt("currentValue")}  ")
            cctMinStep = bundle.getInt("currentValue")
            action?.serviceParams?.asJsonObject?.addProperty("MinColorTemperature",cctMinStep)
            binding.minCct.text = "${cctMinStep}K"
        }
    }
    override fun initView() {
        super.initView()
        val toolBar = binding.headView.toolBar
        initToolbar(toolBar)
        // Falls back to the raw zoneId when GroupManager has no group for it, and the unknown icon
        // marks that same case.
        binding.name.text = GroupManager.getGroup(zoneId)?.groupName ?: zoneId
        if(GroupManager.getGroup(zoneId)==null){
            binding.icon.setImageResource(R.mipmap.unknown)
        }else{
            binding.icon.setImageResource(R.mipmap.zone_icon)
        }
        if (isAdd){
            binding.headView.title.setText(R.string.add_action)
        }else{
            binding.headView.title.setText(R.string.edit_action)
            // Remove is offered only when editing an existing action.
            binding.remove.visible()
        }
        // Each branch sets the state label, shows the rows that service needs and loads its values
        // from serviceParams with a per-service default. The set* helpers then write defaults into
        // serviceParams only in add mode.
        when (serviceIdentifier) {
            "LevelControlClusterStepUp" -> {
                binding.state.setText(R.string.step_brightness_up)
                // setTrans runs before setStepBr so transitionTime already holds the stored value
                // when the helper copies it. For example, a new action with no stored params gets
                // {"Size":20,"TransitionTime":0}.
                setTrans()
                binding.rlStep.visible()
                size = action?.serviceParams?.asJsonObject?.get("Size")?.asInt ?: 20
                binding.stepSize.text = "$size%"
                setStepBr()
            }

            "ColorControlClusterMoveColorTemperatureUp" -> {
                binding.state.setText(R.string.move_color_temperature_up)
                binding.rlRate.visible()
                // Colour temperature moves default to a rate of 100; setMoveCct adds a
                // ColorTemperature next to it.
                rate = action?.serviceParams?.asJsonObject?.get("Rate")?.asInt ?: 100
                binding.rate.text = "${rate}K"
                setMoveCct(true)
            }

            "ThermostatSystemMode" -> {
                // Only system modes 0, 1, 4 and 8 get a label; any other value leaves the state
                // text unset, and a missing propValue reads as 0, the off label.
                when(action!!.propValue?.toInt() ?: 0){
                    0 -> binding.state.setText(R.string.changed_to_off)
                    1 -> binding.state.setText(R.string.changed_to_auto)
                    4 -> binding.state.setText(R.string.changed_to_manual)
                    8 -> binding.state.setText(R.string.changed_to_dry)
                }
            }

            "LevelControlClusterMoveStop" -> {
                binding.state.setText(R.string.stop_moving_brightness)
                // Commands without parameters reset serviceParams to an empty JSON object in both
                // add and edit mode.
                action?.serviceParams = JsonParser().parse("{}")
            }
            "OnOffClusterOn" -> {
                binding.state.setText(R.string.turn_on)
                action?.serviceParams = JsonParser().parse("{}")
            }
            "LevelControlClusterMoveToLevelWithOnOff" -> {
                binding.state.setText(R.string.set_a_brightness)
                binding.rlTransitionTime.visible()
                // Set-level shows only a transition row here; the level itself comes from the
                // slider that setBrView sets up.
                transitionTime = action?.serviceParams?.asJsonObject?.get("TransitionTime")?.asInt ?: 0
                binding.transitionTime.text = setTimeText(transitionTime)
                setBrView()
            }

            "LevelControlClusterStepDown" -> {
                binding.state.setText(R.string.step_brightness_down)
                setTrans()
                binding.rlStep.visible()
                size = action?.serviceParams?.asJsonObject?.get("Size")?.asInt ?: 20
                binding.stepSize.text = "$size%"
                setStepBr()
            }

            "ControlClusterMoveToColorTemperature" -> {
                binding.state.setText(R.string.set_a_temperature)
                binding.rlTransitionTime.visible()
                transitionTime = action?.serviceParams?.asJsonObject?.get("TransitionTime")?.asInt ?: 0
                binding.transitionTime.text = setTimeText(transitionTime)
                setCctView()
            }

            "ColorControlClusterMoveHueUp" -> {
                binding.state.setText(R.string.move_hue_up)
                binding.rlRate.visible()
                rate = action?.serviceParams?.asJsonObject?.get("Rate")?.asInt ?: 10
                binding.rate.text = "${rate}°"
                setMoveHue()
            }

            "ColorControlClusterStepHueUp" -> {
                binding.state.setText(R.string.step_hue_up)
                setTrans()
                binding.rlStep.visible()
                // Hue steps default to 10°, unlike the 20% default for brightness steps.
                size = action?.serviceParams?.asJsonObject?.get("Size")?.asInt ?: 10
                binding.stepSize.text = "$size°"
                setHueStep()
            }

            "ColorControlClusterStepHueDown" -> {
                binding.state.setText(R.string.step_hue_down)
                setTrans()
                binding.rlStep.visible()
                size = action?.serviceParams?.asJsonObject?.get("Size")?.asInt ?: 10
                binding.stepSize.text = "$size°"
                setHueStep()
            }

            "LevelControlClusterMoveDownWithOnOff" -> {
                binding.state.setText(R.string.move_brightness_down)
                binding.rlRate.visible()
                rate = action?.serviceParams?.asJsonObject?.get("Rate")?.asInt ?: 10
                binding.rate.text = "$rate%"
                setMoveBr()
            }

            "LevelControlClusterMoveUpWithOnOff" -> {
                binding.state.setText(R.string.move_brightness_up)
                binding.rlRate.visible()
                rate = action?.serviceParams?.asJsonObject?.get("Rate")?.asInt ?: 10
                binding.rate.text = "$rate%"
                setMoveBr()
            }

            "ColorControlClusterStepColorTemperatureDown" -> {
                binding.state.setText(R.string.step_color_temperature_down)
                setTrans()
                binding.rlStep.visible()
                // The down step shows only the minimum limit row; the up step shows only the
                // maximum.
                binding.rlMin.visible()
                // Temperature steps read StepSize rather than Size, defaulting to 100 K.
                size = action?.serviceParams?.asJsonObject?.get("StepSize")?.asInt ?: 100
                binding.stepSize.text = "${size}K"
                cctMinStep = action?.serviceParams?.asJsonObject?.get("MinColorTemperature")?.asInt ?: 2222
                binding.minCct.text = "${cctMinStep}K"
                setStepCct(false)
            }

            "OnOffClusterOff" -> {
                binding.state.setText(R.string.turn_off)
                action?.serviceParams = JsonParser().parse("{}")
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

            "ColorControlClusterStepColorTemperatureUp" -> {
                binding.state.setText(R.string.step_color_temperature_up)
                setTrans()
                binding.rlStep.visible()
                binding.rlMax.visible()
                size = action?.serviceParams?.asJsonObject?.get("StepSize")?.asInt ?: 100
                binding.stepSize.text = "${size}K"
                cctMaxStep = action?.serviceParams?.asJsonObject?.get("MaxColorTemperature")?.asInt ?: 6250
                binding.maxCct.text = "${cctMaxStep}K"
                setStepCct(true)
            }

            "ControlClusterMoveToHueAndSaturation" -> {
                binding.state.setText(R.string.set_a_color)
                binding.rlTransitionTime.visible()
                transitionTime = action?.serviceParams?.asJsonObject?.get("TransitionTime")?.asInt ?: 0
                binding.transitionTime.text = setTimeText(transitionTime)
                setColorView()
            }
            "OnOffClusterToggle" -> {
                binding.state.setText(R.string.toggle_on_off)
                action?.serviceParams = JsonParser().parse("{}")
            }
        }
        // Done posts the shared action, and any serviceParams changes have already been applied to
        // that object.
        binding.headView.done.setOnClickListener {
            doSave()
        }
        binding.remove.setOnClickListener {
            // Delete posts the current action with the ActionDelete tag. It then pops back to
            // sceneAdd and keeps sceneAdd on the stack, because inclusive is false.
            EventBus.getDefault().post(ActionEvent(action, null,"ActionDelete"))
            findNavController().popBackStack(R.id.sceneAdd ,false)
        }
        // The delay row is shown for every service, including those with no parameters.
        binding.rlDelay.visible()
        binding.rlDelay.setOnClickListener {
            val bundle = Bundle()
            // A missing action sends 0 as the starting delay.
            bundle.putInt("delay",action?.delay ?: 0)
            findNavController().navigate(R.id.zoneDelayDest, bundle)
        }
        binding.rlTransitionTime.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("transitionTime",transitionTime)
            findNavController().navigate(R.id.transitionDest, bundle)
        }
        binding.rlStep.setOnClickListener {
            val bundle = Bundle()
            // This key string equals the request key of the matching listener in initData, and the
            // current value goes under an entry of the same name. Max, min and unit depend on the
            // service; a service not listed sends none of them.
            bundle.putString("key","size")
            bundle.putInt("size",size)
            when(serviceIdentifier){
                "LevelControlClusterStepUp" ->{
                    bundle.putInt("max",100)
                    bundle.putInt("min",0)
                    bundle.putString("unit","%")
                }
                "LevelControlClusterStepDown" ->{
                    bundle.putInt("max",100)
                    bundle.putInt("min",0)
                    bundle.putString("unit","%")
                }
                "ColorControlClusterStepHueUp" ->{
                    bundle.putInt("max",360)
                    bundle.putInt("min",0)
                    bundle.putString("unit","°")
                }
                "ColorControlClusterStepHueDown" ->{
                    bundle.putInt("max",360)
                    bundle.putInt("min",0)
                    bundle.putString("unit","°")
                }
                "ColorControlClusterStepColorTemperatureDown" ->{
                    // Colour temperature steps range over 1..2000 K, while level steps use 0..100%
                    // and hue steps 0..360°.
                    bundle.putInt("max",2000)
                    bundle.putInt("min",1)
                    bundle.putString("unit","K")
                }
                "ColorControlClusterStepColorTemperatureUp" ->{
                    bundle.putInt("max",2000)
                    bundle.putInt("min",1)
                    bundle.putString("unit","K")
                }
            }
            findNavController().navigate(R.id.setValueDest, bundle)
        }
        binding.rlRate.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("key","rate")
            bundle.putInt("rate",rate)
            when(serviceIdentifier){
                "ColorControlClusterMoveColorTemperatureUp" ->{
                    bundle.putInt("max",2000)
                    bundle.putInt("min",1)
                    bundle.putString("unit","K")
                }
                "ColorControlClusterMoveHueUp" ->{
                    bundle.putInt("max",360)
                    bundle.putInt("min",0)
                    bundle.putString("unit","°")
                }
                "LevelControlClusterMoveDownWithOnOff" ->{
                    bundle.putInt("max",100)
                    bundle.putInt("min",0)
                    bundle.putString("unit","%")
                }
                "LevelControlClusterMoveUpWithOnOff" ->{
                    bundle.putInt("max",100)
                    bundle.putInt("min",0)
                    bundle.putString("unit","%")
                }
                "ColorControlClusterMoveColorTemperatureDown" ->{
                    bundle.putInt("max",2000)
                    bundle.putInt("min",1)
                    bundle.putString("unit","K")
                }
                "ColorControlClusterMoveHueDown" ->{
                    bundle.putInt("max",360)
                    bundle.putInt("min",0)
                    bundle.putString("unit","°")
                }
            }
            findNavController().navigate(R.id.setValueDest, bundle)
        }
        binding.rlMax.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("key","cctMax")
            bundle.putInt("cctMax",cctMaxStep)
            // Both temperature limit rows share the 2222..6250 K range, the same numbers
            // setMoveCct writes for the up and down directions.
            bundle.putInt("max",6250)
            bundle.putInt("min",2222)
            bundle.putString("unit","K")
            findNavController().navigate(R.id.setValueDest, bundle)
        }
        binding.rlMin.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("key","cctMin")
            bundle.putInt("cctMin",cctMinStep)
            bundle.putInt("max",6250)
            bundle.putInt("min",2222)
            bundle.putString("unit","K")
            findNavController().navigate(R.id.setValueDest, bundle)
        }
        // Renders the delay once on entry; the delay listener re-renders after each change.
        setDelayText()
    }

    @SuppressLint("SetTextI18n")
    private fun setDelayText() {
        // Returns without touching the label when there is no action; the delay is treated as
        // milliseconds.
        val delay = action?.delay ?: return
        // Splits the delay into parts; for example, 3723456 gives 1 h, 2 min, 3 s and 456 ms.
        val milliseconds = delay % 1000
        val seconds = delay / 1000 % 60
        val minutes = delay / (60*1000) % 60
        val hours = delay / (60*60*1000)

        // The largest non-zero unit picks the format. Exactly 0 shows the "no" string, and 1500
        // shows seconds plus milliseconds. From one hour up, delay_format receives all four
        // numbers.
        if (hours == 0){
            if (minutes == 0){
                if (seconds == 0){
                    if (milliseconds == 0){
                        binding.delayTime.text = getString(R.string.no)
                    }else{
                        binding.delayTime.text = "$milliseconds" + getString(R.string.millisecond_abb)
                    }
                }else{
                    binding.delayTime.text = "$seconds" + getString(R.string.second_abb) + " $milliseconds" + getString(R.string.millisecond_abb)
                }
            }else{
                binding.delayTime.text = "$minutes" + getString(R.string.minute_abb) + " $seconds" + getString(R.string.second_abb) + " $milliseconds" + getString(R.string.millisecond_abb)
            }
        }else{
            binding.delayTime.text = getString(R.string.delay_format, hours, minutes, seconds, milliseconds)
        }
    }

    /**
     * Posts ActionAdd or ActionEdit, depending on isAdd, with the shared action, then pops back to
     * sceneAdd the same way Remove does.
     */
    private fun doSave() {
        if (isAdd){
            EventBus.getDefault().post(ActionEvent(action, null, "ActionAdd"))
        }else{
            EventBus.getDefault().post(ActionEvent(action, null, "ActionEdit"))
        }
        findNavController().popBackStack(R.id.sceneAdd ,false)
    }

    /**
     * In add mode this replaces serviceParams with only the rate, for example {"Rate":10}; edit
     * mode leaves the stored parameters untouched.
     */
    private fun setMoveBr(){
        if (isAdd){
            val data = hashMapOf<String,Any>()
            data["Rate"] = rate
            // Gson serialises the map and JsonParser reads it back as a JsonObject, so the
            // initData listeners can later extend it with addProperty.
            action!!.serviceParams = JsonParser().parse(Gson().toJson(data))
        }
    }

    /**
     * Same payload shape as setMoveBr: hue moves carry only the rate.
     */
    private fun setMoveHue(){
        if (isAdd){
            val data = hashMapOf<String,Any>()
            data["Rate"] = rate
            action!!.serviceParams = JsonParser().parse(Gson().toJson(data))
        }
    }

    /**
     * Writes ColorTemperature next to the rate: 6250 when up is true and 2222 otherwise, the same
     * bounds the limit rows use.
     */
    private fun setMoveCct(up: Boolean){
        if (isAdd){
            val data = hashMapOf<String,Any>()
            data["Rate"] = rate
            if (up)
                data["ColorTemperature"] = 6250
            else
                data["ColorTemperature"] = 2222

            action!!.serviceParams = JsonParser().parse(Gson().toJson(data))
        }
    }

    /**
     * Hue steps send Size plus TransitionTime; a new hue step with no stored params gives
     * {"Size":10,"TransitionTime":0}.
     */
    private fun setHueStep(){
        if (isAdd){
            val data = hashMapOf<String,Any>()
            data["Size"] = size
            data["TransitionTime"] = transitionTime
            action!!.serviceParams = JsonParser().parse(Gson().toJson(data))
        }
    }

    /**
     * Same shape as setHueStep, with the brightness size defaulting to 20.
     */
    private fun setStepBr(){
        if (isAdd){
            val data = hashMapOf<String,Any>()
            data["Size"] = size
            data["TransitionTime"] = transitionTime
            action!!.serviceParams = JsonParser().parse(Gson().toJson(data))
        }
    }

    /**
     * Writes StepSize and only the limit that matches the direction. For example, a new up step
     * writes StepSize 100, MaxColorTemperature 6250 and TransitionTime 0.
     */
    private fun setStepCct(up: Boolean){
        if (isAdd){
            val data = hashMapOf<String,Any>()
            data["StepSize"] = size
            if (up)
                data["MaxColorTemperature"] = cctMaxStep
            else
                data["MinColorTemperature"] = cctMinStep
            data["TransitionTime"] = transitionTime
            action!!.serviceParams = JsonParser().parse(Gson().toJson(data))
        }
    }

    /**
     * Shows the level slider. In add mode, params without a Level key are replaced by Level 100
     * plus the current transition time; otherwise the stored Level is shown. Edit mode reads Level
     * and falls back to 0.
     */
    private fun setBrView(){
        binding.rlbr.visible()
        if (isAdd){
            //第一次进入页面
            val serviceParams = action!!.serviceParams
            if (serviceParams == null  ||  !serviceParams.asJsonObject.has("Level")){
                val data = hashMapOf<String,Any>()
                data["Level"] = 100
                data["TransitionTime"] = transitionTime
                action!!.serviceParams = JsonParser().parse(Gson().toJson(data))
                currentValue1 = 100
                initSbBr(100)
            }else {
                initSbBr(serviceParams.asJsonObject["Level"].asInt)
            }
        }else{
            currentValue1  = action!!.serviceParams?.asJsonObject?.get("Level")?.asInt ?: 0
            initSbBr(currentValue1)
        }

    }

    /**
     * The progress is set before the listener is registered, so the initial value triggers no
     * write; while dragging, only the percentage label follows the slider.
     */
    private fun initSbBr(progressValue: Int) {
        binding.sbBr.progress = progressValue
        binding.brValue.text = getString(R.string.value_percent, progressValue)
        binding.sbBr.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.brValue.text = getString(R.string.value_percent, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            // Writes once per drag, when the touch ends. The new map replaces serviceParams whole,
            // so only Level and TransitionTime remain.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val data = hashMapOf<String,Any>()
                data["Level"] = binding.sbBr.progress
                data["TransitionTime"] = transitionTime
                action!!.serviceParams = JsonParser().parse(Gson().toJson(data))
            }
        })
    }

    /**
     * Shows the colour picker. A new action without Hue starts at hue 360 and saturation 100, and
     * edit mode uses the same defaults for missing keys.
     */
    private fun setColorView(){
        binding.colorPick.visible()
        if (isAdd){
            val serviceParams = action!!.serviceParams
            if (serviceParams == null  ||  !serviceParams.asJsonObject.has("Hue")){
                currentValue1 = 360
                currentValue2 = 100
                val data = hashMapOf<String,Any>()
                data["Hue"] = currentValue1
                data["Saturation"] = currentValue2
                data["TransitionTime"] = transitionTime
                action!!.serviceParams = JsonParser().parse(Gson().toJson(data))

                initColorPick(360, 100)
            }else{
                val hue = serviceParams.asJsonObject["Hue"].asInt
                val saturation = serviceParams.asJsonObject["Saturation"].asInt
                initColorPick(hue, saturation)
            }

        }else{
            val serviceParams = action!!.serviceParams?.asJsonObject
            currentValue1  = serviceParams?.get("Hue")?.asInt ?: 360
            currentValue2 =  serviceParams?.get("Saturation")?.asInt ?: 100
            initColorPick(currentValue1, currentValue2)
        }

    }

    private fun initColorPick(hue: Int, saturation: Int) {
        // Saturation is stored as a percentage but HSVToColor expects 0..1, so 100 becomes 1.0;
        // the value component is fixed at 1.
        binding.colorPick.initView(Color.HSVToColor(floatArrayOf(hue.toFloat(), saturation/100f, 1F)))
        binding.colorPick.setColorCallback(object : ColorPickHSVCallback {
            override fun onChangeColor(hsv: FloatArray?) {
            }

            // Hue is truncated to an Int and saturation is scaled back to a percentage. For
            // example, hsv (210.7, 0.456) stores Hue 210 and Saturation 45; a null array falls
            // back to 360 and 100.
            override fun onStopChangeColor(hsv: FloatArray?, sendHsv: FloatArray?) {
                val data = hashMapOf<String,Any>()
                data["Hue"] = (hsv?.get(0) ?: 360f).toInt()
                data["Saturation"] = ((hsv?.get(1) ?: 1f) * 100).toInt()
                data["TransitionTime"] = transitionTime
                action!!.serviceParams = JsonParser().parse(Gson().toJson(data))
            }
        })
    }

    /**
     * Shows the temperature picker and its label within 2200..6250. A new action without
     * ColorTemperature gets 4000, and edit mode also falls back to 4000 when the key is missing.
     */
    private fun setCctView(){
        binding.cctPick.visible()
        binding.cctValue.visible()
        binding.cctPick.setMinMax(2200, 6250)
        if (isAdd){
            //第一次进入页面
            val serviceParams = action!!.serviceParams
            if (serviceParams == null  ||  !serviceParams.asJsonObject.has("ColorTemperature")){
                currentValue1 = 4000
                val data = hashMapOf<String,Any>()
                data["ColorTemperature"] = 4000
                data["TransitionTime"] = transitionTime
                action!!.serviceParams = JsonParser().parse(Gson().toJson(data))

                initCctPick(4000)
                binding.cctValue.text = getString(R.string.cct_format, 4000)
            }else{
                // The stored value is shown on both the picker and the cctValue label.
                currentValue1 = serviceParams.asJsonObject["ColorTemperature"].asInt
                initCctPick(currentValue1)
                binding.cctValue.text = getString(R.string.cct_format, currentValue1)
            }
        }else{
            currentValue1 = action!!.serviceParams?.asJsonObject?.get("ColorTemperature")?.asInt ?: 4000
            initCctPick(currentValue1)
            binding.cctValue.text = getString(R.string.cct_format, currentValue1)
        }

    }

    /**
     * The label follows the picker during the drag; serviceParams is rebuilt with ColorTemperature
     * and TransitionTime only when the drag stops.
     */
    private fun initCctPick(progressValue: Int) {
        binding.cctPick.initViewByValue(progressValue)
        binding.cctPick.setCctCallback(object : CctPickHSVCallback {
            override fun onChangeColor(color: Int, cctValue: Int) {
                binding.cctValue.text = getString(R.string.cct_format, cctValue)
            }

            override fun onStopChangeColor(color: Int, cctValue: Int) {
                binding.cctValue.text = getString(R.string.cct_format, cctValue)
                val data = hashMapOf<String,Any>()
                data["ColorTemperature"] = cctValue
                data["TransitionTime"] = transitionTime
                action!!.serviceParams = JsonParser().parse(Gson().toJson(data))
            }
        })
    }

    /**
     * Back leaves the screen without posting any event.
     */
    override fun onNavigationOnClick(view: View) {
        activity?.onBackPressed()
    }
    companion object{
        /**
         * Static and shared by every instance of this fragment. Add mode overwrites it in
         * initCreate, and the listeners, helpers and events all work on whatever it holds when
         * they run.
         */
        var action: Action? = null
    }

    /**
     * Shows the transition row and loads TransitionTime from serviceParams, or 0 if absent. The
     * step services call this before their set* helper so the helper writes the loaded value.
     */
    fun setTrans(){
        binding.rlTransitionTime.visible()
        transitionTime = action?.serviceParams?.asJsonObject?.get("TransitionTime")?.asInt ?: 0
        binding.transitionTime.text = setTimeText(transitionTime)
    }

    // transition time is stored in tenths of a second
    @SuppressLint("DefaultLocale")
    private fun setTimeText(delay:Int):String{
        // Example: 25 tenths formats as 2.5 and 30 as 3, since the pattern drops trailing zeros
        // and keeps at most two decimals.
        val option = DecimalFormat("###.##")
        val second = option.format(delay * 0.1f)
        return second + getString(R.string.second_abb)
    }
}
