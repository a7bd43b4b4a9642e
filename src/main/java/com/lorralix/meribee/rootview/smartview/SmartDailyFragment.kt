/*
 * Edits a time trigger held as a five-field string "min hour day month *", where a month of "*"
 * means any month. initCreate fills the four fields, taking the current time in add mode and
 * parsing the "time" argument in edit mode. initView shows the fields, and the two dialogs change
 * them and refresh the labels. doSave writes the fields back into the companion trigger and posts
 * TriggerAdd or TriggerEdit. The remove button posts TriggerDelete, and both paths pop back to
 * sceneAdd.
 */
package com.lorralix.meribee.rootview.smartview

import android.view.LayoutInflater
import android.view.View

import androidx.navigation.fragment.findNavController

import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.mqttpub.Trigger
import com.lorralix.meribee.databinding.FragmentDailyBinding
import com.lorralix.meribee.dialogs.DateDialog
import com.lorralix.meribee.dialogs.TimeDialog
import com.lorralix.meribee.event.TriggerEvent
import com.lorralix.meribee.visible

import java.util.Calendar

import org.greenrobot.eventbus.EventBus

class SmartDailyFragment : BaseFragment() {
    lateinit var binding: FragmentDailyBinding
    var isAdd = false
    var min = 0
    var hour = 0
    /**
     * Holds 1 to 12, or 0 when the stored month is "*".
     */
    var day = 0
    var month = 0

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentDailyBinding.inflate(inflater)
        return binding.root
    }

    override fun initCreate() {
        super.initCreate()
        isAdd = arguments?.getBoolean("isAdd", false) ?: false
        if (isAdd) {
            // Calendar.MONTH is zero-based, so March gives 2 + 1 = 3. The new Trigger replaces the
            // shared companion one, so 9:05 on 14 March becomes "5 9 14 3 *".
            val c = Calendar.getInstance()
            min = c.get(Calendar.MINUTE)
            hour = c.get(Calendar.HOUR_OF_DAY)
            day = c.get(Calendar.DAY_OF_MONTH)
            month = c.get(Calendar.MONTH) + 1
            trigger = Trigger("time", time = "$min $hour $day $month *")
        } else {
            val time = arguments?.getString("time", null)
            if (time != null) {
                // Expects at least four space-separated fields, and only the month field may be
                // "*". For example, "30 7 1 * *" gives min 30, hour 7, day 1 and month 0.
                val times = time.split(" ")
                min = times[0].toInt()
                hour = times[1].toInt()
                day = times[2].toInt()
                if (times[3] == "*")
                    month = 0
                else month = times[3].toInt()
            } else {
                // If edit mode has no "time", the fields fall back to the current time and the
                // companion trigger is left unchanged.
                val c = Calendar.getInstance()
                min = c.get(Calendar.MINUTE)
                hour = c.get(Calendar.HOUR_OF_DAY)
                day = c.get(Calendar.DAY_OF_MONTH)
                month = c.get(Calendar.MONTH) + 1
            }
        }
    }

    override fun initView() {
        super.initView()
        initToolbar(binding.headView.toolBar)
        if (isAdd) binding.headView.title.setText(R.string.daily)
        else binding.headView.title.setText(R.string.edit_daily)
        binding.rlTime.setOnClickListener { doTime() }
        binding.rlDate.setOnClickListener { doDate() }
        setTime()
        setDate()
        binding.headView.done.setOnClickListener { doSave() }
        if (!isAdd) binding.remove.visible()
        binding.remove.setOnClickListener {
            EventBus.getDefault().post(TriggerEvent(trigger, msg = "TriggerDelete"))
            findNavController().popBackStack(R.id.sceneAdd, false)
        }
    }

    private fun setTime() {
        // Zero-pads both parts, so hour 7 and minute 5 show as "07:05".
        binding.time.text = "${String.format("%02d", hour)}:${String.format("%02d", min)}"
    }

    private fun setDate() {
        // Uses month as a direct index into the array, so month 0 picks the first entry and month
        // 12 needs at least 13 entries.
        val month_ = resources.getStringArray(R.array.month)
        binding.date.text = "${month_[month]} $day"
    }

    private fun doSave() {
        // Reverses the parse in initCreate, so min 0, hour 18, day 25, month 0 becomes "0 18 25 *
        // *". The !! throws if the trigger is still null.
        trigger!!.time =
            "$min $hour $day ${if (month == 0) "*" else month} *"
        if (isAdd) EventBus.getDefault().post(TriggerEvent(trigger, msg = "TriggerAdd"))
        else EventBus.getDefault().post(TriggerEvent(trigger, msg = "TriggerEdit"))
        findNavController().popBackStack(R.id.sceneAdd, false)
    }

    private fun doTime() {
        // Takes the minute before the hour, but the callback's Pair comes back as (hour, minute).
        val dialog = TimeDialog(context, min, hour)
        dialog.setListener(object : TimeDialog.TimerListener {
            override fun getTime(time: Pair<Int, Int>) {
                hour = time.first
                min = time.second
                setTime()
            }
        })
        dialog.show()
    }

    private fun doDate() {
        // The callback's Pair comes back as (month, day), the reverse of the constructor's order.
        val dialog = DateDialog(context, day, month)
        dialog.setListener(object : DateDialog.TimerListener {
            override fun getTime(time: Pair<Int, Int>) {
                month = time.first
                day = time.second
                setDate()
            }
        })
        dialog.show()
    }

    override fun onNavigationOnClick(view: View) {
        activity?.onBackPressed()
    }

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance. Add mode assigns it here,
         * while edit mode relies on it already being set.
         */
        var trigger: Trigger? = null
    }
}
