/*
 * Keeps one SceneAddModel in the activity-scoped SmartViewModel and edits it in place. The head
 * controls write the name, icon, favourite, delay, transition and count into it, and the picker
 * screens add or remove its triggers, conditions and actions through EventBus events while this
 * fragment waits on the back stack. Because the model outlives this fragment's view, each new view
 * rereads it through setHead and SectionAdapter. Gateway answers are matched by getMsgId for the
 * detail load, saveMsgId for the save, isDelete plus the scene id for the delete, and the scene id
 * for enable changes. A successful save or delete requests the scene list again and finishes the
 * activity.
 */
package com.lorralix.meribee.rootview.smartview

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.commonpart.dialogFragments.ChooseDialog
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.commonpart.dialogFragments.OneChooseDialog
import com.lorralix.commonpart.dialogs.ItemDialog
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.GroupManager
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.SceneManager
import com.lorralix.meribee.bean.mqttpub.Action
import com.lorralix.meribee.bean.mqttpub.Condition
import com.lorralix.meribee.bean.mqttpub.SceneAddModel
import com.lorralix.meribee.bean.mqttpub.Trigger
import com.lorralix.meribee.databinding.FragmentSmartAddNewBinding
import com.lorralix.meribee.databinding.ItemActionBinding
import com.lorralix.meribee.databinding.ItemHeadSmartBinding
import com.lorralix.meribee.databinding.ItemTriggerNewBinding
import com.lorralix.meribee.event.ActionEvent
import com.lorralix.meribee.event.ConditionEvent
import com.lorralix.meribee.event.SceneEvent
import com.lorralix.meribee.event.TriggerEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.utils.MsgIdCreator
import com.lorralix.meribee.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * nav_scene's start: the editor of a repeater (type 0) or an automation (type 1). The head holds
 * name, icon, favourite, enable, delay, transition and repeat count; the list holds one section
 * each for triggers, conditions (automations only) and actions. The pickers hand back their
 * TriggerEvent, ConditionEvent and ActionEvent and the count, transition and delay results. An
 * existing one is loaded with thing.scenes.get, saved with thing.scenes.download and deleted with
 * thing.scenes.delete.
 */
class SmartAddFragmentNew : BaseFragment() {
    lateinit var binding: FragmentSmartAddNewBinding
    lateinit var head: ItemHeadSmartBinding
    lateinit var viewModel: SmartViewModel
    lateinit var adapter: SectionAdapter
    /**
     * True for automations, which show the conditions section and the enable row; false for
     * repeaters, which show the repeat row instead.
     */
    var isAuto = false
    /**
     * Message id of the detail request; only a SceneDetail answer with this id replaces the model.
     */
    var getMsgId = ""
    /**
     * Message id of the last save, compared against SceneAdd answers.
     */
    var saveMsgId = ""
    /**
     * Set only after the delete is confirmed, so SceneDelete answers are ignored until then.
     */
    var isDelete = false

