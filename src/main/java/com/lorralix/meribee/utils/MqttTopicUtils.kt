/*
 * Turns app requests into MQTT messages for a gateway setup. Each method builds a request bean,
 * serializes it to JSON with Gson and publishes it through the application's optional MQTT
 * service. The message goes to the publish topic of one gateway: the main one in gatewayId, unless
 * the method takes a gatewayId parameter, which then shadows the field. Many methods return the
 * bean's id so a caller can match the later reply; a few store that id in MyConfig or
 * MqttListenerImp instead. setServiceInterval and setGroupServiceInterval share one coroutine job
 * that republishes the newest queued call every 200 ms until cancelInterval.
 */
package com.lorralix.meribee.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.lorralix.commonpart.utils.LogUtils
import com.lorralix.meribee.MyApplication
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.mqttpub.AddDevice
import com.lorralix.meribee.bean.mqttpub.AssistantInfoGet
import com.lorralix.meribee.bean.mqttpub.AssistantInfoSet
import com.lorralix.meribee.bean.mqttpub.BindDeviceReply
import com.lorralix.meribee.bean.mqttpub.BiorhythmGet
import com.lorralix.meribee.bean.mqttpub.BiorhythmSet
import com.lorralix.meribee.bean.mqttpub.DeleteDevice
import com.lorralix.meribee.bean.mqttpub.DeviceConfigUpdate
import com.lorralix.meribee.bean.mqttpub.DeviceServiceCall
import com.lorralix.meribee.bean.mqttpub.DeviceSet
import com.lorralix.meribee.bean.mqttpub.EnergyStatisticsRequest
import com.lorralix.meribee.bean.mqttpub.GatewayChannelSet
import com.lorralix.meribee.bean.mqttpub.GatewayConfig
import com.lorralix.meribee.bean.mqttpub.GatewayConfigGet
import com.lorralix.meribee.bean.mqttpub.GatewayInfoGet
import com.lorralix.meribee.bean.mqttpub.GatewayReset
import com.lorralix.meribee.bean.mqttpub.GetAllScene
import com.lorralix.meribee.bean.mqttpub.GetSceneDetail
import com.lorralix.meribee.bean.mqttpub.GetTsl
import com.lorralix.meribee.bean.mqttpub.GroupCreate
import com.lorralix.meribee.bean.mqttpub.GroupGetAll
import com.lorralix.meribee.bean.mqttpub.GroupGetOne
import com.lorralix.meribee.bean.mqttpub.GroupServiceSet
import com.lorralix.meribee.bean.mqttpub.GwBackUpRestore
import com.lorralix.meribee.bean.mqttpub.GwBackUpSave
import com.lorralix.meribee.bean.mqttpub.GwIntegrationInfoGet
import com.lorralix.meribee.bean.mqttpub.GwIntegrationInfoSet
import com.lorralix.meribee.bean.mqttpub.GwNameSet
import com.lorralix.meribee.bean.mqttpub.GwNetworkSet
import com.lorralix.meribee.bean.mqttpub.Installcode
import com.lorralix.meribee.bean.mqttpub.OtaInfo
import com.lorralix.meribee.bean.mqttpub.ScanDevice
import com.lorralix.meribee.bean.mqttpub.SceneAddModel
import com.lorralix.meribee.bean.mqttpub.SceneCommand
import com.lorralix.meribee.bean.mqttpub.StopAddDevice
import com.lorralix.meribee.bean.mqttpub.SyncTime
import com.lorralix.meribee.bean.mqttpub.TimezoneSet
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.interfaces.MessageSend
import com.lorralix.meribee.listeners.MqttListenerImp
import com.lorralix.mqttpart.MyMqttService
import java.util.Collections
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Singleton with shared mutable state. gatewayId, subGwIds and userId are read each time a method
 * runs, so they must be set before calling subAll or any publish that relies on them. Every call
 * goes through myMqttService?., so nothing is sent while that service is null.
 */
