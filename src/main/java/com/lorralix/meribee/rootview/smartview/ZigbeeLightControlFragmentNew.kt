/*
 * Builds a tabbed light-control page for one device inside a Zigbee scene, with one pager page and
 * one tab icon per control. initCreate reads the arguments. initView sets up the header and, when
 * DeviceManager knows the device, calls initDeviceView. initDeviceView picks the pages from the
 * device type and light type, then links them to the tab bar. currentIndex records which tab to
 * select and is applied again when the fragment's animation starts. Saving posts a
 * SceneDeviceEvent and pops back to the scene screen.
 */
package com.lorralix.meribee.rootview.smartview

import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lorralix.commonpart.utils.LogUtils
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.ViewPagerAdapter
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.DeviceType
import com.lorralix.meribee.bean.LightType
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.databinding.FragmentLightControlNewBinding
import com.lorralix.meribee.event.SceneDeviceEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.rootview.deviceview.BaseDeviceFragment
import com.lorralix.meribee.rootview.deviceview.LightBrFragment
import com.lorralix.meribee.rootview.deviceview.LightColorsFragment
import com.lorralix.meribee.rootview.deviceview.LightSwitchFragment
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.utils.DeviceTypeUtils
import org.greenrobot.eventbus.EventBus

open class ZigbeeLightControlFragmentNew : BaseDeviceFragment() {
    lateinit var binding: FragmentLightControlNewBinding
    /**
     * Set to 1 when there is more than one tab and updated on every tab selection;
     * onAnimationStart selects the tab at this index.
     */
    var currentIndex = 0

    var isAdd = false
    var deviceId = ""
    var gatewayId = ""

    override fun initCreate() {
        super.initCreate()
        isAdd = arguments?.getBoolean("isAdd", false) ?: false
        deviceId = arguments?.getString("deviceId", "") ?: ""
        // Stays empty when no device is found for deviceId.
        gatewayId = DeviceManager.getDevice(deviceId)?.gwId ?: ""
    }

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentLightControlNewBinding.inflate(inflater)
        return binding.root
    }

    fun initDeviceView(device: Device) {
        showOffline(deviceId)
        binding.headView.title.text = DeviceNameUtils.getDeviceName(deviceId, requireContext())
        // The switch page is always the first tab, so a page count below 2 means only the switch
        // control exists.
        val fragmentList = arrayListOf<Fragment>(
            LightSwitchFragment(deviceId, gatewayId)
        )
        // This list runs in parallel with fragmentList: the mediator reads iconList[position] for
        // each pager position, so both lists must be added to in the same order and stay the same
        // length.
        val iconList = arrayListOf(
            R.drawable.control_switch_selector
        )
        // Example: a DIM light gets switch and brightness (2 tabs), a CCT or RGBCCT light gets
        // switch, brightness and colors (3 tabs), and any other light type or device type keeps
        // the switch tab alone.
        when (DeviceTypeUtils.getDeviceType(device)) {
            DeviceType.LIGHT -> {
                when (DeviceTypeUtils.getLightType(device)) {
                    LightType.DIM -> {
                        fragmentList.add(LightBrFragment(deviceId, gatewayId))
                        iconList.add(R.drawable.control_br_selector)
                    }
                    LightType.CCT, LightType.RGBCCT -> {
                        fragmentList.add(LightBrFragment(deviceId, gatewayId))
                        fragmentList.add(LightColorsFragment(deviceId, gatewayId))
                        iconList.add(R.drawable.control_br_selector)
                        iconList.add(R.drawable.control_cct_selector)
                    }
                    else -> {}
                }
            }
            else -> {}
        }
        binding.viewPager.adapter = ViewPagerAdapter(fragmentList, this)
        TabLayoutMediator(binding.tab, binding.viewPager) { tab, position ->
            tab.setIcon(iconList[position])
            // Returning true consumes every long click on a tab.
            tab.view.setOnLongClickListener { true }
        }.attach()
        // With a single tab the bar is hidden and currentIndex stays 0. Otherwise it becomes 1,
        // the brightness tab, which is selected once the animation starts.
        if (fragmentList.size < 2) {
            binding.tab.gone()
        } else {
            currentIndex = 1
        }
        LogUtils.print("currentIndex new 2  =$currentIndex    ${binding.viewPager.currentItem}")
        binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Falls back to the tab bar's selected position when no tab is passed in.
                currentIndex = tab?.position ?: binding.tab.selectedTabPosition
                LogUtils.print("currentIndex =${currentIndex}    ${binding.viewPager.currentItem}")
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    override fun onAnimationStart(animation: Animation?) {
        super.onAnimationStart(animation)
        // If currentIndex names no existing tab, nothing is selected. The selected tab is re-applied
        // when the animation starts.
        binding.tab.getTabAt(currentIndex)?.select()
    }

    override fun onAnimationEnd(animation: Animation?) {
        super.onAnimationEnd(animation)
        LogUtils.print("onAnimationEnd currentIndex =${binding.tab.selectedTabPosition}    ${binding.viewPager.currentItem}")
    }

    override fun initView() {
        super.initView()
        val toolbar = binding.headView.toolBar
        initToolbar(toolbar)
        binding.headView.title.text = DeviceNameUtils.getDeviceName(deviceId, requireContext())
        binding.headView.rightIv.gone()
        binding.headView.done.gone()
        binding.headView.done.setOnClickListener {
            doSave()
        }

        // For an unknown device the method returns here, so the pager gets no adapter and no tabs
        // are built.
        val device = DeviceManager.getDevice(deviceId) ?: return
        initDeviceView(device)
    }

    /**
     * Same save path as ZigbeeLightControlFragment: an add or edit event chosen by isAdd, then a
     * pop back to zigbeeSceneAdd, which stays on the stack.
     */
    private fun doSave() {
        if (isAdd) {
            EventBus.getDefault()
                .post(SceneDeviceEvent(deviceId, "SceneDeviceAdd"))
        } else {
            EventBus.getDefault()
                .post(SceneDeviceEvent(deviceId, "SceneDeviceEdit"))
        }
        findNavController().popBackStack(R.id.zigbeeSceneAdd, false)
    }

    /**
     * The back arrow goes through the activity's back handling and posts no SceneDeviceEvent,
     * unlike doSave.
     */
    override fun onNavigationOnClick(view: View) {
        activity?.onBackPressed()
    }

}
