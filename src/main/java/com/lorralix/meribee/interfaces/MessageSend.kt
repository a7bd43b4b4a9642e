/*
 * Defines the contract for talking to gateways over topic-based messaging. Default methods build
 * gateway and user topic strings, and abstract methods cover subscriptions, scenes, devices,
 * groups, stored JSON, firmware updates, backups and gateway settings. The no-argument topic
 * builders read the mutable gatewayId and userId on every call, so those properties must be set
 * before subscribing or publishing. Many methods return a String or a nullable String, and several
 * take a gatewayId that defaults to an empty string.
 */
package com.lorralix.meribee.interfaces

import com.lorralix.meribee.bean.mqttpub.BindDeviceReply
import com.lorralix.meribee.bean.mqttpub.BiorhythmSet
import com.lorralix.meribee.bean.mqttpub.DeviceServiceCall
import com.lorralix.meribee.bean.mqttpub.DeviceSet
import com.lorralix.meribee.bean.mqttpub.GroupCreate
import com.lorralix.meribee.bean.mqttpub.GroupServiceSet
import com.lorralix.meribee.bean.mqttpub.OtaInfo
import com.lorralix.meribee.bean.mqttpub.SceneAddModel
import com.lorralix.meribee.bean.mqttsub.Device

import java.util.ArrayList

interface MessageSend {
    /**
     * Reads gatewayId at each call, so with gatewayId gw1 this gives meribee/platform-app/gw1.
     */
    fun subTopic(): String = "meribee/platform-app/${gatewayId}"
    /**
     * Outgoing counterpart of subTopic, differing only in the middle segment: gw1 gives
     * meribee/gateway/gw1.
     */
    fun pubTopic(): String = "meribee/gateway/${gatewayId}"

    /**
     * The parameter shadows the property, so these build the same strings for any gateway without
     * changing gatewayId.
     */
    fun subTopic(gatewayId: String): String = "meribee/platform-app/${gatewayId}"
    fun pubTopic(gatewayId: String): String = "meribee/gateway/${gatewayId}"

    /**
     * Server notification topics: this one is keyed by gatewayId and the next by userId.
     */
    fun subGwTopic(): String = "meribee/server/noti/gateway/${gatewayId}"
    fun subUserTopic(): String = "meribee/server/noti/user/${userId}"

    var gatewayId: String

    var userId: String

    var subGwIds: ArrayList<String>

    fun subAll()

    fun subOneTopic(topic: String)

    fun unSubOneTopic(topic: String)

    fun unSubAll()

    fun getGwVersion(gatewayId: String)

    fun cancelInterval()

    fun getScenes()
    fun callScene(sceneIdentifier: String)

    fun stopScene(sceneIdentifier: String)

    fun deleteScene(sceneIdentifier: String, ids: ArrayList<String>)

    fun disableScene(sceneIdentifier: String)

    fun enableScene(sceneIdentifier: String)

    fun addScene(sceneAdd: SceneAddModel)


    fun scanDevice()
    fun getAllDevice()

    fun deleteJson(identifier: String)
    /**
     * Generic in T, so any payload object can be passed and stored under an identifier.
     */
    fun <T> saveJson(identifier: String, json: T): String

    fun setInstallCode(codes: ArrayList<String>): String

    /**
     * 获取设置详情
     */
    fun getTsl(deviceID: String, gatewayId: String = "")

    /**
     * When a defaulted gatewayId comes before a required parameter, as in updateDeviceConfig, the
     * later argument must be named to skip it.
     */
    fun setProperty(deviceSet: DeviceSet, gatewayId: String = ""): String

    /**
     * The biorhythm calls take gatewayId first and give it no default.
     */
    fun getDeviceBiorhythm(gatewayId: String, deviceId: String): String

    fun setDeviceBiorhythm(gatewayId: String, set: BiorhythmSet): String

    /**
     * 实时控制设备
     */
    fun setGetPropertyService(service: DeviceServiceCall, gatewayId: String = "")


    fun getJson(identifier: String)

    /**
     * 查看是否需要更新固件
     */
    fun getDeviceVersion(deviceId: String, gatewayId: String = "")

    /**
     * ota 升级
     */
    fun otaUpdate(ota: OtaInfo, gatewayId: String = "")

    /**
     * 重命名设备
     */
    fun updateDeviceConfig(deviceID: String, gatewayId: String = "", config: Device.Config): String


    fun deleteDevice(deviceID: String, gatewayId: String = ""): String

    fun getHomeAssistant(): String

    /**
     * All five parameters are Strings, so named arguments keep password and username from being
     * swapped.
     */
    fun setHomeAssistant(clientid: String, language: String, mqhost: String, passwd: String, username: String): String

    fun timezoneSet(timeZone: String, location: String?)

    /**
     * The result is nullable, unlike most String returns here, so callers must handle null.
     */
    fun getAllGroup(): String?

    fun getGroup(groupId: String): String?

    fun deleteGroup(groupId: String, config: GroupCreate.Config): String

    fun addGroup(groupId: String, groupName: String, subDeviceIds: ArrayList<String>, config: GroupCreate.Config): String

    fun setGwIntegrationInfo(name: String, mainDeviceID: String, subList: ArrayList<String>): String

    fun getGwIntegrationInfo(gatewayId: String): String

    fun setGwNetSet(gatewayId: String, zigbeeRadioChannel: String): String
    fun getGwNetSet(gatewayId: String): String

    fun updateGwName(gatewayId: String, name: String): String


    fun setService(service: DeviceServiceCall, gatewayId: String = ""): String

    fun setServiceInterval(service: DeviceServiceCall, gatewayId: String = "")


    fun getSubDevice()
    fun getMainDevice()

    fun resetGateway(gatewayId: String): String

    fun resetGatewayAndClear(gatewayId: String): String

    fun getEnergyStatistics(year: Int, gatewayId: String): String?

    fun getAllEnergyStatistics(): String?

    fun stopAddDevice(id: String, type: Int, gatewayId: String = "")

    fun getSceneDetail(sceneIdentifier: String): String

    fun backUpSave(gatewayId: String): String

    fun backUpRestore(gatewayId: String, md5: String, size: Long, url: String): String

    fun syncGatewayTime()

    fun setChannel(deviceId: String, channel: String)

    fun setGroupServiceInterval(service: GroupServiceSet)

    fun setGroupService(service: GroupServiceSet): String
    /**
     * Takes the same id and Int type as stopAddDevice, plus an Int zgType before the defaulted
     * gatewayId.
     */
    fun addDevice(id: String, type: Int, zgType: Int, gatewayId: String = "")
    fun bindDevice(reply: BindDeviceReply, gatewayId: String = "")
}