    private val iconLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            // SmartIconActivity returns the chosen icon index; it is stored as "img:N", e.g. 4
            // becomes "img:4", and setHead and the icon click parse it back.
            val index = it.data?.getIntExtra("index", 0) ?: 0
            viewModel.sceneAddModel?.config?.img = "img:$index"
            setHead()
        }
    }

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentSmartAddNewBinding.inflate(inflater)
        return binding.root
    }

    override fun initCreate() {
        super.initCreate()
        EventBus.getDefault().register(this)
        initProgressBar()
        // Scoped to the activity, so the model survives while this fragment's view is replaced
        // during a visit to a picker.
        viewModel = ViewModelProvider(requireActivity(), SmartViewModel.ModelFactory(requireActivity() as androidx.appcompat.app.AppCompatActivity))[SmartViewModel::class.java]
        // An automation is marked either by the type given for a new item or by the stored config
        // type of an existing one.
        isAuto = viewModel.type == 1 || viewModel.scene.value?.config?.type == SceneAddModel.ConfigType.type_auto
        // The model is built or loaded only once; a later create reuses the one already being
        // edited.
        if (viewModel.sceneAddModel == null) {
            if (viewModel.isAdd || viewModel.scene.value == null) {
                val time = System.currentTimeMillis()
                // A new item starts with empty lists, a "scene_<millis>" id, icon "img:0", and the
                // same millis as its config stamp.
                viewModel.sceneAddModel = SceneAddModel(
                    deviceID = MyConfig.messageSend.gatewayId, sceneIdentifier = "scene_$time", scenesName = "",
                    subDevices = ArrayList(), triggers = ArrayList(), conditions = ArrayList(), actions = ArrayList(),
                    config = SceneAddModel.Config(false, "img:0",
                        if (isAuto) SceneAddModel.ConfigType.type_auto else SceneAddModel.ConfigType.type_repeater, "$time")
                )
            } else {
                showProgress()
                // The name field and lists stay empty until the SceneDetail answer with this id
                // arrives.
                getMsgId = MyConfig.messageSend.getSceneDetail(viewModel.scene.value!!.sceneIdentifier)
            }
        }
    }

    override fun initView() {
        super.initView()
        initToolbar(binding.headView.toolBar)
        binding.headView.title.setText(if (isAuto) R.string.automation else R.string.repeater)
        binding.headView.done.setText(R.string.save)
        binding.headView.done.setOnClickListener { doSave() }
        binding.headView.rightIv.setImageResource(R.mipmap.delete)
        // Nothing exists on the gateway to delete yet while adding.
        if (viewModel.isAdd) binding.headView.rightIv.gone() else binding.headView.rightIv.visible()
        binding.headView.rightIv.setOnClickListener { doDelete() }

        // Inflated against the list so that its layout parameters apply, but left unattached; the
        // adapter adds it as the header.
        head = ItemHeadSmartBinding.inflate(layoutInflater, binding.actionRcv, false)
        // Each item is a section number: automations get triggers, conditions and actions,
        // repeaters only actions.
        adapter = SectionAdapter(if (isAuto) arrayListOf(0, 1, 2) else arrayListOf(2))
        adapter.addHeaderView(head.root)
        binding.actionRcv.adapter = adapter
        head.clear.setOnClickListener { head.sceneName.setText("") }
        head.sceneIcon.setOnClickListener {
            // Same parsing as setHead: "img:4" gives 4, and anything without a number after ':'
            // gives 0.
            val index = viewModel.sceneAddModel?.config?.img?.split(":")?.getOrNull(1)?.toIntOrNull() ?: 0
            iconLauncher.launch(Intent(context, SmartIconActivity::class.java).putExtra("index", index))
        }
        head.rlFavorite.setOnClickListener {
            // A null favourite counts as false, so the first tap sets it.
            viewModel.sceneAddModel?.config?.let { it.isFavorite = it.isFavorite != true }
            setHead()
        }
        head.rlEnable.setOnClickListener { doEnable() }
        head.rlDelay.setOnClickListener {
            // The model keeps seconds as text and the picker gets milliseconds, e.g. "5" becomes
            // 5000; delayType 2 is passed here and 1 for the transition row.
            findNavController().navigate(R.id.delayDest, bundleOf(
                Pair("delay", (viewModel.sceneAddModel?.delay?.toIntOrNull() ?: 0) * 1000), Pair("delayType", 2)))
        }
        head.rlState.setOnClickListener {
            findNavController().navigate(R.id.delayDest, bundleOf(
                Pair("delay", (viewModel.sceneAddModel?.transitionTime?.toIntOrNull() ?: 0) * 1000), Pair("delayType", 1)))
        }
        head.rlRepeat.setOnClickListener {
            // A model without a count starts the picker at 1.
            findNavController().navigate(R.id.repeatCountDest, bundleOf(Pair("count", viewModel.sceneAddModel?.repeatCount ?: 1)))
        }
        // Repeaters hide the enable row and automations the repeat row; a new item also hides the
        // enable row, as the gateway has nothing to enable yet.
        if (isAuto) head.rlRepeat.gone() else head.rlEnable.gone()
        if (viewModel.isAdd) head.rlEnable.gone()
        viewModel.sceneAddModel?.let { head.sceneName.setText(it.scenesName) }
        // Every edit goes straight into the model, so doSave reads the name from there rather than
        // from the view.
        head.sceneName.doAfterTextChanged { viewModel.sceneAddModel?.scenesName = it.toString() }
        setHead()

        // Registered with each new view: a picker's own listener for the same key replaces this one.
        setFragmentResultListener("count") { _, bundle ->
            viewModel.sceneAddModel?.repeatCount = bundle.getInt("count")
            setHead()
        }
        setFragmentResultListener("delay") { _, bundle ->
            viewModel.sceneAddModel?.delay = "${bundle.getInt("delay")}"
            setHead()
        }
        setFragmentResultListener("transition") { _, bundle ->
            viewModel.sceneAddModel?.transitionTime = "${bundle.getInt("transition")}"
            setHead()
        }
    }

    /** Shows the model's icon, favourite, enable, delay, transition and repeat count in the head. */
    private fun setHead() {
        // Calls can come before initView has built the head.
        if (!this::head.isInitialized) return
        val model = viewModel.sceneAddModel ?: return
        val index = model.config?.img?.split(":")?.getOrNull(1)?.toIntOrNull() ?: 0
        head.sceneIcon.setImageResource(R.mipmap.scene_icon_01 + index)
        head.isFavorite.isSelected = model.config?.isFavorite == true
        // Shows enabled unless the stored scene says "false", so a new item that is not in
        // SceneManager shows as enabled.
        head.enableIv.isSelected = SceneManager.getScene(model.sceneIdentifier)?.scenesEnabled != "false"
        head.enableText.text = getString(if (head.enableIv.isSelected) R.string.enabled else R.string.disabled)
        head.delayText.text = "${getString(R.string.delay)}: ${getString(R.string.seconds_simple, model.delay?.toIntOrNull() ?: 0)}"
        head.stateText.text = "${getString(R.string.transition_time)}: ${getString(R.string.seconds_simple, model.transitionTime?.toIntOrNull() ?: 0)}"
        // A repeat count of 0xffff shows the keep text instead of a number.
        head.repeatText.text = "${getString(R.string.repeat_count)}: " +
            if (model.repeatCount == 0xffff) getString(R.string.keep) else "${model.repeatCount}"
    }

    /** An existing automation is enabled or disabled at once; the answer updates the head. */
    private fun doEnable() {
        val id = viewModel.sceneAddModel?.sceneIdentifier ?: return
        // Sends the opposite of what the head shows; the head changes only when the SceneEnable or
        // SceneDisable answer arrives.
        if (head.enableIv.isSelected) MyConfig.messageSend.disableScene(id) else MyConfig.messageSend.enableScene(id)
    }

    private fun doSave() {
        val model = viewModel.sceneAddModel ?: return
        // The gateway id is read again at save time rather than kept from when the model was made.
        model.deviceID = MyConfig.messageSend.gatewayId
        // A copy with a fresh message id is sent, so each save has its own id to match, and the
        // model itself is left without one.
        val sceneAdd = model.copy(id = MsgIdCreator.getMsgId())
        saveMsgId = sceneAdd.id
        showProgress()
        MyConfig.messageSend.addScene(sceneAdd)
    }

    private fun doDelete() {
        val model = viewModel.sceneAddModel ?: return
        val dialog = ChooseDialog(getString(R.string.sure_delete_smart), getString(R.string.delete), getString(R.string.cancel))
        dialog.setListener(object : DialogClickListener() {
            override fun onOkClick() {
                super.onOkClick()
                isDelete = true
                showProgress()
                // getSceneEvent matches the answer by isDelete and this scene id.
                MyConfig.messageSend.deleteScene(model.sceneIdentifier, model.subDevices)
            }
        })
        dialog.show(parentFragmentManager, "")
    }

    /** The choices of a section's add row, each opening its picker. */
    private fun doAdd(section: Int) {
        // Section 0 offers devices and time, section 1 only devices, and section 2 devices, zones,
        // scenes and automations.
        val items = when (section) {
            0 -> arrayListOf(getString(R.string.devices), getString(R.string.time))
            1 -> arrayListOf(getString(R.string.devices))
            else -> arrayListOf(getString(R.string.devices), getString(R.string.zones), getString(R.string.scenes), getString(R.string.automations))
        }
        val dialog = ItemDialog(context, items, getString(
            when (section) { 0 -> R.string.add_trigger; 1 -> R.string.add_condition; else -> R.string.add_action }))
        dialog.setListener(object : ItemDialog.ItemDialogListener {
            override fun onItemClick(position: Int, item: String) {
                // The section number goes to the picker as "smart", so the picker knows which list
                // its result belongs to.
                val smart = bundleOf(Pair("smart", section))
                // The tapped item is matched by its text against the same strings that built the
                // list.
                when (item) {
                    getString(R.string.devices) -> findNavController().navigate(R.id.smartDeviceDest, smart)
                    getString(R.string.time) -> findNavController().navigate(R.id.smartTimerDest, smart)
                    getString(R.string.zones) -> findNavController().navigate(R.id.smartZonesDest, smart)
                    getString(R.string.scenes) -> findNavController().navigate(R.id.smartScenesDest, smart)
                    getString(R.string.automations) -> findNavController().navigate(R.id.smartAutosDest, smart)
                }
            }
        })
        dialog.show()
    }

    /** The picker's identifier of a property (the trigger and condition editors key their texts on it). */
    private fun serviceOf(prop: String?, value: String?) = when (prop) {
        "OnOff" -> if (value == "0") "OnOffClusterOff" else "OnOffClusterOn"
        "CurrentLevel" -> "LevelControlClusterMoveToLevelWithOnOff"
        else -> prop ?: ""
    }

    /** Which sensor of a 4-in-1 device a property belongs to (SmartDeviceFragment's dialog order). */
    private fun sensorOf(prop: String?) = when (prop) {
        "TempMeasuredValue" -> 1
        "RelativeHumidity" -> 2
        "IllumMeasuredValue" -> 3
        else -> 0
    }

    private fun editTrigger(trigger: Trigger) {
        // A time trigger holds space-separated fields, minute first and hour second as triggerText
        // reads them; a fifth field other than "*" lists the weekdays.
        if (trigger.type == "time") {
            val time = trigger.time ?: ""
            // Example: "30 7 * * 1,3" has "1,3" as its fifth field and opens the weekly editor;
            // "30 7 15 6 *" opens the daily one.
            if (time.split(" ").getOrNull(4).let { it != null && it != "*" }) {
                SmartWeeklyFragment.trigger = trigger
                findNavController().navigate(R.id.weeklyDest, bundleOf(Pair("isAdd", false), Pair("time", time)))
            } else {
                SmartDailyFragment.trigger = trigger
                findNavController().navigate(R.id.dailyDest, bundleOf(Pair("isAdd", false), Pair("time", time)))
            }
            return
        }
        // Each editor reads the item to change from a static field, so that field is set before
        // navigating.
        DeviceTriggerSetFragment.trigger = trigger
        // An event trigger passes its event name, and a property trigger passes serviceOf's
        // identifier, e.g. OnOff with value "0" gives OnOffClusterOff and any other value gives
        // OnOffClusterOn. intValue is the event parameter id, else the value truncated, e.g.
        // "12.7" gives 12, else 0. sensorOf gives 1 for temperature, 2 for humidity, 3 for
        // illuminance and 0 otherwise.
        findNavController().navigate(R.id.triggerDest, bundleOf(
            Pair("serviceIdentifier", trigger.event ?: serviceOf(trigger.propIdentifier, trigger.propValue)),
            Pair("isAdd", false), Pair("deviceId", trigger.deviceID),
            Pair("intValue", trigger.eventParams?.id ?: trigger.propValue?.toDoubleOrNull()?.toInt() ?: 0),
            Pair("sensorType", sensorOf(trigger.propIdentifier))))
    }

    private fun editCondition(condition: Condition) {
        DeviceConditionSetFragment.condition = condition
        // A condition always passes serviceOf's identifier and its value truncated to an integer,
        // e.g. "21.5" gives 21.
        findNavController().navigate(R.id.conditionDest, bundleOf(
            Pair("serviceIdentifier", serviceOf(condition.propIdentifier, condition.propValue)),
            Pair("isAdd", false), Pair("deviceId", condition.deviceID),
            Pair("intValue", condition.propValue?.toDoubleOrNull()?.toInt() ?: 0),
            Pair("sensorType", sensorOf(condition.propIdentifier))))
    }

    private fun editAction(action: Action) {
        when (action.type) {
            // Zone actions open the zone editor with the group id; when there is no service
            // identifier, the property name is passed instead.
            Action.type_group -> {
                ZoneActionSetFragment.action = action
                findNavController().navigate(R.id.zoneActionSetDest, bundleOf(
                    Pair("serviceIdentifier", action.serviceIdentifier ?: action.propIdentifier),
                    Pair("isAdd", false), Pair("zoneId", action.groupIdentifier)))
            }
            Action.type_scene -> {
                SceneActionSetFragment.action = action
                // isAuto is true when the action enables or disables its target and false for any
                // other operation.
                findNavController().navigate(R.id.smartSceneDest, bundleOf(
                    Pair("sceneId", action.sceneIdentifier), Pair("isAdd", false),
                    Pair("isAuto", action.operate == Action.operate_enable || action.operate == Action.operate_disable)))
            }
            else -> {
                DeviceActionSetFragment.action = action
                // Here the value must be a whole number, because "12.5" fails toIntOrNull and
                // passes 0; sensorType is always 0 for actions.
                findNavController().navigate(R.id.actionDest, bundleOf(
                    Pair("serviceIdentifier", action.serviceIdentifier ?: action.propIdentifier),
                    Pair("isAdd", false), Pair("deviceId", action.deviceID),
                    Pair("intValue", action.propValue?.toIntOrNull() ?: 0), Pair("sensorType", 0)))
            }
        }
    }

    private fun deviceName(id: String?) = DeviceNameUtils.getDeviceName(id ?: "", requireContext())

    private fun triggerText(t: Trigger): String {
        if (t.type == "time") {
            // Example "30 7 * * 1,3": at becomes "07:30", and days 1 and 3 map to repeats entries
            // 0 and 2 through (n + 6) % 7, while day 0 maps to entry 6.
            val f = (t.time ?: "").split(" ")
            val at = "${f.getOrNull(1)?.padStart(2, '0')}:${f.getOrNull(0)?.padStart(2, '0')}"
            val week = f.getOrNull(4)
            if (week != null && week != "*") {
                val days = resources.getStringArray(R.array.repeats)
                return "${getString(R.string.weekly)} $at " + week.split(",").joinToString(" ") { days[((it.toInt() + 6) % 7)] }
            }
            // A month field of "*", or none at all, reads as 0 and takes the first month entry;
            // the day field is shown as given.
            val month = f.getOrNull(3)?.toIntOrNull() ?: 0
            return "${getString(R.string.daily)} $at ${resources.getStringArray(R.array.month)[month]} ${f.getOrNull(2)}"
        }
        // Event triggers show the event and its parameter id; property triggers show the property,
        // comparison mode and value.
        if (t.method == Trigger.Method.event) return "${deviceName(t.deviceID)} ${t.event} ${t.eventParams?.id ?: ""}"
        return "${deviceName(t.deviceID)} ${t.propIdentifier} ${t.compareMode} ${t.propValue}"
    }

    private fun actionText(a: Action): String {
        val target = when (a.type) {
            // A zone or scene missing from its manager shows its raw identifier; a scene also
            // shows its operation.
            Action.type_group -> GroupManager.getGroup(a.groupIdentifier ?: "")?.groupName ?: a.groupIdentifier
            Action.type_scene -> "${SceneManager.getScene(a.sceneIdentifier)?.scenesName ?: a.sceneIdentifier} ${a.operate}"
            else -> deviceName(a.deviceID)
        }
        // Property actions show the property and value; all other actions show their service.
        val what = if (a.outType == Action.outType_property) "${a.propIdentifier} ${a.propValue}" else a.serviceIdentifier ?: ""
        // The delay is shown in milliseconds and only when above 0; trim removes the space left by
        // an empty part.
        val delay = if (a.delay > 0) " (${getString(R.string.delay)} ${a.delay}ms)" else ""
        return "$target $what$delay".trim()
    }

    /** Rows are the sections: 0 triggers, 1 conditions, 2 actions; each lists its items and an add row. */
    inner class SectionAdapter(data: ArrayList<Int>) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_trigger_new, data) {
        override fun convert(holder: BaseViewHolder, item: Int) {
            val row = ItemTriggerNewBinding.bind(holder.itemView)
            val model = viewModel.sceneAddModel
            row.triggerName.setText(when (item) { 0 -> R.string.triggers; 1 -> R.string.conditions; else -> R.string.actions })
            row.triggerDetail.setText(when (item) { 0 -> R.string.trigger_auto_tip; 1 -> R.string.condition_tip; else -> R.string.action_tip })
            row.addText.setText(when (item) { 0 -> R.string.add_trigger; 1 -> R.string.add_condition; else -> R.string.add_action })
            row.rlAdd.setOnClickListener { doAdd(item) }
            // Rows are reused, so the entries added on an earlier bind are cleared first.
            row.llSmart.removeAllViews()
            // Each pair holds the shown text and a lambda that opens the editor for that one item.
            val entries: List<Pair<String, () -> Unit>> = when (item) {
                0 -> model?.triggers?.map { t -> triggerText(t) to { editTrigger(t) } }
                1 -> model?.conditions?.map { c ->
                    "${deviceName(c.deviceID)} ${c.propIdentifier} ${c.compareMode} ${c.propValue}" to { editCondition(c) } }
                else -> model?.actions?.map { a -> actionText(a) to { editAction(a) } }
            } ?: emptyList()
            // Shows the section's item count; a missing model or list counts as 0.
            row.value.text = "${entries.size}"
            for ((text, edit) in entries) {
                // Inflated straight into the row's container, one view per item.
                val entry = ItemActionBinding.inflate(layoutInflater, row.llSmart, true)
                entry.actionName.text = text
                entry.root.setOnClickListener { edit() }
            }
        }
    }

    private fun refresh() {
        lifecycleScope.launch(Dispatchers.Main) {
            // Events can arrive while this fragment has no view; then only the model has changed,
            // and the next view shows it.
            if (view == null) return@launch
            // Resets the name field, which is needed after a detail load has replaced the model.
            viewModel.sceneAddModel?.let { head.sceneName.setText(it.scenesName) }
            setHead()
            adapter.notifyDataSetChanged()
        }
    }

    // The pickers post on the main thread just before they pop back here, so the lists are changed
    // in place and the new view shows them.
    @Subscribe
    fun getTriggerEvent(event: TriggerEvent) {
        // Nothing happens without a model or without a trigger in the event.
        val triggers = viewModel.sceneAddModel?.triggers ?: return
        val trigger = event.trigger ?: return
        when (event.msg) {
            // contains uses equals, so a trigger equal to one already listed is not added twice.
            TriggerEvent.TriggerAdd -> if (!triggers.contains(trigger)) triggers.add(trigger)
            TriggerEvent.TriggerDelete -> triggers.remove(trigger)
        }
    }

    @Subscribe
    fun getConditionEvent(event: ConditionEvent) {
        val conditions = viewModel.sceneAddModel?.conditions ?: return
        val condition = event.condition ?: return
        when (event.msg) {
            // As with triggers, an equal condition is not added twice, and a delete removes the
            // first equal one.
            ConditionEvent.ConditionAdd -> if (!conditions.contains(condition)) conditions.add(condition)
            ConditionEvent.ConditionDelete -> conditions.remove(condition)
        }
    }

    @Subscribe
    fun getActionEvent(event: ActionEvent) {
        val actions = viewModel.sceneAddModel?.actions ?: return
        when (event.msg) {
            // Action is a data class: equal actions are still separate entries, so they are told apart by identity.
            ActionEvent.ActionAdd -> event.action?.let { a -> if (actions.none { it === a }) actions.add(a) }
            // Several actions are appended at once, with no check for ones already listed.
            ActionEvent.ActionAddMultiple -> event.actions?.let { actions.addAll(it) }
            ActionEvent.ActionDelete -> event.action?.let { a -> actions.removeAll { it === a } }
        }
    }

    @Subscribe
    fun getSceneEvent(event: SceneEvent) {
        when (event.msg) {
            // Only the answer to this fragment's own detail request replaces the model.
            SceneEvent.SceneDetail -> if (event.msgId == getMsgId && event.sceneAdd != null) {
                viewModel.sceneAddModel = event.sceneAdd
                // Progress is hidden on the main thread, and refresh then redraws the head and
                // lists there.
                lifecycleScope.launch(Dispatchers.Main) { dismissProgress() }
                refresh()
            }
            // Only the answer carrying this save's message id is handled.
            SceneEvent.SceneAdd -> if (event.msgId == saveMsgId) lifecycleScope.launch(Dispatchers.Main) {
                dismissProgress()
                if (event.code == 200) {
                    // On success the scene list is requested again before the activity closes.
                    requestScenes()
                    activity?.finish()
                } else {
                    OneChooseDialog(getString(R.string.add_failed), getString(R.string.ok)).show(parentFragmentManager, "")
                }
            }
            // A failed delete only hides progress; the screen stays open and isDelete is cleared.
            SceneEvent.SceneDelete -> if (isDelete && event.sceneId == viewModel.sceneAddModel?.sceneIdentifier) lifecycleScope.launch(Dispatchers.Main) {
                dismissProgress()
                isDelete = false
                if (event.handleSuccess) {
                    requestScenes()
                    activity?.finish()
                }
            }
            SceneEvent.SceneEnable, SceneEvent.SceneDisable -> if (event.sceneId == viewModel.sceneAddModel?.sceneIdentifier) {
                // The stored flag becomes the text "true" or "false", which setHead reads; a
                // failed change leaves the flag as it was, and refresh redraws the old state.
                if (event.handleSuccess) SceneManager.getScene(event.sceneId)?.scenesEnabled = "${event.msg == SceneEvent.SceneEnable}"
                refresh()
            }
        }
    }

    // Asks for the current scene list
    private fun requestScenes() {
        // This only sends the request; no result is returned here.
        MyConfig.messageSend.getScenes()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistered only here and not when the view goes, so events still reach this fragment
        // while a picker is shown.
        EventBus.getDefault().unregister(this)
    }
}
