/*
 * Holds the data requests for the root screen. The load methods copy every stored TSL record from
 * the local database into TslManager, clear the in-memory managers, and then send gateway requests
 * through MyConfig.messageSend. Each request runs in viewModelScope, so it is cancelled when this
 * ViewModel is cleared. Nothing in this class writes the devices, scenes or currentGwId LiveData.
 */
package com.lorralix.meribee.rootview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.bean.GroupManager
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.SceneManager
import com.lorralix.meribee.bean.TslManager
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.bean.mqttsub.Scene
import com.lorralix.meribee.db.DataBase
import com.lorralix.meribee.utils.DeviceServiceUtils
import kotlinx.coroutines.launch

class RootViewModel : ViewModel() {
    val devices = MutableLiveData(ArrayList<Device>())
    val scenes = MutableLiveData(ArrayList<Scene>())
    val currentGwId = MutableLiveData("")

    fun getConfigs() {
        viewModelScope.launch {
            var dbDao = DataBase.getAppDatabase().tslDao()
            // The !! throws NullPointerException if tslDao() returns null, unlike getAllDevices,
            // which uses safe calls.
            for (it in dbDao!!.getAllTsl()) {
                TslManager.add(it.deviceId,it.tsl)
            }
            // The managers are cleared before any request is launched, so replies arrive into
            // empty managers.
            DeviceManager.clear()
            // Only getConfigs clears DevicePropertyManager; getAll keeps it.
            DevicePropertyManager.clear()
            SceneManager.clear()
            GroupManager.clear()
            DeviceServiceUtils.forceRefresh = false
            // getMainDevices starts its own coroutine and is not awaited, so getGwNetSet may be
            // sent before the main-device request.
            getMainDevices()
            MyConfig.messageSend.getGwNetSet(MyConfig.current_gateway_id)
        }
    }

    fun getAll() {
        viewModelScope.launch {
            var dbDao = DataBase.getAppDatabase().tslDao()
            for (it in dbDao!!.getAllTsl()) {
                TslManager.add(it.deviceId,it.tsl)
            }
            DeviceManager.clear()
            SceneManager.clear()
            GroupManager.clear()
            DeviceServiceUtils.forceRefresh = false
            // The three requests each launch separately, so their order on the wire is not
            // guaranteed.
            getMainDevices()
            getScenes()
            getGroups()
            MyConfig.messageSend.getGwNetSet(MyConfig.current_gateway_id) //获取网络信息

        }
    }


    fun getScenes() {
        viewModelScope.launch {

            MyConfig.messageSend.getScenes()
        }
    }

    fun getScenes_2() = getScenes()

    fun getGroups() {
        viewModelScope.launch {
            MyConfig.messageSend.getAllGroup()
        }
    }

    /**
     * Runs synchronously on the caller's thread and returns whatever string getGwIntegrationInfo
     * gives for the current gateway.
     */
    fun getGwIntegration(): String {
        return MyConfig.messageSend.getGwIntegrationInfo(MyConfig.current_gateway_id)
    }

    fun getAllDevices() {
        viewModelScope.launch {
            // TslManager is emptied first here, while getConfigs and getAll add on top of existing
            // entries.
            TslManager .clear()
            var dbDao = DataBase.getAppDatabase().tslDao()
            dbDao?.getAllTsl()?.let { allTsl ->
                for (it in allTsl) {
                    TslManager.add(it.deviceId,it.tsl)
                }
            }
            MyConfig.messageSend.getAllDevice()
        }
    }

    fun getSubDevices() {
        viewModelScope.launch {
            MyConfig.messageSend.getSubDevice()
        }
    }

    fun getMainDevices() {
        viewModelScope.launch {
            MyConfig.messageSend.getMainDevice()
        }
    }

    fun getTimezoneConfig() {
        viewModelScope.launch {
            MyConfig.messageSend.getJson("Timezone")
        }
    }
}
