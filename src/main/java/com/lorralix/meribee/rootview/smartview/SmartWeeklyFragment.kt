/*
 * Lets the user pick a time and the weekdays a time trigger repeats on, then hands the trigger
 * back over EventBus. initCreate turns the incoming "time" argument, or the current clock, into
 * min, hour and one RepeatBean per weekday. initView binds these to two wheels and a day list that
 * write the fields back as the user scrolls and taps. doSave builds the trigger's time string and
 * posts an add or edit event, and remove posts a delete event. All three work on the shared
 * companion trigger, so it must be set, or replaced in initCreate, before either button is used.
 */
package com.lorralix.meribee.rootview.smartview

import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.findNavController
import com.contrarywind.listener.OnItemSelectedListener
import com.lorralix.commonpart.views.ArrayWheelAdapter
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.RepeatAdapter
import com.lorralix.meribee.bean.RepeatBean
import com.lorralix.meribee.bean.mqttpub.Trigger
import com.lorralix.meribee.databinding.FragmentWeeklyBinding
import com.lorralix.meribee.event.TriggerEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.visible
import java.util.Calendar
import org.greenrobot.eventbus.EventBus

/**
 * Edits a weekly time trigger: a time and the days of the week it repeats on, stored as
 * "minute hour * * days" with days 0 (Sunday) to 6, for example "30 7 * * 1,2,3,4,5".
 */
class SmartWeeklyFragment : BaseFragment() {
    lateinit var binding: FragmentWeeklyBinding
    var isAdd = false
    var min = 0
    var hour = 0
    val repeats = ArrayList<RepeatBean>()

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentWeeklyBinding.inflate(inflater)
        return binding.root
    }

    override fun initCreate() {
        super.initCreate()
        // With no arguments at all, the screen counts as an edit.
        isAdd = arguments?.getBoolean("isAdd", false) ?: false
        // For example, "30 7 * * 1,2" splits into ["30", "7", "*", "*", "1,2"], so the minute is
        // at index 0, the hour at 1 and the days at 4.
        val times = arguments?.getString("time", null)?.split(" ")
        val c = Calendar.getInstance()
        // A missing or non-numeric field falls back to the current minute or hour, so a new
        // trigger starts at the present time.
        min = times?.getOrNull(0)?.toIntOrNull() ?: c.get(Calendar.MINUTE)
        hour = times?.getOrNull(1)?.toIntOrNull() ?: c.get(Calendar.HOUR_OF_DAY)
        // Item i of R.array.repeats is Monday + i; cron counts Sunday as 0.
        val days = times?.getOrNull(4)?.split(",") ?: emptyList()
        // Each row is ticked when its cron number appears in the days list. For example, "1,2"
        // ticks rows 0 and 1, and row 6 maps to (6 + 1) % 7 = 0.
        resources.getStringArray(R.array.repeats).forEachIndexed { index, s ->
            repeats.add(RepeatBean(s, (index + 1) % 7, days.contains("${(index + 1) % 7}")))
        }
        // When adding, the shared trigger is replaced with a fresh one so that an earlier edit
        // does not leak into the new trigger.
        if (isAdd) trigger = Trigger("time")
    }

    override fun initView() {
        super.initView()
        initToolbar(binding.headView.toolBar)
        binding.headView.title.setText(if (isAdd) R.string.weekly else R.string.edit_weekly)
        binding.headView.done.setText(R.string.save)
        binding.headView.done.setOnClickListener { doSave() }
        binding.rlRandom.gone()
        // Each wheel index equals its value (0–23, 0–59), so currentItem is set from hour and min
        // directly, and the listeners store the index as the value.
        binding.hourWheel.adapter = ArrayWheelAdapter((0 until 24).toList())
        binding.minWheel.adapter = ArrayWheelAdapter((0 until 60).toList())
        binding.hourWheel.currentItem = hour
        binding.minWheel.currentItem = min
        binding.hourWheel.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                hour = index
            }
        })
        binding.minWheel.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                min = index
            }
        })
        val adapter = RepeatAdapter(R.layout.item_repeat, repeats)
        binding.rcv.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            repeats[position].isSelect = !repeats[position].isSelect
            // Only the tapped row is redrawn, because only its isSelect flag changed.
            adapter.notifyItemChanged(position)
        }
        // A new trigger has nothing to delete, so remove shows only when editing.
        if (!isAdd) binding.remove.visible() else binding.remove.gone()
        binding.remove.setOnClickListener {
            EventBus.getDefault().post(TriggerEvent(trigger, TriggerEvent.TriggerDelete))
            // Pops every screen above sceneAdd but keeps sceneAdd itself, which is where the
            // posted event is handled.
            findNavController().popBackStack(R.id.sceneAdd, false)
        }
    }

    private fun doSave() {
        // Sorting gives cron order, so ticking Sunday and Monday yields "0,1" whichever order the
        // rows were tapped.
        val days = repeats.filter { it.isSelect }.map { it.value }.sorted()
        // With no day ticked there is nothing to repeat on.
        if (days.isEmpty()) return
        // The !! relies on trigger having been set, either by initCreate for an add or by the
        // opening screen for an edit.
        trigger!!.time = "$min $hour * * ${days.joinToString(",")}"
        EventBus.getDefault().post(TriggerEvent(trigger, if (isAdd) TriggerEvent.TriggerAdd else TriggerEvent.TriggerEdit))
        findNavController().popBackStack(R.id.sceneAdd, false)
    }

    override fun onNavigationOnClick(view: View) {
        // Back goes through the activity, so leaving this way posts no event.
        activity?.onBackPressed()
    }

    companion object {
        /** The trigger being added or edited; the editor sets it before opening an existing one. */
        var trigger: Trigger? = null
    }
}
