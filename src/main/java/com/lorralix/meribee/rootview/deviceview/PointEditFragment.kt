/*
 * Lets the user create or edit one biorhythm point (name, start time, brightness level and colour
 * temperature) and hands the result back by posting it on the default EventBus before navigating
 * up. initData must run before initView: it builds the working `point` from the "point" argument,
 * or from defaults when that argument is absent, and collects the other points' start times.
 * initView loads the wheels and seek bars from that point, and their listeners write every change
 * straight back into it. doDone checks the name and the start time before posting, while the
 * delete button posts the point with an empty start time.
 */
package com.lorralix.meribee.rootview.deviceview

import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.lorralix.commonpart.views.ArrayWheelAdapter
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.LightType
import com.lorralix.meribee.bean.mqttpub.BiorhythmParams
import com.lorralix.meribee.databinding.FragmentPointEditBinding
import com.lorralix.meribee.gone
import com.lorralix.meribee.utils.DeviceTypeUtils
import com.lorralix.meribee.utils.ToastUtil
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

class PointEditFragment : BaseFragment() {

    val hourList = arrayListOf<Int>()
    val minList = arrayListOf<Int>()
    var hour = 0
    var min = 0
    var point: BiorhythmParams.BiorhythmPoint? = null
    var timeArray = arrayListOf<String>()
    var position: Int? = null
    var isAdd = false

    lateinit var viewModel: DeviceViewModel
    lateinit var binding: FragmentPointEditBinding

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentPointEditBinding.inflate(inflater)
        return binding.root
    }

    override fun initData() {
        super.initData()
        // The view model is scoped to DeviceActivity, so it is shared with the other screens of
        // that activity; for a DIM light the colour temperature row is hidden, and doDone reads
        // that visibility to drop the colour temperature.
        viewModel = ViewModelProvider(activity as DeviceActivity)[DeviceViewModel::class.java]
        viewModel.device.observe(viewLifecycleOwner) {
            when (DeviceTypeUtils.getLightType(it)) {
                LightType.DIM -> {
                    binding.rlCct.gone()
                }

                else -> {}
            }
        }
        with(arguments) {
            val list: BiorhythmParams.BiorhythmPoint? =
                this?.get("point") as BiorhythmParams.BiorhythmPoint?
            timeArray = arguments?.getStringArrayList("times") ?: arrayListOf()
            if (list != null) {
                // A new BiorhythmPoint is built from the argument's fields, so the slider and name
                // edits change this object and not the one passed in.
                point = list.run {
                    BiorhythmParams.BiorhythmPoint(
                        colorTemperature,
                        enable,
                        level,
                        name,
                        startTime
                    )
                }
            }
        }
        // Add mode holds exactly when no "point" argument was given.
        isAdd = point == null
        for (i in 0 until 24) {
            hourList.add(i)
        }
        for (i in 0 until 60) {
            minList.add(i)
        }
        if (isAdd) {
            val calendar = Calendar.getInstance()
            min = calendar.get(Calendar.MINUTE)
            hour = calendar.get(Calendar.HOUR_OF_DAY)
            // Defaults are 4500 K, enabled, level 50 and an empty name; this start time is
            // unpadded (9:05 gives "9:5"), but doDone rebuilds it before posting.
            point = BiorhythmParams.BiorhythmPoint(4500, true, 50, "", "${hour}:${min}")
        } else {
            // Expects "H:M"; the parts become wheel indexes directly, because both lists start at
            // 0.
            point!!.startTime.split(":").run {
                hour = this[0].toInt()
                min = this[1].toInt()
            }
        }
    }

    override fun onEnterAnimationEnd() {
        super.onEnterAnimationEnd()
        println("onEnterAnimationEnd")

    }

    override fun initView() {
        super.initView()
        binding.headView.let { head ->
            head.title.setText(if (isAdd) R.string.add_point else R.string.edit_point)
            head.done.setOnClickListener { doDone() }
            val toolbar = head.toolBar
            initToolbar(toolbar)
        }
        if (!isAdd) {
            binding.pointName.setText(point?.name)
        } else {
            binding.delete.gone()
        }
        binding.hourWheel.setCyclic(false)
        binding.minWheel.setCyclic(false)

        binding.hourWheel.setDividerColor(requireContext().getColor(R.color.White10))
        binding.hourWheel.setTextColorCenter(requireContext().getColor(R.color.white))
        binding.hourWheel.setTextColorOut(requireContext().getColor(R.color.grayText))
        binding.minWheel.setDividerColor(requireContext().getColor(R.color.White10))
        binding.minWheel.setTextColorCenter(requireContext().getColor(R.color.white))
        binding.minWheel.setTextColorOut(requireContext().getColor(R.color.grayText))
        binding.hourWheel.setAdapter(ArrayWheelAdapter(hourList))
        binding.minWheel.setAdapter(ArrayWheelAdapter(minList))
        binding.minWheel.currentItem = min
        binding.hourWheel.currentItem = hour
        binding.brValue.text = getString(R.string.value_percent, point?.level ?: 50)
        binding.sbBr.progress = point?.level ?: 50
        var progress: Int? = point?.colorTemperature
        if (progress != null) {
            // Maps kelvin to a slider step as (K − 2200) / 50, so 4500 gives 46 and anything below
            // 2250 gives 0; a null temperature also leaves the slider at 0.
            if (progress < 2250) progress = 0 else progress = (progress - 2200) / 50
        }
        binding.cctValue.text =
            getString(R.string.cct_format, point?.colorTemperature ?: 4500)
        binding.sbCct.progress = progress ?: 0

        binding.sbCct.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
                // Inverse of the mapping above: step 46 gives 4500, while step 0 gives 2200, which
                // is raised to 2222.
                var temperature = i * 50 + 2200
                if (temperature < 2222) temperature = 2222
                binding.cctValue.text = getString(R.string.cct_format, temperature)
                point?.colorTemperature = temperature
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        binding.sbBr.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
                binding.brValue.text = getString(R.string.value_percent, i)
                // The brightness level is the raw slider progress, with no scaling.
                point?.level = i
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        binding.delete.setOnClickListener {
            // The only difference from a save is the empty start time on the posted point.
            point?.startTime = ""
            EventBus.getDefault().post(point)
            findNavController().navigateUp()
        }
    }

    /**
     * Back leaves without posting, so in edit mode the caller's point stays as it was.
     */
    override fun onNavigationOnClick(view: View) {
        findNavController().navigateUp()
    }

    private fun doDone() {
        val name = binding.pointName.text.toString().trim()
        if (name.isEmpty()) {
            ToastUtil.showToast(R.string.no_point_name_tip)
            return
        } else {
            point?.name = name
        }
        val mins = binding.minWheel.currentItem
        val hour = binding.hourWheel.currentItem
        // When the CCT row is hidden (DIM lights), the point is sent with no colour temperature.
        if (binding.rlCct.visibility != View.VISIBLE) {
            point?.colorTemperature = null
        }
        // Only the minutes are zero-padded: hour 7 and minute 5 give "7:05". The duplicate check
        // compares this exact string, so the entries in timeArray must use the same format.
        val min = String.format("%02d", mins)
        val startTime = "${hour}:${min}"
        // The start time is stored before the duplicate check, so a rejected time stays in `point`
        // until the next attempt.
        point?.startTime = startTime
        if (timeArray.contains(startTime)) {
            ToastUtil.showToast(R.string.same_start_time_tip)
            return
        }
        EventBus.getDefault().post(point)
        findNavController().navigateUp()
    }
}
