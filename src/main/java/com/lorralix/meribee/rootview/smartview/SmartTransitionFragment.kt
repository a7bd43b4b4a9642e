/*
 * Edits a transition time and hands it back to the previous screen. The starting value comes from
 * the "transitionTime" argument. On done, the typed number is posted with setFragmentResult, using
 * "transitionTime" as both the request key and the bundle key, and then the screen pops itself.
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

class SmartTransitionFragment : BaseFragment() {
    lateinit var binding: FragmentTransitionBinding

    var currentTransition = 0
    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentTransitionBinding.inflate(inflater)
        return binding.root
    }

    override fun initCreate() {
        super.initCreate()
        // Stays 0 when no arguments bundle is attached.
        currentTransition = arguments?.getInt("transitionTime") ?: 0
    }

    override fun initView() {
        super.initView()
        initToolbar(binding.headView.toolBar)
        binding.headView.title.setText(R.string.transition_time)
        binding.transition.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Done is usable only while the field holds text; whether that text is a number is
            // settled on click.
            override fun afterTextChanged(s: Editable?) {
                if (s != null)
                    binding.headView.done.isEnabled = s.toString().isNotEmpty()
            }

        })
        binding.transition.setText(currentTransition.toString())
        // The watcher is added before setText, so setText above has already enabled done; it is
        // switched off again here and stays off until the user edits.
        binding.headView.done.isEnabled = false
        binding.headView.done.setOnClickListener {
            // Text that is not a number falls back to 0.
            val tempTransition = binding.transition.text.toString().toIntOrNull() ?: 0
            // Values above 0xffff are replaced by 0, not clamped: 65535 stays 65535, 70000 becomes
            // 0, and a negative such as -5 passes through unchanged.
            currentTransition = if (tempTransition > 0xffff) 0 else tempTransition
            val bundle = bundleOf(
                Pair("transitionTime", currentTransition)
            )
            setFragmentResult(
                "transitionTime",
                bundle
            )
            findNavController().navigateUp()
        }
    }

    override fun onNavigationOnClick(navigation: View) {
        navigation.findNavController().navigateUp()
    }

    override fun onDestroy() {
        super.onDestroy()


    }


}
