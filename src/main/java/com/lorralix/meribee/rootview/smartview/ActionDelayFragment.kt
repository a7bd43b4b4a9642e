/*
 * Lets the user pick a delay as hours, minutes, seconds and, in one mode, milliseconds, then hands
 * it back to the previous screen as a fragment result. initCreate reads the starting value and
 * mode from the arguments and fills the wheel value lists. initData splits the value into four
 * parts, and initView shows them on three wheels and a text field. The listeners write each change
 * back into the shared part fields, and doDone combines them according to the mode, posts the
 * result and goes back.
 */
package com.lorralix.meribee.rootview.smartview

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.setFragmentResult
import com.contrarywind.listener.OnItemSelectedListener
import com.lorralix.commonpart.views.ArrayWheelAdapter
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.databinding.FragmentActionDelayBinding
import com.lorralix.meribee.gone

class ActionDelayFragment : BaseFragment() {

    lateinit var binding: FragmentActionDelayBinding

    /**
     * Wheel values start at zero and rise by one, so a wheel's selected index is also its value
     * and is stored directly.
     */
    val hourList = ArrayList<Int>()
    val minList = ArrayList<Int>()
    val secondList = ArrayList<Int>()
    /**
     * These parts are shared state: initData sets them, the wheel and text listeners update them,
     * and doDone reads them.
     */
    var hour = 0
    var min = 0
    var second = 0
    var millisecond = 0
    var delay = 0
    /**
     * Mode 0, 1 or 2 selects the title, whether the millisecond input is shown, and the unit and
     * result key in doDone.
     */
    var type = 0

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentActionDelayBinding.inflate(inflater)
        return binding.root
    }

    override fun initCreate() {
        super.initCreate()
        // With no arguments both default to 0, a zero delay in mode 0.
        delay = arguments?.getInt("delay") ?: 0
        type = arguments?.getInt("delayType") ?: 0
        // Hours cover 0 to 23; minutes and seconds cover 0 to 59.
        for (i in 0 until 24) {
            hourList.add(i)
        }
        for (i in 0 until 60) {
            minList.add(i)
            secondList.add(i)
        }
    }

    override fun initData() {
        super.initData()
        // The input is split as milliseconds, e.g. 3723456 gives 456 ms, 3723 % 60 = 3 s, 62 % 60
        // = 2 min and 62 / 60 = 1 h.
        millisecond = delay % 1000
        second = delay / 1000 % 60
        min = delay / 1000 / 60 % 60
        hour = (delay / 1000 / 60) / 60
    }

    override fun initView() {
        super.initView()
        binding.headView.done.setOnClickListener {
            doDone()
        }
        initToolbar(binding.headView.toolBar)
        // Any other mode leaves the title as the layout sets it.
        when (type) {
            0 -> {
                binding.headView.title.setText(R.string.then_delay)
            }
            1 -> {
                binding.headView.title.setText(R.string.transition_time)
            }
            2 -> {
                binding.headView.title.setText(R.string.delay)
            }
        }

        binding.hourWheel.isCyclic = false
        binding.minWheel.isCyclic = false
        binding.secondWheel.isCyclic = false
        binding.hourWheel.adapter = ArrayWheelAdapter(hourList)
        binding.minWheel.adapter = ArrayWheelAdapter(minList)
        binding.secondWheel.adapter = ArrayWheelAdapter(secondList)
        binding.hourWheel.setDividerColor(requireContext().getColor(R.color.White10))
        binding.hourWheel.setTextColorCenter(requireContext().getColor(R.color.white))
        binding.hourWheel.setTextColorOut(requireContext().getColor(R.color.grayText))
        binding.minWheel.setDividerColor(requireContext().getColor(R.color.White10))
        binding.minWheel.setTextColorCenter(requireContext().getColor(R.color.white))
        binding.minWheel.setTextColorOut(requireContext().getColor(R.color.grayText))
        binding.secondWheel.setDividerColor(requireContext().getColor(R.color.White10))
        binding.secondWheel.setTextColorCenter(requireContext().getColor(R.color.white))
        binding.secondWheel.setTextColorOut(requireContext().getColor(R.color.grayText))
        // The wheels start on the parts from initData, so those fields must be set before this
        // runs.
        binding.hourWheel.currentItem = hour
        binding.minWheel.currentItem = min
        binding.secondWheel.currentItem = second
        binding.hour.text = "${hour}${getString(R.string.hour_abb)}"
        binding.minute.text = "${min}${getString(R.string.minute_abb)}"
        binding.seconds.text = "${second}${getString(R.string.second_abb)}"
        binding.millisecond.text = "${millisecond}${getString(R.string.millisecond_abb)}"
        binding.hourWheel.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                hour = index
                try {
                    binding.hour.text = "$hour${getString(R.string.hour_abb)}"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        binding.minWheel.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                min = index
                try {
                    binding.minute.text = "$min${getString(R.string.minute_abb)}"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        binding.secondWheel.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                second = index
                try {
                    binding.seconds.text = "$second${getString(R.string.second_abb)}"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        // The field starts with the current millisecond part, and the watcher is added after this
        // so the initial text does not trigger it.
        binding.millisecondEt.setText("" + millisecond)
        binding.millisecondEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Empty text and text that does not parse as an Int, such as too many digits, both
            // reset the part to 0.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (s.toString().isNotEmpty()) {
                        millisecond = s.toString().toIntOrNull() ?: 0
                        binding.millisecond.text = "$millisecond${getString(R.string.millisecond_abb)}"
                    } else {
                        millisecond = 0
                        binding.millisecond.text = "$millisecond${getString(R.string.millisecond_abb)}"
                    }
                }
            }
        })
        // Modes 1 and 2 produce whole seconds, so the millisecond input and label are hidden.
        if (type == 1 || type == 2) {
            binding.clMs.gone()
            binding.millisecond.gone()
        }
    }

    private fun doDone() {
        when (type) {
            0 -> {
                // Mode 0 returns milliseconds, e.g. 1 h 2 min 3 s 456 ms gives 3600000 + 120000 +
                // 3000 + 456 = 3723456.
                delay = hour * 60 * 60 * 1000 + min * 60 * 1000 + second * 1000 + millisecond
                val bundle = Bundle()
                bundle.putInt("delay", delay)
                setFragmentResult("delay", bundle)
            }
            1 -> {
                // Mode 1 returns seconds capped at 65535, e.g. 18 h 12 min 16 s gives 65536 and is
                // returned as 65535.
                delay = hour * 60 * 60 + min * 60 + second
                if (delay > 65535) {
                    delay = 65535
                }
                val bundle = Bundle()
                bundle.putInt("transition", delay)
                setFragmentResult("transition", bundle)
            }
            2 -> {
                // Mode 2 uses the same key as mode 0 but the value is in seconds and has no cap.
                delay = hour * 60 * 60 + min * 60 + second
                val bundle = Bundle()
                bundle.putInt("delay", delay)
                setFragmentResult("delay", bundle)
            }
        }

        // The screen closes after the result is posted; for any other mode it closes without
        // posting one.
        activity?.onBackPressed()
    }

    /**
     * The toolbar's back button closes the screen without posting a result, so the caller's value
     * stays unchanged.
     */
    override fun onNavigationOnClick(view: View) {
        activity?.onBackPressed()
    }
}
