/*
 * Entry screen offering three add methods, each navigating to its own destination. Before showing
 * them, it reads the gateway id from the activity-scoped AddViewModel. If a client id was stored
 * for that gateway, it sends stopAddDevice with modes 1 and 3 for it.
 */
package com.lorralix.meribee.rootview.adddevice

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.databinding.FragmentAddTypeBinding
import com.lorralix.meribee.gone
import com.lorralix.meribee.utils.DataStoreUtils

class AddTypeFragment : BaseFragment() {
    lateinit var binding: FragmentAddTypeBinding
    lateinit var model: AddViewModel
    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentAddTypeBinding.inflate(inflater)
        return binding.root
    }

    override fun initData() {
        super.initData()
        // Scoping to the activity lets sibling fragments share currentGwId; activity!! throws if
        // the fragment is detached.
        model = ViewModelProvider(activity!!)[AddViewModel::class.java]
        val oldClientId =
            DataStoreUtils.getString("Add_Gateway_${model.currentGwId.value!!}", "")
        // With the default "" returned, nothing was stored, so no stop messages are sent.
        if (oldClientId.isNotEmpty()) {
            MyConfig.messageSend.stopAddDevice(oldClientId, 1, model.currentGwId.value!!)
            MyConfig.messageSend.stopAddDevice(oldClientId, 3, model.currentGwId.value!!)
        }
    }

    override fun initView() {
        super.initView()
        binding.head.done.gone()
        initToolbar(binding.head.toolBar)
        binding.head.title.setText(R.string.add_devices)
        binding.zgStandard.setOnClickListener {
            it.findNavController().navigate(R.id.toAddStandard)
        }
        binding.zgCode.setOnClickListener {
            it.findNavController().navigate(R.id.toAddCode)
        }
        binding.zgGreen.setOnClickListener {
            it.findNavController().navigate(R.id.toAddGreen)
        }
    }
}
