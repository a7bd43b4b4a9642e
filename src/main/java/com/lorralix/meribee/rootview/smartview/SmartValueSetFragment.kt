/*
 * Edits one numeric setting named by the "key" argument and returns it to the caller. initCreate
 * reads the key, the current value stored under that same key, the allowed range and a unit.
 * initView shows these and titles the screen for four known keys. On done it clamps the input into
 * the range and posts it with setFragmentResult, using the key as the request key and
 * "currentValue" as the bundle field. An empty key makes the screen leave at once.
 */
package com.lorralix.meribee.rootview.smartview

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.databinding.FragmentTransitionBinding

class SmartValueSetFragment : BaseFragment() {
    lateinit var binding: FragmentTransitionBinding

    var currentValue = 0
    var max = 0
    var min = 0
    var unit = ""
    var key = ""
    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentTransitionBinding.inflate(inflater)
        return binding.root
    }

    override fun initCreate() {
        super.initCreate()
        key = arguments?.getString("key")?:""
        // The value's argument name is the key itself. Bundle.getInt returns 0 for a missing name,
        // so these fallbacks of 10 apply only when there is no arguments bundle at all.
        currentValue = arguments?.getInt(key) ?: 10
        max = arguments?.getInt("max") ?: 10
        min = arguments?.getInt("min") ?: 10
        unit = arguments?.getString("unit") ?: "%"
    }

    override fun initView() {
        super.initView()
        initToolbar(binding.headView.toolBar)
        // Without a key there is no request key to post the result under, so the screen closes
        // before anything else is wired.
        if (key.isEmpty()){
            findNavController().navigateUp()
            return
        }
        // Keys other than these four keep the title the layout set.
        when(key){
            "size"->binding.headView.title.setText(R.string.step_size)
            "cctMax"->binding.headView.title.setText(R.string.max_color_temperature)
            "cctMin"->binding.headView.title.setText(R.string.min_color_temperature)
            "rate"->binding.headView.title.setText(R.string.rate)
        }

        binding.transition.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null)
                    binding.headView.done.isEnabled = s.toString().isNotEmpty()
            }

        })
        binding.transition.setText(currentValue.toString())
        // Switched off again because setText above has already fired the watcher and enabled done.
        binding.headView.done.isEnabled = false
        binding.headView.done.setOnClickListener {
            // Text that is not a number makes the click do nothing, and the screen stays open.
            currentValue = binding.transition.text.toString().toIntOrNull() ?: return@setOnClickListener
            // Both bounds of the shown range are applied; for example, max 100 and input 150 returns
            // 100.
            if ( currentValue> max) currentValue = max
            if ( currentValue< min) currentValue = min
            val bundle = bundleOf(
                Pair("currentValue", currentValue)
            )
            setFragmentResult(
                key,
                bundle
            )
            findNavController().navigateUp()
        }
        binding.unit.setText(unit)
        // For min 0 and max 100 this shows the range label followed by "0~100".
        binding.valueRange.text = "${getString(R.string.range_value)} $min~$max"
    }

    override fun onNavigationOnClick(navigation: View) {
        navigation.findNavController().navigateUp()
    }

    override fun onDestroy() {
        super.onDestroy()


    }


}
