package com.lorralix.meribee.rootview.deviceview

import androidx.annotation.IdRes
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.lorralix.meribee.BaseActivity
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.DeviceType
import com.lorralix.meribee.bean.GenericType
import com.lorralix.meribee.bean.HVACType
import com.lorralix.meribee.bean.SensorType
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.databinding.ActivityNavBinding
import com.lorralix.meribee.utils.DeviceTypeUtils

/**
 * 设备详情: hosts nav_device, starting at the control screen of the device passed in the "device"
 * extra. Every device screen shares the activity-scoped DeviceViewModel.
 */
class DeviceActivity : BaseActivity() {
    lateinit var binding: ActivityNavBinding
    lateinit var viewModel: DeviceViewModel

    override fun initRootView() {
        super.initRootView()
        binding = ActivityNavBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()
        viewModel = ViewModelProvider(this).get(DeviceViewModel::class.java)
        val extra = intent.getParcelableExtra<Device>("device")
        // The live object from DeviceManager is preferred, since the screens change its version
        // and config in place.
        val device = DeviceManager.getDevice(extra?.deviceID) ?: extra
        viewModel.fromRoom.value = intent.getBooleanExtra("fromRoom", false)
        device?.let {
            viewModel.device.value = it
            // The switch screens read only switchDevice; the switch list replaces it on a tap.
            viewModel.switchDevice.value = it
        }
        navTo(startDestination(device))
    }

    /**
     * The control screen for the device type; types without one open the settings screen.
     */
    @IdRes
    private fun startDestination(device: Device?): Int {
        return when (DeviceTypeUtils.getDeviceType(device)) {
            DeviceType.LIGHT -> R.id.lightControlNewDest
            DeviceType.SWITCH -> R.id.switchListDest
            DeviceType.GENERIC -> when (DeviceTypeUtils.getGenericType(device)) {
                GenericType.SOCKET -> R.id.socketDest
                else -> R.id.deviceSetDest
            }
            DeviceType.MEASURE -> R.id.measureDest
            DeviceType.CURTAIN -> R.id.curtainDest
            DeviceType.HVAC -> when (DeviceTypeUtils.getHVACType(device)) {
                HVACType.NORMAL -> R.id.thermostatDest
                HVACType.VALVE -> R.id.thermostatValveDest
            }
            DeviceType.SENSOR -> when (DeviceTypeUtils.getSensorType(device)) {
                SensorType.Sensor4In1 -> R.id.sensorListDest
                SensorType.OccupancySensor -> R.id.occupancyDest
                SensorType.IlluminationSensor -> R.id.illuminationDest
                SensorType.DoorSensor -> R.id.doorSensorDest
                SensorType.MotionSensor -> R.id.motionDest
                SensorType.HumiditySensor -> R.id.humidityDest
                SensorType.TemperatureSensor -> R.id.temperatureDest
                else -> R.id.deviceSetDest
            }
            else -> R.id.deviceSetDest
        }
    }

    private fun navTo(@IdRes id: Int) {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val navController = navHostFragment.navController
        // 重新加载导航图，然后设置启动目的地
        val navGraph = navController.navInflater.inflate(R.navigation.nav_device)
        navGraph.setStartDestination(id)
        navController.graph = navGraph
    }

    override fun onBackPressed() {
        // BiorhythmFragment closes its popup on this.
        viewModel.onBackClick.value = true
        super.onBackPressed()
        println("device on back")
    }
}
