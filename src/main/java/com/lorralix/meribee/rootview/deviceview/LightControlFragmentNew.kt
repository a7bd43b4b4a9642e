/*
 * Builds a light's control page as a ViewPager with icon tabs, driven by the DeviceViewModel that
 * DeviceActivity holds. Each device emission stores the device and gateway ids and rebuilds every
 * page. The switch page is always first. Brightness is added for DIM, CCT and RGBCCT lights, the
 * colour page for CCT and RGBCCT, and the energy page when the TSL has an ActivePower property.
 * The header's edit icon opens the device settings destination.
 */
package com.lorralix.meribee.rootview.deviceview

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lorralix.commonpart.utils.LogUtils
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.ViewPagerAdapter
import com.lorralix.meribee.bean.DeviceType
import com.lorralix.meribee.bean.LightType
import com.lorralix.meribee.bean.Property
import com.lorralix.meribee.bean.TslManager
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.databinding.FragmentLightControlNewBinding
import com.lorralix.meribee.gone
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.utils.DeviceTypeUtils
import com.lorralix.meribee.visible

open class LightControlFragmentNew: BaseDeviceFragment() {
    override fun initRootView(inflater: LayoutInflater): View {
        binding=FragmentLightControlNewBinding.inflate(inflater)
        return binding.root
    }
    lateinit var binding:FragmentLightControlNewBinding
    lateinit var viewModel: DeviceViewModel
    var deviceId=""
    var gatewayId=""
    override fun initData() {
        super.initData()
         // The ViewModel is scoped to the host activity, so fragments of that activity share the
         // same device. Any other host makes this cast throw.
         viewModel = ViewModelProvider(activity as DeviceActivity).get(
            DeviceViewModel::class.java)
        // The ids are assigned before initDeviceView because that method and the pages it creates
        // read the fields, not only the passed device. Every emission creates new page fragments.
        viewModel.device.observe(viewLifecycleOwner){
            deviceId=it.deviceID
            gatewayId=it.gwId
            println("it.gwId=${it.gwId}")
            initDeviceView(it)
        }
    }



    var currentIndex=0
    /**
     * imgs must stay parallel to fragments, because the mediator looks up icons by page position.
     * For example, an RGBCCT light whose TSL has ActivePower gets four pages: switch, brightness,
     * colours, energy.
     */
    fun initDeviceView(device: Device,showEnergy:Boolean=true) {
        showOffline(deviceId)
        binding.headView.title.text=DeviceNameUtils.getDeviceName(deviceId,requireContext())
        val fragments=arrayListOf<Fragment>(LightSwitchFragment(deviceId,gatewayId))
        val imgs=arrayListOf<Int>(R.drawable.control_switch_selector)
        val deviceType = DeviceTypeUtils.getDeviceType(device)
        when(deviceType){
            DeviceType.LIGHT -> {
                val lightType = DeviceTypeUtils.getLightType(device)
                when(lightType){
                    LightType.DIM->{
                        fragments.add(LightBrFragment(deviceId,gatewayId))
                        imgs.add(R.drawable.control_br_selector)
                    }
                    LightType.CCT,LightType.RGBCCT->{
                        fragments.add(LightBrFragment(deviceId,gatewayId))
                        fragments.add(LightColorsFragment(deviceId,gatewayId))
                        imgs.add(R.drawable.control_br_selector)
                        imgs.add(R.drawable.control_cct_selector)
                    }
                    else->{}
                }
            }
            else->{}
        }
        if (showEnergy) {
            val tsl = TslManager.getTsl(deviceId)
            // Without a stored TSL the list is empty, so the energy page is not added.
            val properties = if (tsl != null) tsl!!.properties else ArrayList<Property>()
            val find = properties.any { it.identifier=="ActivePower" }
            if (find) {
                fragments.add(LightEnergyFragment(deviceId,gatewayId))
                imgs.add(R.drawable.control_energy_selector)
            }
        }
        binding.viewPager.adapter=ViewPagerAdapter(fragments,this)
        TabLayoutMediator(binding.tab,binding.viewPager){tab,position->
            tab.setIcon(imgs[position])
            // The long click is consumed, so a long press on a tab does nothing further.
            tab.view.setOnLongClickListener {
                true
            }
        }.attach()
        // With two or more pages, the tab bar is shown and the second page opens first. With only
        // the switch page, the tab bar is hidden and currentIndex returns to the switch page.
        if (fragments.size>=2){
            currentIndex=1
            binding.tab.visible()
        }else{
            currentIndex=0
            binding.tab.gone()
        }
        // attach() has already created one tab per page, so index 0 or 1 exists here.
        binding.tab.getTabAt(currentIndex)!!.select()
        binding.viewPager.currentItem=currentIndex
        binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to the bar's selected position.
                currentIndex=tab?.position?:(binding.tab.selectedTabPosition)
                LogUtils.print("currentIndex =${currentIndex}    ${binding.viewPager.currentItem}")
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }

    override fun initView() {
        super.initView()
        // The done button is hidden and the right icon becomes an edit button. Its click navigates
        // to deviceSetDest with the nav controller found from the clicked view.
        binding.headView.done.gone()
        initToolbar(binding.headView.toolBar)
        binding.headView.rightIv.visible()
        binding.headView.rightIv.setImageResource(R.mipmap.edit)
        binding.headView.rightIv.setOnClickListener {
            it.findNavController().navigate(R.id.deviceSetDest)
        }
    }

}
