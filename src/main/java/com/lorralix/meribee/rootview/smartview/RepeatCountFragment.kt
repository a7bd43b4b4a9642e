/*
 * Lets the user set a repeat count, or choose "keep", and returns the value to the caller as the
 * fragment result "count". The value 0xffff stands for keep. Any other accepted value must lie
 * between 1 and 0xfffe. The text field and the keep toggle both update count, and doDone checks
 * the result before sending it back.
 */
package com.lorralix.meribee.rootview.smartview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.setFragmentResult
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.databinding.FragmentRepeatcountBinding
import com.lorralix.meribee.utils.ToastUtil

class RepeatCountFragment : BaseFragment() {
    lateinit var binding: FragmentRepeatcountBinding
    var count = 1
    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentRepeatcountBinding.inflate(inflater)
        return binding.root
    }

    override fun initCreate() {
        super.initCreate()
        // Falls back to 0 when there are no arguments or no "count" key. A 0 is shown as is, and
        // Done then rejects it as out of range.
        count = arguments?.getInt("count") ?: 0
    }

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()
        binding.headView.done.setOnClickListener { doDone() }
        initToolbar(binding.headView.toolBar)
        binding.headView.title.setText(R.string.repeat_count)
        binding.repeatEt.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Puts the cursor after the existing digits so the user can edit from the end.
                binding.repeatEt.setSelection(binding.repeatEt.text.length)
            }
        }
        // An incoming count of 0xffff means keep. The field is then locked and shows "1" so that
        // it holds a usable value if keep is turned off.
        if (count < 0xffff) {
            binding.repeatEt.setText("${count}")
            binding.repeatEt.isEnabled = true
        } else {
            binding.repeatEt.setText("1")
            binding.keep.setImageResource(R.mipmap.select_circle)
            binding.keep.isSelected = true
            binding.repeatEt.isEnabled = false
        }
        binding.llKeep.setOnClickListener {
            binding.keep.isSelected = !binding.keep.isSelected
            binding.keep.setImageResource(if (binding.keep.isSelected) R.mipmap.select_circle else R.mipmap.select_un)
            if (binding.keep.isSelected) {
                count = 0xffff
                binding.repeatEt.isEnabled = false
            } else {
                // When keep is turned off with an empty field, the field is reset to "1" before
                // count is read from it.
                if (binding.repeatEt.text.toString().isEmpty()) {
                    binding.repeatEt.setText("1")
                }
                count = binding.repeatEt.text.toString().toIntOrNull() ?: 0
                binding.repeatEt.isEnabled = true
            }
        }
    }

    private fun doDone() {
        if (binding.keep.isSelected) {
            count = 0xffff
        } else {
            // An empty field closes nothing and shows no toast.
            if (binding.repeatEt.text.toString().isEmpty()) return
            count = binding.repeatEt.text.toString().toIntOrNull() ?: 0
            // 0xffff is excluded here because it is reserved for keep. Text that cannot be parsed
            // becomes 0 and is rejected.
            if (count < 1 || count > 0xfffe) {
                ToastUtil.showToast(R.string.out_range)
                return
            }
        }
        val bundle = Bundle()
        bundle.putInt("count", count)
        // The result is sent before going back, so the listener registered for "count" receives
        // it.
        setFragmentResult("count", bundle)
        activity?.onBackPressed()
    }

    override fun onNavigationOnClick(view: View) {
        activity?.onBackPressed()
    }
}
