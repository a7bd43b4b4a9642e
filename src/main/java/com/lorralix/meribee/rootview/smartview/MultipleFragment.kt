/*
 * Lets the user pick several lights or sockets from one screen and passes their IDs on to the next
 * step. The list comes from SectionDeviceUtils.handleLightDevice over DeviceManager.allDevices for
 * the given type, and it mixes header rows with device rows. Each row's isSelect flag is the
 * selection state, and the item click, select-all and next handlers all change or read it.
 * hasSelect then recomputes the select-all and next button state from those flags. The binding
 * must be inflated in initRootView before initData or initView touch it.
 */
package com.lorralix.meribee.rootview.smartview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.findNavController
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.MultipleAdapter
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.SectionDevice
import com.lorralix.meribee.databinding.FragmentMultipleBinding
import com.lorralix.meribee.gone
import com.lorralix.meribee.utils.SectionDeviceUtils
import com.lorralix.meribee.visible

class MultipleFragment : BaseFragment() {
    lateinit var binding: FragmentMultipleBinding
    lateinit var adapter: MultipleAdapter
    /**
     * Device kind, read from the "type" argument: 0 shows the no-light empty tip, and any other
     * value shows the no-socket tip. It is also forwarded to the next destination.
     */
    var type = 0
    var smart = 0
    /**
     * IDs that start out selected when the list is rebuilt. The next button clears and refills
     * this list before navigating.
     */
    var selectIds = arrayListOf<String>()
    private val sectionDevices = arrayListOf<SectionDevice>()
    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentMultipleBinding.inflate(inflater)
        return binding.root
    }

    override fun initCreate() {
        super.initCreate()
        type = arguments?.getInt("type") ?: 0
        smart = arguments?.getInt("smart") ?: 0
    }

    override fun initData() {
        super.initData()
        sectionDevices.clear()
        // Rebuilds the list in place rather than replacing it, because the adapter holds this same
        // list instance.
        sectionDevices.addAll(SectionDeviceUtils.handleLightDevice(requireContext(), DeviceManager.allDevices, type))
        sectionDevices.forEach {
            // Restores earlier selections by device ID. Rows whose device is null come out
            // unselected unless selectIds holds a null.
            it.isSelect = selectIds.contains(it.device?.deviceID)
        }
        if (sectionDevices.isEmpty()) {
            binding.emptyView.clEmpty.visible()
            binding.rcv.gone()
            binding.rlSelect.gone()
        } else {
            binding.emptyView.clEmpty.gone()
            binding.rcv.visible()
            binding.rlSelect.visible()
        }
    }

    override fun initView() {
        super.initView()
        binding.headView.done.gone()
        initToolbar(binding.headView.toolBar)
        if (type == 0) {
            binding.emptyView.emptyTip.setText(R.string.no_light_in_gateway)
        } else {
            binding.emptyView.emptyTip.setText(R.string.no_socket_in_gateway)
        }
        binding.headView.title.setText(R.string.multiple_selection)
        adapter = MultipleAdapter(R.layout.item_head2, R.layout.item_add_device, sectionDevices)
        adapter.addFooterView(View.inflate(context, R.layout.item_foot, null))
        binding.rcv.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val sectionDevice = sectionDevices[position]
            // Header rows cannot be selected, so a tap on one is ignored.
            if (sectionDevice.isHeader) return@setOnItemClickListener
            sectionDevice.isSelect = !sectionDevice.isSelect
            adapter.notifyItemChanged(position)
            hasSelect()
        }
        binding.next.isEnabled = false
        binding.selectAll.setOnClickListener {
            binding.selectAll.isSelected = !binding.selectAll.isSelected
            // Header rows get the flag too. hasSelect and the next button skip headers, so this
            // has no effect on them.
            sectionDevices.forEach { device ->
                device.isSelect = binding.selectAll.isSelected
            }
            hasSelect()
            adapter.notifyDataSetChanged()
        }
        binding.next.setOnClickListener {
            selectIds.clear()
            sectionDevices.forEach { device ->
                if (!device.isHeader && device.isSelect) {
                    // A device with a null ID is passed on as an empty string.
                    selectIds.add(device.device?.deviceID ?: "")
                }
            }
            val bundle = Bundle()
            bundle.putStringArrayList("deviceIds", selectIds)
            bundle.putInt("type", type)
            findNavController().navigate(R.id.multipleDeviceActionDest, bundle)
        }
        hasSelect()
    }

    /**
     * Counts the selected non-header rows and sets the button state from that count.
     */
    private fun hasSelect() {
        var hasSelect = 0
        sectionDevices.forEach {
            if (!it.isHeader && it.isSelect) {
                hasSelect++
            }
        }

        if (hasSelect == 0) {
            binding.selectAll.isSelected = false
            binding.next.isEnabled = false
        } else if (hasSelect < sectionDevices.size - 1) {//去掉header
            binding.selectAll.isSelected = false
            binding.next.isEnabled = true
        } else {
            binding.selectAll.isSelected = true
            binding.next.isEnabled = true
        }
    }

    override fun onNavigationOnClick(view: View) {
        activity?.onBackPressed()
    }
}
