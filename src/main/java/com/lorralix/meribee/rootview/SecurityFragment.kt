/*
 * Security screen that, for now, only inflates the home layout binding and adds nothing to the
 * base view setup.
 */
package com.lorralix.meribee.rootview

import android.view.LayoutInflater
import android.view.View
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.databinding.FragmentHomeBinding

class SecurityFragment : BaseFragment() {

    lateinit var binding: FragmentHomeBinding

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentHomeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        super.initView()
    }

}