object MqttTopicUtils :MessageSend{
    const val version = "1.0"
    var gson: Gson = Gson()
    /**
     * Main gateway id. It is the default target of every publish without a gatewayId parameter,
     * and the group loop re-reads it on each pass.
     */
    override var gatewayId = ""
    override var userId = ""
    /**
     * Sub gateway ids. subAll subscribes one topic per entry, and getAllDevice, getSubDevice and
     * getAllEnergyStatistics send one request per entry.
     */
    override var subGwIds = arrayListOf<String>()
    /**
     * Topics recorded by subAll: the main gateway's first, then one per sub gateway in subGwIds
     * order. subOneTopic and unSubOneTopic leave this list untouched.
     */
    val deviceTopics = arrayListOf<String>()

    /**
     * The single repeating coroutine shared by send and sendGroup. It stays null until the first
     * interval call.
     */
    private var job: Job?=null

    @Volatile
    private var loopGatewayId = ""

    /**
     * Records which loop owns job: true for sendGroup, false for send. It decides whether a new
     * call joins the running loop or replaces it.
     */
    private var jobIsGroup = false

    override fun subAll() {
        // Clearing first stops repeated subAll calls from duplicating entries. This method only
        // adds subscriptions, so topics of ids since removed from subGwIds stay subscribed until
        // unSubAll.
        deviceTopics.clear()
        val subTopic = subTopic()
        deviceTopics.add(subTopic)
        MyApplication.application.myMqttService?.addSubscribe(subTopic)
        //订阅次级网关的主题
        subGwIds.forEach {
            val subTopic = subTopic(it)
            deviceTopics.add(subTopic)
            MyApplication.application.myMqttService?.addSubscribe(subTopic)
        }
        // subGwTopic() is called without an id, and its topic is not recorded in deviceTopics.
        MyApplication.application.myMqttService?.addSubscribe(subGwTopic())

        //如果是用户订阅，userId的长度大于0
        if (userId.isNotEmpty()) {
            MyApplication.application.myMqttService?.addSubscribe(subUserTopic())
        }
    }

    /**
     * Subscribes outside the deviceTopics bookkeeping.
     */
    override fun subOneTopic(topic: String) {
        MyApplication.application.myMqttService?.addSubscribe(topic)
    }

    override fun unSubOneTopic(topic: String) {
        MyApplication.application.myMqttService?.unSubscribe(topic)
    }

    /**
     * Cancels subscriptions in the service first, then empties the local record; subAll rebuilds
     * the standard set.
     */
    override fun unSubAll() {
        MyApplication.application.myMqttService?.cancelAllSubscribe()
        deviceTopics.clear()
    }


