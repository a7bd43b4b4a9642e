/*
 * Lets the user pick between gradual mode, stored as 0, and a delay mode whose value is a minute
 * count chosen on a wheel of 15 to 100. initData reads the incoming mode and fills the wheel
 * values, and initView needs both to preset the wheel, the selection marks and the tip text. Tab
 * clicks and wheel scrolls keep mode in step with what is shown. Done posts the final mode as a
 * ModeEvent on the default EventBus and navigates back.
 */
package com.lorralix.meribee.rootview.deviceview

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.findNavController
import com.lorralix.commonpart.views.ArrayWheelAdapter
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.databinding.FragmentChangeModeBinding
import com.lorralix.meribee.event.ModeEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.visible
import org.greenrobot.eventbus.EventBus

class ChangeModeFragment : BaseFragment() {
    lateinit var binding: FragmentChangeModeBinding
    /**
     * 0 means gradual; any other value is a minute count taken from minnues.
     */
    var mode = 0
    /**
     * Holds 15 through 100, so index i holds i + 15.
     */
    val minnues = arrayListOf<Int>()

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentChangeModeBinding.inflate(inflater)
        return binding.root
    }

    override fun initData() {
        super.initData()
        // A missing argument falls back to 0, the gradual mode.
        mode = arguments?.getInt("mode") ?: 0

        for (i in 15..100) {
            minnues.add(i)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        initToolbar(binding.headView.toolBar)
        binding.headView.done.setOnClickListener { doDone() }
        binding.headView.title.setText(R.string.change_mode)

        binding.hourWheel.setCyclic(false)
        binding.hourWheel.setAdapter(ArrayWheelAdapter(minnues))
        binding.hourWheel.setDividerColor(requireContext().getColor(R.color.White10))
        binding.hourWheel.setTextColorCenter(requireContext().getColor(R.color.white))
        binding.hourWheel.setTextColorOut(requireContext().getColor(R.color.grayText))

        // A delay mode maps back to its wheel index by subtracting 15, e.g. mode 40 gives
        // currentItem 25, and minnues[25] is 40.
        if (mode == 0) {
            binding.gradualSelect.visible()
            binding.hourWheel.currentItem = 0
            // Preset to 15 so the hidden tip matches the wheel at index 0.
            binding.makeChange.text = getString(R.string.chage_delay_tip, 15)
            binding.lltime.gone()
            binding.makeChange.gone()
        } else {
            binding.delaySelect.visible()
            binding.hourWheel.currentItem = mode - 15
            binding.makeChange.text = getString(R.string.chage_delay_tip, mode)
            binding.lltime.visible()
            binding.makeChange.visible()
        }

        // Gradual drops the minute count but leaves the wheel where it was.
        binding.rlModeGradual.setOnClickListener {
            mode = 0
            binding.gradualSelect.visible()
            binding.delaySelect.gone()
            binding.lltime.gone()
            binding.makeChange.gone()
        }

        binding.rlModeDuration.setOnClickListener {
            // Takes the minutes the wheel shows, so going back to the delay tab restores the last
            // position.
            mode = minnues[binding.hourWheel.currentItem]
            binding.gradualSelect.gone()
            binding.delaySelect.visible()
            binding.makeChange.text = getString(R.string.chage_delay_tip, mode)
            binding.lltime.visible()
            binding.makeChange.visible()
        }

        // While the delay mark is visible a scroll also changes mode; otherwise it only refreshes
        // the tip.
        binding.hourWheel.setOnItemSelectedListener { index ->
            if (binding.delaySelect.visibility == View.VISIBLE) {
                mode = minnues[index]
            }
            binding.makeChange.text = getString(R.string.chage_delay_tip, minnues[index])
        }

    }

    override fun onNavigationOnClick(view: View) {
        findNavController().navigateUp()
    }

    private fun doDone() {
        println("mode =$mode")
        // Subscribers get the mode as it stands at this moment, then the screen closes.
        EventBus.getDefault().post(ModeEvent(mode))
        findNavController().navigateUp()
    }
}
