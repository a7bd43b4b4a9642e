/*
 * Lists the gateway's devices, grouped under headers, so the user can pick one as a trigger,
 * condition or action for a smart scene, and navigates onward with the choice. The `smart` mode
 * read from the arguments decides the title, whether the multiple-selection button shows, and is
 * forwarded in every navigation bundle. `sectionDevices` is filled by `initData` and is the same
 * list handed to the adapter in `initView`. A tap on a device opens the action screen directly, or
 * first a sensor-type dialog for four-in-one sensors.
 */
package com.lorralix.meribee.rootview.smartview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.findNavController
import com.lorralix.commonpart.dialogs.ItemDialog
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.SectionDeviceAdapter
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.SectionDevice
import com.lorralix.meribee.bean.SensorType
import com.lorralix.meribee.databinding.FragmentSceneDeviceBinding
import com.lorralix.meribee.gone
import com.lorralix.meribee.utils.DeviceTypeUtils
import com.lorralix.meribee.utils.SectionDeviceUtils
import com.lorralix.meribee.visible

class SmartDeviceFragment : BaseFragment() {
    lateinit var binding: FragmentSceneDeviceBinding
    lateinit var adapter: SectionDeviceAdapter
    /**
     * Mode from the "smart" argument: 0 adds a trigger, 1 a condition, 2 an action.
     */
    var smart: Int = 0

    /**
     * The adapter is given this same list, and `initData` clears and refills it in place, so both
     * keep working on one list.
     */
    val sectionDevices = ArrayList<SectionDevice>()
    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentSceneDeviceBinding.inflate(inflater)
        return binding.root
    }

    override fun initCreate() {
        super.initCreate()
        // Missing arguments fall back to 0, the trigger mode.
        smart = arguments?.getInt("smart") ?: 0

    }

    override fun initData() {
        super.initData()
        sectionDevices.clear()
        // Builds the header and device rows for the current mode from all known devices. It reads
        // `binding`, so `initRootView` must already have run.
        sectionDevices.addAll(SectionDeviceUtils.handleDevice(requireContext(),DeviceManager.allDevices,smart))
        // An empty result hides the list and shows the empty-state view instead.
        if (sectionDevices.isEmpty()){
            binding.emptyView.clEmpty.visible()
            binding.rcv.gone()
        }else{
            binding.emptyView.clEmpty.gone()
            binding.rcv.visible()
        }
    }

    override fun initView() {
        super.initView()
        binding.headView.done.setText(R.string.multiple)
        binding.headView.done.setOnClickListener {
            doMultiple()
        }
        initToolbar(binding.headView.toolBar)
        binding.emptyView.emptyTip.setText(R.string.no_device_in_gateway)
        // A `smart` value other than 0, 1 or 2 keeps the title from the layout and leaves the
        // multiple button visible.
        when (smart) {
            0 -> {
                binding.headView.title.setText(R.string.add_trigger)
                // The multiple button is hidden for triggers and conditions, so `doMultiple` can
                // only be reached in action mode or with an unmatched `smart` value.
                binding.headView.done.gone()
            }

            1 -> {
                binding.headView.title.setText(R.string.add_condition)
                binding.headView.done.gone()
            }

            2 -> {
                binding.headView.title.setText(R.string.add_action)
            }
        }
        adapter = SectionDeviceAdapter(R.layout.item_head2, R.layout.item_add_device, sectionDevices)
        val footV = View.inflate(context, R.layout.item_foot, null)
        adapter.addFooterView(footV)
        binding.rcv.adapter = adapter
        // Header rows ignore clicks. A four-in-one sensor first asks which of its sensors to use,
        // and any other device goes straight to the action screen. If the row has no device,
        // `deviceId` is sent as an empty string.
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = sectionDevices[position]
            if (item.isHeader) {
                return@setOnItemClickListener
            }
            if (DeviceTypeUtils.getSensorType(item.device) == SensorType.Sensor4In1){
                showType(item)
            }else{
                val bundle = Bundle()
                bundle.putString("deviceId", item.device?.deviceID ?: "")
                bundle.putInt("smart", smart)
                findNavController().navigate(R.id.deviceActionDest, bundle)
            }

        }
    }

    fun showType(sectionDevice: SectionDevice){
        val itemStr = arrayListOf<String>()
        itemStr.add(getString(R.string.motion_sensor))
        itemStr.add(getString(R.string.temperature_sensor))
        itemStr.add(getString(R.string.humidity_sensor))
        itemStr.add(getString(R.string.illumination_sensor))
        val dialog = ItemDialog(context, itemStr, getString(R.string.select_sensor_type))
        dialog.show()
        dialog.setListener(object : ItemDialog.ItemDialogListener {
            override fun onItemClick(position: Int, item: String) {
                // The dialog position maps straight to `sensorType` in list order. For example,
                // tapping the third entry (humidity) gives 2, and any position out of range falls
                // back to 0 (motion).
                val sensorType = when (position) {
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    else -> 0
                }
                val bundle = Bundle()
                bundle.putString("deviceId", sectionDevice.device?.deviceID?:"")
                bundle.putInt("smart", smart)
                bundle.putInt("sensorType", sensorType)
                findNavController().navigate(R.id.deviceActionDest, bundle)
            }
        })
    }

    private fun doMultiple() {
        val itemStr = ArrayList<String>()
        itemStr.add(getString(R.string.lights))
        itemStr.add(getString(R.string.sockets))
        val dlg = ItemDialog(context, itemStr, getString(R.string.multiple_selection))
        dlg.setListener(object : ItemDialog.ItemDialogListener {
            override fun onItemClick(position: Int, item: String) {
                // The choice is matched by its label text, not its position. Lights send type 0,
                // sockets send type 1, and any other label navigates nowhere.
                if (item == getString(R.string.lights)) {
                    val bundle = Bundle()
                    bundle.putInt("type", 0)
                    bundle.putInt("smart", smart)
                    findNavController().navigate(R.id.multipleDest, bundle)
                } else if (item == getString(R.string.sockets)) {
                    val bundle = Bundle()
                    bundle.putInt("type", 1)
                    bundle.putInt("smart", smart)
                    findNavController().navigate(R.id.multipleDest, bundle)
                }
            }
        })
        dlg.show()
    }

    override fun onNavigationOnClick(view: View) {
        activity?.onBackPressed()
    }


}