    /**
     * The OTA payload is serialized without HTML escaping and sent to the gateway given as the
     * parameter.
     */
    override fun otaUpdate(ota: OtaInfo, gatewayId: String) {
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            GsonBuilder().disableHtmlEscaping().create().toJson(ota)
        )
    }

    /**
     * 扫描设备
     */
    override fun scanDevice() {
        // Starts a scan on the main gateway only. ScanDevice keeps its default method here, while
        // the listing calls below override it with thing.subdev.getall.
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            gson.toJson(
                ScanDevice(gatewayId)
            )
        )
    }

    /**
     * 获取所有网关的子设备
     */
    override fun getAllDevice() {
        val device = ScanDevice(gatewayId, method = "thing.subdev.getall")
        // Each publish in this method overwrites MyConfig.getAllDeviceMsgId. After the loop it
        // holds the last request's id. Example: with subGwIds = [A, B], three requests go out and
        // only B's id stays stored; with an empty subGwIds it keeps the main gateway's id.
        MyConfig.getAllDeviceMsgId = device.id
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            gson.toJson(device)
        )
        subGwIds.forEach {
            val scanDevicE = ScanDevice(it, method = "thing.subdev.getall")
            MyConfig.getAllDeviceMsgId = scanDevicE.id
            MyApplication.application.myMqttService?.publish(
                pubTopic(it),
                gson.toJson(scanDevicE)
            )
        }
    }

    /**
     * 获取所有次级网关的子设备
     */
    override fun getSubDevice() {
        // Unlike getAllDevice and getMainDevice, this leaves MyConfig.getAllDeviceMsgId unchanged.
        // With an empty subGwIds it only logs.
        LogUtils.print("subGwIds===$subGwIds")
        //获取次级网关的子设备清单
        subGwIds.forEach {
            val device = ScanDevice(it, method = "thing.subdev.getall")
            MyApplication.application.myMqttService?.publish(
                pubTopic(it),
                gson.toJson(device)
            )
        }
    }

    /**
     * 获取主网关的子设备清单
     */
    override fun getMainDevice() {
        val device = ScanDevice(gatewayId, method = "thing.subdev.getall")
        // Replaces whatever id an earlier getAllDevice left in MyConfig.getAllDeviceMsgId.
        MyConfig.getAllDeviceMsgId = device.id
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            gson.toJson(device)
        )
    }

    /**
     * 绑定新设备
     */
    override fun addDevice(id: String, type: Int, zgType: Int, gatewayId: String) {
        // type and zgType are sent as decimal strings, so 2 becomes "2". The bean receives the
        // gatewayId parameter, not the field.
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            (gson.toJson(
                AddDevice(gatewayId, id, subDeviceType = type.toString(), zigbeeJoinType = zgType.toString())
            ))
        )
    }

    /**
     * 删除设备
     */
    override fun deleteDevice(deviceID: String, gatewayId: String): String {
        // The bean gets only the device id, so the target gateway is chosen by the topic alone.
        // The returned request id lets the caller match the reply.
        val device = DeleteDevice(deviceID)
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            gson.toJson(device)
        )
        return device.id
    }

    /**
     * 更新设备配置
     */
    override fun updateDeviceConfig(deviceID: String, gatewayId: String, config: Device.Config): String {
        // Same shape as deleteDevice: the gateway is chosen by topic, and the returned id
        // identifies this request.
        val config1 = DeviceConfigUpdate(config, deviceID)
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            gson.toJson(
                config1
            )
        )
        return config1.id
    }

    /**
     * 停止添加设备
     */
    override fun stopAddDevice(id: String, type: Int, gatewayId: String) {
        // type goes out as its decimal string, as in addDevice.
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            gson.toJson(
                StopAddDevice(gatewayId, id, type.toString())
            )
        )
    }

    /**
     * 回复Reply信息
     */
    override fun bindDevice(reply: BindDeviceReply, gatewayId: String) {
        // Publishes a reply the caller has already built; nothing is added to it and nothing is
        // returned.
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            gson.toJson(
                reply
            )
        )
    }

    /**
     * 设置设备参数
     */
    override fun setProperty(deviceSet: DeviceSet, gatewayId: String): String {
        // The caller builds deviceSet, including its id, and that id is returned unchanged.
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            gson.toJson(
                deviceSet
            )
        )
        return deviceSet.id

    }

    override fun getTsl(deviceID: String, gatewayId: String) {
        val tsl = GetTsl(deviceID)
        // The id is stored before publishing so it is already in place when a reply can arrive. A
        // second call replaces it, so only the newest request stays recorded.
        MqttListenerImp.getTslMsgId = tsl.id
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            gson.toJson(
                tsl
            )
        )
    }

    /**
     * 调用设备服务
     */
    override fun setService(service: DeviceServiceCall, gatewayId: String): String {
        // Returns the caller-built service's own id.
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            gson.toJson(
                service
            )
        )
        return service.id
    }

    /**
     * Queue of repeated service calls. It is synchronized because callers add to it while the loop
     * coroutine reads it. Nothing here removes entries, so the loop always sends the last one.
     */
    val list = Collections.synchronizedList(arrayListOf<DeviceServiceCall>())

    override fun setServiceInterval(service: DeviceServiceCall, gatewayId: String) {
        // After this append, the new entry is the one the loop repeats from its next pass onward.
        list.add(service)
        send(gatewayId)
    }

    //每200ms重复发送最后加入的服务调用，直到cancelInterval
    fun send(gatewayId: String){
        // There is only one repeating job. While a loop started by send is active, a call only adds
        // to the list, and the loop publishes to the gatewayId of the latest call; a loop started
        // by sendGroup is cancelled and replaced.
        loopGatewayId = gatewayId
        // Empty branch: a running send loop already re-reads list and loopGatewayId on every pass,
        // so nothing new has to start.
        if(job?.isActive == true && !jobIsGroup){

        }else{
            // Cancelling first stops a running group loop, so only one loop publishes at a time.
            // cancel on a finished job does nothing, and the safe call skips a null job.
            job?.cancel()
            jobIsGroup = false
            // Runs on GlobalScope, so the loop is tied to no lifecycle and stops only through
            // cancel, which takes effect at delay.
            job = GlobalScope.launch {
                while (true) {
                    // lastIndex is re-read on every pass, so entries added mid-loop are picked up.
                    // Example: list holds [a, b], index is 1 and b is published; once c is added,
                    // index becomes 2 and c goes out on the next pass.
                    val index = list.lastIndex
                    if (index >= 0){
                        MyApplication.application.myMqttService?.publish(
                            pubTopic(loopGatewayId),
                            gson.toJson(
                                list[index]
                            )
                        )
                        // A 200 ms pause between publishes means about five copies of the newest
                        // call per second.
                        delay(200)
                    }
                }
            }
        }

    }

    /**
     * Stops whichever loop is running, service or group. list and listGroup keep their entries.
     */
    override fun cancelInterval(){
        job?.cancel()
    }

    /**
     * 调用设备服务
     */
    override fun setGetPropertyService(service: DeviceServiceCall, gatewayId: String) {
        // Same publish as setService, but the id is not returned.
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            gson.toJson(
                service
            )
        )
    }

    /**
     * Always targets the main gateway and sends sceneAdd exactly as the caller built it.
     */
    override fun addScene(sceneAdd: SceneAddModel) {
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            gson.toJson(
                sceneAdd
            )
        )
    }

    /**
     * 发送调用方已组装好的场景命令
     */
    fun callScene(sceneCommand: SceneCommand){
        // Overload for a fully built SceneCommand; the String overload below builds one with
        // method thing.scenes.execute.
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            (gson.toJson(
                sceneCommand
            ))
        )
    }

    override fun callScene(sceneIdentifier: String) {
        // execute, stop, enable and disable differ only in the method string put into
        // SceneCommand. All four target the main gateway.
        val sceneCommand = SceneCommand(gatewayId, method = "thing.scenes.execute", sceneIdentifier = sceneIdentifier)
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            (gson.toJson(
                sceneCommand
            ))
        )
    }

    override fun stopScene(sceneIdentifier: String) {
        val sceneCommand = SceneCommand(gatewayId, method = "thing.scenes.stop", sceneIdentifier = sceneIdentifier)
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            (gson.toJson(
                sceneCommand
            ))
        )
    }

    override fun enableScene(sceneIdentifier: String) {
        val sceneCommand = SceneCommand(gatewayId, method = "thing.scenes.enable", sceneIdentifier = sceneIdentifier)
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            (gson.toJson(
                sceneCommand
            ))
        )
    }

    override fun disableScene(sceneIdentifier: String) {
        val sceneCommand = SceneCommand(gatewayId, method = "thing.scenes.disable", sceneIdentifier = sceneIdentifier)
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            gson.toJson(
                sceneCommand
            )
        )
    }

    /**
     * Publishes an already assembled delete command. The overload below builds one with
     * thing.scenes.delete and passes ids as subDevices.
     */
    fun deleteScene(sceneCommand: SceneCommand){
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            gson.toJson(
                sceneCommand
            )
        )
    }

    override fun deleteScene(sceneIdentifier: String, ids: ArrayList<String>) {
        val sceneCommand = SceneCommand(gatewayId, method = "thing.scenes.delete", sceneIdentifier = sceneIdentifier, subDevices = ids)
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            gson.toJson(
                sceneCommand
            )
        )
    }

    override fun getScenes(){
        // Asks the main gateway for every scene and returns no id, unlike getSceneDetail.
        val allScene = GetAllScene(gatewayId)
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            gson.toJson(
                allScene
            )
        )
    }

    override fun getSceneDetail(sceneIdentifier: String): String{
        val sceneDetail = GetSceneDetail(gatewayId, sceneIdentifier = sceneIdentifier)
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            gson.toJson(
                sceneDetail
            )
        )
        return sceneDetail.id
    }

    override fun <T> saveJson(identifier: String, json: T): String{
        // Generic: json is nested inside GatewayConfig and serialized by Gson reflection, so T
        // must be a type Gson can serialize. identifier is passed through unchanged.
        val config = GatewayConfig(identifier = identifier, json = json)
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            gson.toJson(
                config
            )
        )
        return config.id
    }

    override fun getJson(identifier: String) {
        // Only this request sits inside try. An exception from building, serializing or publishing
        // is logged and not rethrown.
        try {
            val config = GatewayConfigGet(identifier = identifier)
            MyApplication.application.myMqttService?.publish(
                pubTopic(gatewayId),
                (gson.toJson(
                    config
                ))
            )
        } catch (e: Exception) {
            LogUtils.logE("getJson error")
            e.printStackTrace()
        }
    }

    override fun deleteJson(identifier: String) {
        // Reuses GatewayConfigGet with method ext.config.delete; no id is returned.
        val config = GatewayConfigGet(identifier = identifier, method = "ext.config.delete")
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            (gson.toJson(
                config
            ))
        )
    }

    override fun getGwVersion(gatewayId: String) {
        // Here deviceID is the gateway itself. getDeviceVersion below reuses GatewayInfoGet with
        // method device.status.get, a sub device id and that device's gateway topic.
        val gwInfoGet = GatewayInfoGet(deviceID = gatewayId)
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            (gson.toJson(
                gwInfoGet
            ))
        )
    }

    override fun resetGateway(gatewayId: String): String {
        // type Standard. resetGatewayAndClear sends the same bean type with EraseAllData. Both
        // return the request id.
        val gwInfoGet = GatewayReset(deviceID = gatewayId, type = "Standard")
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            (gson.toJson(
                gwInfoGet
            ))
        )
        return gwInfoGet.id
    }

    override fun resetGatewayAndClear(gatewayId: String): String {
        val bean = GatewayReset(deviceID = gatewayId, type = "EraseAllData")
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            (gson.toJson(
                bean
            ))
        )
        return bean.id
    }


    override fun getGwNetSet(gatewayId: String): String {
        // Reuses GatewayInfoGet with method gateway.zigbee.network.get. setGwNetSet sends the
        // channel as a string.
        val gwInfoGet = GatewayInfoGet(deviceID = gatewayId, method = "gateway.zigbee.network.get")
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            (gson.toJson(
                gwInfoGet
            ))
        )
        return gwInfoGet.id
    }

    override fun setGwNetSet(gatewayId: String,zigbeeRadioChannel: String): String{
        val bean = GwNetworkSet(gatewayId, zigbeeRadioChannel = zigbeeRadioChannel)
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            (gson.toJson(
                bean
            ))
        )
        return bean.id
    }

    override fun syncGatewayTime() {
        // Main gateway only; SyncTime receives just the gateway id.
        val bean = SyncTime(gatewayId)
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            (gson.toJson(
                bean
            ))
        )
    }

    override fun timezoneSet(timeZone: String, location: String?) {
        // location may be null. The default Gson used here leaves null fields out of the JSON, so
        // a null LocationID is simply missing from the payload.
        val bean = TimezoneSet(gatewayId, zone = timeZone, LocationID = location)
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            (gson.toJson(
                bean
            ))
        )
    }

    override fun getDeviceVersion(deviceId: String, gatewayId: String) {
        val gwInfoGet = GatewayInfoGet(deviceID = deviceId, method = "device.status.get")
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            (gson.toJson(
                gwInfoGet
            ))
        )
    }

    override fun setChannel(deviceId: String, channel: String) {
        // The bean gets the deviceId parameter, but the topic is always the main gateway's.
        val bean = GatewayChannelSet(deviceId, zigbeeRadioChannel = channel)
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            (gson.toJson(
                bean
            ))
        )
    }

    override fun setInstallCode(codes: ArrayList<String>): String{
        // All codes go to the main gateway in one request; an empty list still publishes.
        val bean = Installcode(gatewayId, qrCodeList = codes)
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            (gson.toJson(
                bean
            ))
        )
        return bean.id
    }

    override fun getGwIntegrationInfo(gatewayId: String): String {
        // GwIntegrationInfoGet receives no id, so the target is chosen by the topic alone.
        val bean = GwIntegrationInfoGet()
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            (gson.toJson(
                bean
            ))
        )
        return bean.id
    }

    override fun setGwIntegrationInfo(name: String, mainDeviceID: String, subList: ArrayList<String>): String {
        // Always publishes to the main gateway. mainDeviceID and subList travel inside the bean.
        val bean = GwIntegrationInfoSet(mainDeviceID = mainDeviceID, mixName = name, subList = subList)
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            (gson.toJson(
                bean
            ))
        )
        return bean.id
    }

    override fun setDeviceBiorhythm(
        gatewayId: String,
        set: BiorhythmSet
    ): String {
        // Publishes the caller-built BiorhythmSet to the given gateway and returns its id.
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            (gson.toJson(
                set
            ))
        )
        return set.id
    }

    override fun getDeviceBiorhythm(gatewayId: String, deviceId: String): String {
        val bean = BiorhythmGet(deviceId)
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            (gson.toJson(
                bean
            ))
        )
        return bean.id
    }

    override fun getAllEnergyStatistics(): String{
        // Sends the same sql value to the main gateway and to each sub gateway, with HTML escaping
        // disabled. Only the sub gateway requests set MyConfig.getAllDeviceMsgId, so it ends with
        // the last sub gateway's id, or stays unchanged when subGwIds is empty. The method returns
        // an empty string, not an id.
        val sql = EnergyStatisticsRequest.SQL_Device_All
        val bean = EnergyStatisticsRequest(sql, gatewayId)
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            GsonBuilder().disableHtmlEscaping().create().toJson(
                bean
            )
        )
        subGwIds.forEach { gwid ->
            val sql = EnergyStatisticsRequest.SQL_Device_All
            val bean = EnergyStatisticsRequest(sql, gwid)
            MyConfig.getAllDeviceMsgId = bean.id
            MyApplication.application.myMqttService?.publish(
                pubTopic(gwid),
                GsonBuilder().disableHtmlEscaping().create().toJson(
                    bean
                )
            )
        }
        return ""
    }

    override fun addGroup(groupId: String, groupName: String, subDeviceIds:ArrayList<String>, config: GroupCreate.Config): String{
        // groupId comes from the caller and is not generated here. The returned value is the
        // request's id.
        val bean = GroupCreate(gatewayId, groupId, groupName, subDeviceIds, config = config)
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            (gson.toJson(
                bean
            ))
        )
        return bean.id
    }

    override fun deleteGroup(groupId: String, config: GroupCreate.Config): String {
        // A delete reuses GroupCreate with isDelete = true, an empty name and no member devices;
        // only groupId and config carry meaning.
        val bean = GroupCreate(gatewayId, groupId, "", arrayListOf(), isDelete = true, config = config)
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            (gson.toJson(
                bean
            ))
        )
        return bean.id
    }

    override fun getGroup(groupId: String): String {
        // Looks up one group on the main gateway; getAllGroup below asks for every group.
        val bean = GroupGetOne(gatewayId, groupId)
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            (gson.toJson(
                bean
            ))
        )
        return bean.id
    }

    override fun getAllGroup(): String {
        val bean = GroupGetAll(gatewayId)
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            (gson.toJson(
                bean
            ))
        )
        return bean.id
    }

    override fun setGroupService(service: GroupServiceSet): String {
        // Group counterpart of setService; always sent to the main gateway.
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            gson.toJson(
                service
            )
        )
        return service.id
    }

    /**
     * Group counterpart of list, read by the sendGroup loop.
     */
    val listGroup = Collections.synchronizedList(arrayListOf<GroupServiceSet>())

    override fun setGroupServiceInterval(service: GroupServiceSet) {
        // Takes no gateway, unlike setServiceInterval; the group loop reads the gatewayId field on
        // each pass.
        listGroup.add(service)
        sendGroup()
    }

    //每200ms重复发送最后加入的组服务调用，直到cancelInterval
    fun sendGroup(){
        // Shares job with send. While a loop started by sendGroup is active, this call only
        // adds to listGroup; a loop started by send is cancelled and replaced.
        if(job?.isActive == true && jobIsGroup){

        }else{
            // Switches the shared job to group mode. A later send call will cancel this loop and
            // start its own.
            job?.cancel()
            jobIsGroup = true
            job = GlobalScope.launch {
                while (true) {
                    // Same pattern as the service loop, but pubTopic(gatewayId) reads the main
                    // gateway field, so changing gatewayId redirects the running loop.
                    val index = listGroup.lastIndex
                    if (index >= 0){
                        MyApplication.application.myMqttService?.publish(
                            pubTopic(gatewayId),
                            gson.toJson(
                                listGroup[index]
                            )
                        )
                        delay(200)
                    }
                }
            }
        }

    }

    override fun getEnergyStatistics(year: Int, gatewayId: String): String{
        // Builds a one-year query through sql_by_year. Unlike getAllEnergyStatistics, it uses the
        // shared gson, so HTML escaping applies here.
        val sql = EnergyStatisticsRequest.sql_by_year(year)
        val bean = EnergyStatisticsRequest(sql, gatewayId)
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            gson.toJson(
                bean
            )
        )
        return bean.id
    }

    override fun backUpSave(gatewayId: String): String {
        // Asks the given gateway for a backup and returns the request id.
        val bean = GwBackUpSave(gatewayId)
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            gson.toJson(
                bean
            )
        )
        return bean.id
    }

    override fun backUpRestore(gatewayId: String, md5: String, size: Long, url: String): String {
        // md5, size and url are packed into GwBackUpRestore.Data in that order and sent to the
        // given gateway.
        val bean = GwBackUpRestore(GwBackUpRestore.Data(md5, size, url), gatewayId)
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            gson.toJson(
                bean
            )
        )
        return bean.id
    }

    override fun updateGwName(gatewayId: String,name: String): String {
        // Targets the given gateway rather than the field.
        val bean = GwNameSet(gatewayId, name)
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            gson.toJson(
                bean
            )
        )
        return bean.id
    }

    override fun getHomeAssistant(): String {
        // Main gateway only; the returned id matches the reply.
        val bean = AssistantInfoGet(gatewayId)
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            gson.toJson(
                bean
            )
        )
        return bean.id
    }

    override fun setHomeAssistant(clientid: String, language: String, mqhost: String, passwd: String, username: String): String {
        // The arguments are reordered for the bean's constructor, with the main gatewayId second.
        // The password travels inside the JSON payload.
        val bean = AssistantInfoSet(clientid, gatewayId, language, mqhost, passwd, username)
        MyApplication.application.myMqttService?.publish(
            pubTopic(gatewayId),
            gson.toJson(
                bean
            )
        )
        return bean.id
    }

}
