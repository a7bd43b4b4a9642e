/*
 * Offers the two timer kinds for a new trigger: tapping the weekly or daily row navigates to that
 * screen with isAdd set to true.
 */
package com.lorralix.meribee.rootview.smartview

import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.databinding.FragmentTiemrBinding
import com.lorralix.meribee.gone

class SmartTimerFragment : BaseFragment() {
    lateinit var binding: FragmentTiemrBinding

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentTiemrBinding.inflate(inflater)
        return binding.root
    }

    override fun initView() {
        super.initView()
        binding.headView.title.setText(R.string.add_trigger)
        initToolbar(binding.headView.toolBar)
        // The done button is hidden because this screen only routes on to another one.
        binding.headView.done.gone()
        binding.rlWeekly.setOnClickListener {
            val bundle = bundleOf(
                Pair("isAdd", true)
            )
            // Both rows send the same bundle; only the destination id differs.
            it.findNavController().navigate(R.id.weeklyDest, bundle)
        }
        binding.rlDaily.setOnClickListener {
            val bundle = bundleOf(
                Pair("isAdd", true)
            )
            it.findNavController().navigate(R.id.dailyDest, bundle)
        }
    }

    /**
     * The back arrow goes through the activity's back handling.
     */
    override fun onNavigationOnClick(navigation: View) {
        activity?.onBackPressed()
    }

}
