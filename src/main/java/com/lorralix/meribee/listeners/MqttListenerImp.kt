/*
 * Receives MQTT connection callbacks and messages, parses each JSON payload with Gson, and turns
 * it into updates of the in-memory device, property, TSL, group and scene managers, the stored TSL
 * rows, further outgoing requests and EventBus posts that the rest of the app listens for.
 * messageArrived is the single entry point: it launches a coroutine per message and routes
 * device-topic payloads by their method field to one handler, and gateway or user topic payloads
 * to handleGwEvent. Most handlers answer by posting an event that carries the message id and
 * result code, so callers match replies to their requests by id. Device login, the get-all reply
 * and TSL replies chain more requests: a device without a usable cached TSL triggers getTsl, and a
 * TSL reply whose id equals getTslMsgId triggers a property read limited to the names in readable.
 * Connection callbacks subscribe on connect and unsubscribe on loss before posting the connection
 * state.
 */
package com.lorralix.meribee.listeners

import android.icu.util.TimeZone
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.lorralix.commonpart.utils.LogUtils
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.DeviceProperty
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.bean.GatewayMqttEvent
import com.lorralix.meribee.bean.GroupManager
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.SceneManager
import com.lorralix.meribee.bean.TslBean
import com.lorralix.meribee.bean.TslManager
import com.lorralix.meribee.bean.mqttpub.BindDeviceReply
import com.lorralix.meribee.bean.mqttpub.GatewayInfoGet
import com.lorralix.meribee.bean.mqttpub.TimezoneConfig
import com.lorralix.meribee.bean.mqttsub.AllScenes
import com.lorralix.meribee.bean.mqttsub.BaseSub
import com.lorralix.meribee.bean.mqttsub.BindDevice
import com.lorralix.meribee.bean.mqttsub.BiorhythmGetReply
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.bean.mqttsub.DeviceOnLine
import com.lorralix.meribee.bean.mqttsub.DeviceOut
import com.lorralix.meribee.bean.mqttsub.EnergyStatisticsResponse
import com.lorralix.meribee.bean.mqttsub.GatewayConfigResponse
import com.lorralix.meribee.bean.mqttsub.GetAllDeviceResponse
import com.lorralix.meribee.bean.mqttsub.GetAssistantResponse
import com.lorralix.meribee.bean.mqttsub.GetGwVersionResponse
import com.lorralix.meribee.bean.mqttsub.GetTslResponse
import com.lorralix.meribee.bean.mqttsub.GroupCreateResponse
import com.lorralix.meribee.bean.mqttsub.GroupGetAllResponse
import com.lorralix.meribee.bean.mqttsub.GroupGetOneResponse
import com.lorralix.meribee.bean.mqttsub.GroupPropertySetResponse
import com.lorralix.meribee.bean.mqttsub.GwIntegrationInfoResponse
import com.lorralix.meribee.bean.mqttsub.GwNameSetReply
import com.lorralix.meribee.bean.mqttsub.GwNetGetResponse
import com.lorralix.meribee.bean.mqttsub.OtaProgress
import com.lorralix.meribee.bean.mqttsub.PropertyGetResponse
import com.lorralix.meribee.bean.mqttsub.PropertyReportResponse
import com.lorralix.meribee.bean.mqttsub.SceneAddResponse
import com.lorralix.meribee.bean.mqttsub.SceneCallResponse
import com.lorralix.meribee.bean.mqttsub.SceneDetailResponse
import com.lorralix.meribee.bean.mqttsub.SceneStatusNotify
import com.lorralix.meribee.bean.mqttsub.ServiceReply
import com.lorralix.meribee.db.DataBase
import com.lorralix.meribee.event.AddReplyEvent
import com.lorralix.meribee.event.BiorhythmEvent
import com.lorralix.meribee.event.ConfigEvent
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.event.EnergyStatisticsEvent
import com.lorralix.meribee.event.EventPostEvent
import com.lorralix.meribee.event.GatewayEvent
import com.lorralix.meribee.event.GroupEvent
import com.lorralix.meribee.event.GwIntegrationEvent
import com.lorralix.meribee.event.HomeAssistantEvent
import com.lorralix.meribee.event.InstallCodeEvent
import com.lorralix.meribee.event.MqttConnectEvent
import com.lorralix.meribee.event.SceneEvent
import com.lorralix.meribee.event.ServiceSetReplyEvent
import com.lorralix.meribee.event.SwitchEvent
import com.lorralix.meribee.event.TslEvent
import com.lorralix.meribee.event.UserEvent
import com.lorralix.meribee.utils.DeviceServiceUtils
import com.lorralix.meribee.utils.MqttTopicUtils
import com.lorralix.mqttpart.MqttListener
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * A singleton, so getTslMsgId and readable are shared by every handler; handlers run in the
 * coroutines launched by messageArrived, not on the main thread, and only the TSL row deletions
 * are launched on Dispatchers.Main.
 */
object MqttListenerImp : MqttListener {
    // 请求tsl的消息id
    var getTslMsgId = ""

    /**
     * Whitelist of property names that may be read from a device: handleTsl and
     * handleGetAllDevices drop every name in a TSL get service's input list that is not in here
     * before building the property-get service. Matching uses exact, case-sensitive contains, so a
     * property whose name is not listed is left out of those reads. The group comments only label
     * which kind of device each name belongs to.
     */
    val readable = arrayListOf<String>(
        //light
        "OnOff",
        "StartUpOnOff",
        "OnOffTransitionTime",
        "CurrentLevel",
        "CurrentHue",
        "CurrentSaturation",
        "ColorTemperature",
        //contact
        "ContactSwitchStatus",
        //motion_sensor
        "IllumMeasuredValue",
        "OccupancyState",
        "MotionSensorIntrusionIndication",
        //humidity_sensor
        "RelativeHumidity",
        "BatteryPercentageRemaining",
        //tem_sensor
        "TempMeasuredValue",
        //thermostat
        "ThermostatLocalTemperature",
        "ThermostatOutdoorTemperature",
        "ThermostatSystemMode",
        "ThermostatOccupiedHeatingSetpoint",
        "ThermostatUnoccupiedHeatingSetpoint",
        "ThermostatTemperatureDisplayMode",
        //blind
        "CurrentLiftPercentage",
        "CurrentTiltPercentage",
        "WindowCoveringType",
        //thermostat04
        "ThermostatAwayMode",
        //energy_statistics
        "ActivePower",
        "CurrentSummationDelivered",
        //switch_sensor
        "BatteryVoltage",
        "ThermostatAntiFreezingTemperature",
        "ThermostatBoostModeTime",
        "ThermostatKeypadLockout",
        //switch
        "ExternalSwitchType",
        "FrequencyForPWM",
        "DimmingCurve"
    )

    /**
     * Runs on the first connect and on every reconnect alike, since reconnect is not checked, so
     * topics are subscribed again each time; subscribing happens before MQTT_CONNECTED is posted.
     */
    override fun connectComplete(reconnect: Boolean, serverURI: String) {
        println("mqtt connectComplete")
        MqttTopicUtils.subAll()
        EventBus.getDefault().post(MqttConnectEvent(MqttConnectEvent.MQTT_CONNECTED))
    }

    override fun onSuccess() {

    }

    /**
     * Only reports the failure through EventBus; no retry is started here.
     */
    override fun onFailure(exception: Throwable?) {
        LogUtils.print("mqtt onFailure")
        EventBus.getDefault().post(MqttConnectEvent(MqttConnectEvent.MQTT_CONNECT_FAIL))
    }

    /**
     * Unsubscribes from all topics before posting MQTT_CONNECT_LOST, pairing with subAll in
     * connectComplete so the next connect subscribes afresh.
     */
    override fun connectionLost(cause: Throwable?) {
        LogUtils.print("mqtt connectionLost")
        MqttTopicUtils.unSubAll()
        EventBus.getDefault().post(MqttConnectEvent(MqttConnectEvent.MQTT_CONNECT_LOST))
    }

    override fun deliverComplete() {

    }

    override fun messageArrived(topic: String?, payload: String?) {
        // A null payload is dropped silently; a null topic matches neither branch below and is
        // ignored too.
        payload ?: return
        try {
            // Each message is handled in its own GlobalScope coroutine on the default dispatcher,
            // so several messages can be processed at once and in no fixed order. The try below
            // only wraps the launch call; an exception thrown while parsing or handling inside the
            // coroutine goes to the coroutine's exception handler, which prints it.
            GlobalScope.launch(CoroutineExceptionHandler { _, e -> e.printStackTrace() }) {
                // Logs the payload together with the thread id, the topic and the payload's UTF-8
                // byte count, which helps tell concurrent messages apart.
                LogUtils.printLongStr(
                    payload,
                    "mqtt  messageArrived -${Thread.currentThread().id}- $topic  ${payload.toByteArray().size}"
                )
                // Device topics carry request replies and device notifications; any traffic on
                // them also shows the gateway is reachable, which is why GatewayOnline is posted
                // below.
                if (MqttTopicUtils.deviceTopics.contains(topic)) {
                    // This listener never sets MyConfig.isGwConnect itself, so GatewayOnline is
                    // posted again for every device-topic message until other code sets the flag.
                    if (!MyConfig.isGwConnect)
                        EventBus.getDefault()
                            .post(GatewayEvent(deviceId = MyConfig.current_gateway_id, msg = "GatewayOnline"))
                    // The payload is parsed once as BaseSub only to read method and again as a
                    // concrete type inside the chosen handler. An unknown method matches no branch
                    // and the message is ignored; gateway and device status replies share
                    // handleVersion. Malformed JSON throws inside the coroutine and ends in its
                    // exception handler.
                    when (Gson().fromJson(payload, BaseSub::class.java).method) {
                        "thing.login" -> handleDeviceOnline(payload)
                        "thing.event.property.post" -> handlerPropertyPost(payload)
                        "thing.logout" -> handleDeviceLeave(payload)
                        "thing.tsl.reply" -> handleTsl(payload)
                        "thing.service.property.get.reply" -> handlePropertyService(payload)
                        "device.group.enum.reply" -> handleGroupEnumReply(payload)
                        "device.group.get.reply" -> handleGroupGetReply(payload)
                        "device.group.create.reply" -> handleGroupCreateReply(payload)
                        "device.group.service.property.set.reply" -> handleGroupPropertyReply(payload)
                        "device.group.service.reply" -> handleGroupServiceReply(payload)
                        "thing.service.property.set.reply" -> handleServiceSetReply(payload)
                        "thing.service.reply" -> handleServiceReply(payload)
                        "device.biorhythm.get.reply" -> handleBiorhythmGetReply(payload)
                        "device.biorhythm.set.reply" -> handleBiorhythmSetReply(payload)
                        "device.config.set.reply" -> handleDeviceConfigReply(payload)
                        "thing.event.post" -> handleEventPost(payload)
                        "thing.delete.reply" -> handleDeviceDelete(payload)
                        "thing.gateway.init.notify" -> handleResetGw(payload)
                        "thing.scenes.enum.reply" -> handleGetAllScenes(payload)
                        "thing.scenes.execute.reply" -> handleCallScene(payload)
                        "thing.scenes.get.reply" -> handleGetScene(payload)
                        "thing.scenes.download.reply" -> handleAddScene(payload)
                        "thing.scenes.delete.reply" -> handleDeleteScene(payload)
                        "thing.scenes.disable.reply" -> handleDisableScene(payload)
                        "thing.scenes.enable.reply" -> handleEnableScene(payload)
                        "thing.subdev.add.start.reply" -> handleAddReply(payload)
                        "ota.device.progress" -> handleOta(payload)
                        "thing.subdev.bind" -> handleDeviceBind(payload)
                        "ext.config.get.reply" -> handleGetJson(payload)
                        "ext.config.download.reply" -> handleSaveJsonResponse(payload)
                        "ext.zone.set.reply" -> handleZoneSetReply(payload)
                        "gateway.main.notify" -> handleMainNotify(payload)
                        "gateway.status.get.reply", "device.status.get.reply" -> handleVersion(payload)
                        "gateway.scenes.status.notify" -> handleSceneStatusNotify(payload)
                        "gateway.zigbee.network.set.reply" -> handleNetwortSet(payload)
                        "gateway.zigbee.network.get.reply" -> handleNetwortGet(payload)
                        "gateway.SummationDelivered.get.reply" -> handleSummationDeliveredReply(payload)
                        "gateway.homeassistant.set.reply" -> handleHomeAssistantSetReply(payload)
                        "gateway.homeassistant.get.reply" -> handleHomeAssistantReply(payload)
                        "thing.subdev.getall.reply" -> handleGetAllDevices(payload)
                        "gateway.name.set.reply" -> handleGwNameSetReply(payload)
                        "get.gateway.main.reply" -> handleGwIntegration(payload)
                        "set.gateway.main.reply" -> handleGwIntegrationSet(payload)
                        "thing.subdev.add.installcode.reply" -> handleInstallCode(payload)
                    }
                } else if (topic == MqttTopicUtils.subGwTopic()
                    || topic == MqttTopicUtils.subUserTopic()
                    || topic == MqttTopicUtils.subGwTopic() + "/"
                    || topic == MqttTopicUtils.subUserTopic() + "/"
                ) {
                    // Gateway and user topics are accepted with or without a trailing slash; any
                    // other topic falls through unhandled.
                    handleGwEvent(payload)
                }
            }

        } catch (e: Exception) {
            // Reached only if starting the coroutine itself throws; handler failures happen later
            // on another thread and never get here.
            e.printStackTrace()
        }
    }

    /**
     * Posts the raw BaseSub so subscribers read its id and code; no state changes here.
     */
    private fun handleHomeAssistantSetReply(payload: String) {
        Gson().fromJson(payload, BaseSub::class.java)
            .let { EventBus.getDefault().post(it) }
    }

    private fun handleHomeAssistantReply(payload: String) {
        // Unlike the set reply, the get reply is wrapped in a HomeAssistantEvent, so subscribers
        // of the two replies listen for different types.
        EventBus.getDefault().post(HomeAssistantEvent(Gson().fromJson(payload, GetAssistantResponse::class.java)))
    }

    /**
     * Posts the typed reply with no success check; subscribers inspect its code.
     */
    private fun handleGwNameSetReply(payload: String) {
        Gson().fromJson(payload, GwNameSetReply::class.java)
            .let { EventBus.getDefault().post(it) }
    }

    /**
     * Posted as a plain BaseSub, the same type handleHomeAssistantSetReply posts, so a BaseSub
     * subscriber receives both and must tell them apart, for example by method or id.
     */
    private fun handleDeviceConfigReply(payload: String) {
        Gson().fromJson(payload, BaseSub::class.java)
            .let { EventBus.getDefault().post(it) }
    }

    /**
     * Group service replies and group property-set replies share GroupPropertySetResponse, so
     * subscribers of that type see both.
     */
    private fun handleGroupServiceReply(payload: String) {
        Gson().fromJson(payload, GroupPropertySetResponse::class.java)
            .let { EventBus.getDefault().post(it) }
    }

    private fun handleGroupPropertyReply(payload: String) {
        Gson().fromJson(payload, GroupPropertySetResponse::class.java)
            .let { EventBus.getDefault().post(it) }
    }

    private fun handleGroupGetReply(payload: String) {
        Gson().fromJson(payload, GroupGetOneResponse::class.java)
            .let { EventBus.getDefault().post(it) }
    }

    /**
     * Only a 200 reply updates GroupManager and posts GroupGetAll; any other code posts nothing at
     * all.
     */
    private fun handleGroupEnumReply(payload: String) {
        Gson().fromJson(payload, GroupGetAllResponse::class.java)
            .let { it ->
                if (it.code == 200) {
                    val data = it.data
                    GroupManager.addAll(data.groups)
                    EventBus.getDefault().post(GroupEvent("GroupGetAll"))
                }
            }
    }

    /**
     * Posted as the typed response; GroupManager is not touched here.
     */
    private fun handleGroupCreateReply(payload: String) {
        Gson().fromJson(payload, GroupCreateResponse::class.java).let {
            EventBus.getDefault().post(it)
        }
    }

    /**
     * Wrapped in EnergyStatisticsEvent without a code check.
     */
    private fun handleSummationDeliveredReply(payload: String) {
        Gson().fromJson(payload, EnergyStatisticsResponse::class.java).let {
            EventBus.getDefault().post(EnergyStatisticsEvent(it))
        }
    }

    /**
     * Routes by serviceIdentifier to switch-binding events and ignores other identifiers. Each
     * branch posts a SwitchEvent with the device id, code and message id, distinguished by msg.
     */
    private fun handleServiceReply(payload: String) {
        Gson().fromJson(payload, ServiceReply::class.java).run {
            when (serviceIdentifier) {
                "BindTableRequest" -> {
                    val reply = this@run
                    val list = ArrayList<String>()
                    // Bound ids are read only on success; a failed reply still posts
                    // SwitchBoundIdsGet, with an empty ids list. Example: code 200 with data
                    // {"BindedDevices":["a","b"]} gives ids [a, b].
                    if (reply.code == 200) {
                        data.get("BindedDevices")
                            .asJsonArray
                            .forEach { list.add(it.asString) }
                    }
                    EventBus.getDefault().post(
                        SwitchEvent(
                            deviceId = reply.deviceID,
                            code = reply.code,
                            ids = list,
                            msgId = reply.id,
                            msg = "SwitchBoundIdsGet"
                        )
                    )
                }
                "UnbindRequest" -> {
                    // Unbind replies carry no id list here, so ids is always empty and only code
                    // tells the result.
                    EventBus.getDefault().post(
                        SwitchEvent(
                            deviceId = deviceID,
                            code = code,
                            ids = ArrayList(),
                            msgId = id,
                            msg = "SwitchUnbind"
                        )
                    )
                }
                "BindRequest" -> {
                    // Same shape as the unbind branch, with msg SwitchBind.
                    EventBus.getDefault().post(
                        SwitchEvent(
                            deviceId = deviceID,
                            code = code,
                            ids = ArrayList(),
                            msgId = id,
                            msg = "SwitchBind"
                        )
                    )
                }
            }
        }
    }

    /**
     * Passes the gateway's scene status notification on unchanged.
     */
    private fun handleSceneStatusNotify(payload: String) {
        SceneStatusNotify@ Gson().fromJson(payload, SceneStatusNotify::class.java).let {
            EventBus.getDefault().post(it)
        }
    }

    /**
     * Property-set replies are reduced to message id and code in ServiceSetReplyEvent; any payload
     * data is not forwarded.
     */
    private fun handleServiceSetReply(payload: String) {
        Gson().fromJson(payload, BaseSub::class.java).let {
            EventBus.getDefault().post(ServiceSetReplyEvent(it.id, it.code))
        }
    }

    /**
     * Notifications from other gateways are ignored; for the current gateway a
     * GwIntegrationEvent_Notify event with success true and null info is posted.
     */
    private fun handleMainNotify(payload: String) {
        Gson().fromJson(payload, BaseSub::class.java).let {
            if (it.deviceID == MyConfig.current_gateway_id)
                EventBus.getDefault().post(GwIntegrationEvent(null, true, it.id, "GwIntegrationEvent_Notify"))
        }
    }

    /**
     * After the gateway confirms a time zone with code 200, saves a Timezone config entry with its
     * flag set to true through messageSend.saveJson; any other code saves nothing. handleGetJson
     * later checks Timezone config replies and sets the zone again when their code is not 200.
     */
    private fun handleZoneSetReply(payload: String) {
        val config = Gson().fromJson(payload, BaseSub::class.java)
        if (config.code == 200) {
            val timezoneConfig = TimezoneConfig(TimezoneConfig.Timezone(true))
            MyConfig.messageSend.saveJson("Timezone", timezoneConfig)
        }
    }

    /**
     * Reports the integration set result as a boolean only; info is passed as null.
     */
    private fun handleGwIntegrationSet(payload: String) {
        Gson().fromJson(payload, BaseSub::class.java)
            .let {
                EventBus.getDefault()
                    .post(GwIntegrationEvent(null, it.code == 200, it.id, "GwIntegrationEvent_SetInfo"))
            }
    }

    /**
     * The get reply passes the whole response as the event's info alongside success, which is true
     * only for code 200, so info is meaningful only when success is true.
     */
    private fun handleGwIntegration(payload: String) {
        Gson().fromJson(payload, GwIntegrationInfoResponse::class.java)
            .let {
                EventBus.getDefault()
                    .post(GwIntegrationEvent(it, it.code == 200, it.id, "GwIntegrationEvent_GetInfo"))
            }
    }

    /**
     * Forwards the biorhythm JSON from data together with message id, device id and code.
     */
    private fun handleBiorhythmGetReply(payload: String) {
        Gson().fromJson(payload, BiorhythmGetReply::class.java).run {
            EventBus.getDefault().post(
                BiorhythmEvent(
                    msgId = id,
                    deviceID = deviceID,
                    code = code,
                    biorhythm = data.biorhythmJson,
                    msg = "BiorhythmGetEvent"
                )
            )
        }
    }

    /**
     * Set replies carry no biorhythm, so the event gets only id, device id and code, with a null
     * device id replaced by an empty string and a null code by 0.
     */
    private fun handleBiorhythmSetReply(payload: String) {
        Gson().fromJson(payload, BaseSub::class.java).run {
            EventBus.getDefault()
                .post(BiorhythmEvent(msgId = id, deviceID = deviceID ?: "", code = code ?: 0))
        }
    }

    /**
     * Device event notifications are reduced to message id, device id and the event identifier;
     * null ids become empty strings, and the event's own data is not forwarded.
     */
    private fun handleEventPost(payload: String) {
        Gson().fromJson(payload, BaseSub::class.java).run {
            EventBus.getDefault().post(EventPostEvent(msgId = id, deviceID = deviceID ?: "", identifier ?: ""))
        }
    }

    /**
     * A missing code is reported as 6100, so it is never mistaken for 200.
     */
    private fun handleAddReply(payload: String) {
        Gson().fromJson(payload, BaseSub::class.java)
            .let { EventBus.getDefault().post(AddReplyEvent(msgId = it.id, code = it.code ?: 6100)) }
    }

    /**
     * Only code 200 counts as success; a missing code gives result false.
     */
    private fun handleInstallCode(payload: String) {
        Gson().fromJson(payload, BaseSub::class.java)
            .let { EventBus.getDefault().post(InstallCodeEvent(msgId = it.id, result = it.code == 200)) }
    }

    /**
     * Only a successful network set posts GatewayNetworkSet; any other code posts nothing, so
     * listeners hear of success only.
     */
    private fun handleNetwortSet(payload: String) {
        Gson().fromJson(payload, BaseSub::class.java).let {
            if (it.code == 200)
                EventBus.getDefault()
                    .post(
                        GatewayEvent(
                            msgId = it.id ?: "",
                            deviceId = it.deviceID ?: "",
                            msg = "GatewayNetworkSet"
                        )
                    )
        }
    }

    /**
     * The get reply is posted as GwNetGetResponse only for code 200.
     */
    private fun handleNetwortGet(payload: String) {
        Gson().fromJson(payload, GwNetGetResponse::class.java).let {
            if (it.code == 200) {
                EventBus.getDefault().post(it)
            }
        }
    }

    /**
     * Handles account-level notifications from the gateway and user topics, keyed by event.
     * GATEWAY_ROLE and GATEWAY_STATE act only when the notice names the gateway MqttTopicUtils
     * currently uses; ACCOUNT_RESET is not filtered by gateway, and other events are ignored.
     */
    private fun handleGwEvent(payload: String) {
        Gson().fromJson(payload, GatewayMqttEvent::class.java).run {
            println("handleGwEvent-$this")
            when (event) {
                "GATEWAY_ROLE" -> {
                    // This return leaves handleGwEvent entirely, so a role change for another
                    // gateway posts nothing.
                    if (data.gatewayId != MqttTopicUtils.gatewayId) return
                    // Maps the role string to a UserEvent; roles other than these four are
                    // ignored.
                    when (data.role) {
                        "guest" -> {
                            EventBus.getDefault().post(UserEvent("UserRoleBeGuest"))
                        }
                        "owner" -> {
                            EventBus.getDefault().post(UserEvent("UserRoleBeOwner"))
                        }
                        "manager" -> {
                            EventBus.getDefault().post(UserEvent("UserRoleBeManager"))
                        }
                        "removed" -> {
                            EventBus.getDefault().post(UserEvent("UserRemove"))
                        }
                    }
                }
                "GATEWAY_STATE" -> {
                    if (data.gatewayId == MqttTopicUtils.gatewayId) {
                        // State matching ignores case, so ONLINE and online both match; any other
                        // state posts nothing.
                        if ("online".equals(data.state, true)) {
                            EventBus.getDefault()
                                .post(GatewayEvent(deviceId = data.gatewayId, msg = "GatewayOnline"))
                        } else if ("offline".equals(data.state, true)) {
                            EventBus.getDefault()
                                .post(GatewayEvent(deviceId = data.gatewayId, msg = "GatewayOffline"))
                        }
                    }
                }
                "ACCOUNT_RESET" -> {
                    // Posted for every account reset, whatever gateway is current.
                    EventBus.getDefault().post(UserEvent("UserTokenRemove"))
                }
            }
        }
    }

    /**
     * Removes a deleted device from the device and TSL caches, deletes its stored TSL row, and
     * posts DeviceOut with the reply id. A null device id is replaced by an empty string for the
     * managers and the event.
     */
    private fun handleDeviceDelete(payload: String) {
        Gson().fromJson(payload, BaseSub::class.java).run {
            DeviceManager.getDevice(deviceID ?: "")
            DeviceManager.remove(deviceID ?: "")
            TslManager.remove(deviceID ?: "")
            // The database delete is launched separately, so DeviceOut can be posted before the
            // row is gone.
            GlobalScope.launch(Dispatchers.Main) { DataBase.appDatabase.tslDao()?.deleteTsl(deviceID) }
            EventBus.getDefault().post(DeviceEvent(deviceID ?: "", msgId = id ?: "", msg = "DeviceOut"))
        }
    }

    private fun handleCallScene(payload: String) {
        Gson().fromJson(payload, SceneCallResponse::class.java).let {
            // Both outcomes use the event name "SceneExecuteSuccess"; listeners tell them apart by
            // handleSuccess.
            if (it.code == 200)
                // A null sceneIdentifier becomes an empty string here, unlike the enable and
                // disable handlers, which pass it through as it is.
                EventBus.getDefault()
                    .post(SceneEvent(it.sceneIdentifier ?: "", handleSuccess = true, msgId = it.id, msg = "SceneExecuteSuccess"))
            else
                EventBus.getDefault()
                    .post(SceneEvent(it.sceneIdentifier ?: "", handleSuccess = false, msgId = it.id, msg = "SceneExecuteSuccess"))
        }
    }

    /**
     * Disable and enable replies reuse SceneCallResponse and differ only in the msg name; success
     * means code 200.
     */
    private fun handleDisableScene(payload: String) {
        Gson().fromJson(payload, SceneCallResponse::class.java).let {
            if (it.code == 200)
                EventBus.getDefault()
                    .post(SceneEvent(it.sceneIdentifier, handleSuccess = true, msgId = it.id, msg = "SceneDisable"))
            else
                EventBus.getDefault()
                    .post(SceneEvent(it.sceneIdentifier, handleSuccess = false, msgId = it.id, msg = "SceneDisable"))
        }
    }

    /**
     * Mirrors handleDisableScene with msg SceneEnable.
     */
    private fun handleEnableScene(payload: String) {
        Gson().fromJson(payload, SceneCallResponse::class.java).let {
            if (it.code == 200)
                EventBus.getDefault()
                    .post(SceneEvent(it.sceneIdentifier, handleSuccess = true, msgId = it.id, msg = "SceneEnable"))
            else
                EventBus.getDefault()
                    .post(SceneEvent(it.sceneIdentifier, handleSuccess = false, msgId = it.id, msg = "SceneEnable"))
        }
    }

    /**
     * Applies a property report to the cached DeviceProperty of the reporting device, creating and
     * registering one if none exists, and posts DevicePropertyUpdate for that device either way.
     * Each params entry has the form {"Name":{"value":...}}; only names in
     * DeviceProperty.intProperties or floatProperties are written, onto the field of the same
     * name, and other names are skipped.
     */
    private fun handlerPropertyPost(payload: String) {
        Gson().fromJson(payload, PropertyReportResponse::class.java).let {
            val params = it.params
            val deviceProperty: DeviceProperty? = DevicePropertyManager.getDeviceProperty(it.deviceID)
            if (deviceProperty != null) {
                val dpClass = deviceProperty.javaClass
                // 按属性名通过反射写入上报的值
                params.keySet().forEach {
                    // Example: params {"OnOff":{"value":1},"Foo":{"value":2}} sets field OnOff to
                    // 1 when OnOff is in intProperties and ignores Foo. A listed name must match a
                    // field declared on the runtime class exactly, or getDeclaredField throws and
                    // the rest of the report is not applied.
                    if (DeviceProperty.intProperties.contains(it)) {
                        val f = dpClass.getDeclaredField(it)
                        val value = params[it].asJsonObject["value"].asInt
                        // isAccessible lets the write reach the private backing field behind a
                        // Kotlin property.
                        f.isAccessible = true
                        f.set(deviceProperty, value)
                    } else if (DeviceProperty.floatProperties.contains(it)) {
                        val f = dpClass.getDeclaredField(it)
                        val value = params[it].asJsonObject["value"].asFloat
                        f.isAccessible = true
                        f.set(deviceProperty, value)
                    }
                }
                EventBus.getDefault().post(DeviceEvent(it.deviceID, msg = "DevicePropertyUpdate"))//更新界面
            } else {
                // The new object is filled before add, so it is registered only after every
                // reported value is written; the branch above instead updates the cached object in
                // place.
                val newProperty = DeviceProperty(it.deviceID)
                val dpClass = newProperty.javaClass
                // 按属性名通过反射写入上报的值
                params.keySet().forEach {
                    if (DeviceProperty.intProperties.contains(it)) {
                        val f = dpClass.getDeclaredField(it)
                        val value = params[it].asJsonObject["value"].asInt
                        f.isAccessible = true
                        f.set(newProperty, value)
                    } else if (DeviceProperty.floatProperties.contains(it)) {
                        val f = dpClass.getDeclaredField(it)
                        val value = params[it].asJsonObject["value"].asFloat
                        f.isAccessible = true
                        f.set(newProperty, value)
                    }
                }
                DevicePropertyManager.add(it.deviceID, newProperty)
                EventBus.getDefault().post(DeviceEvent(it.deviceID, msg = "DevicePropertyUpdate"))//添加后更新界面
            }
        }
    }

    /**
     * Adds each scene from the list reply to SceneManager, skipping a sceneIdentifier already seen
     * earlier in the same reply, then posts an empty SceneEvent as a refresh signal. Example:
     * identifiers [s1, s2, s1] add s1 and s2 once each. The check covers only this reply, not
     * scenes SceneManager already holds.
     */
    private fun handleGetAllScenes(payload: String) {
        Gson().fromJson(payload, AllScenes::class.java).let {
            val sceneIds = ArrayList<String>()
            it.data.scenes.forEach { scene ->
                if (sceneIds.contains(scene.sceneIdentifier).not()) {
                    SceneManager.add(scene)
                    sceneIds.add(scene.sceneIdentifier)
                }
            }
            sceneIds.clear()
            EventBus.getDefault().post(SceneEvent())
        }
    }

    /**
     * Answers the gateway's bind notice by echoing the id of every listed device back through
     * MqttTopicUtils.bindDevice for parentDeviceID; nothing is cached or posted here. An empty
     * device list still sends a reply with an empty data list.
     */
    private fun handleDeviceBind(payload: String) {
        Gson().fromJson(payload, BindDevice::class.java).run {
            val deviceIdList = ArrayList<BindDeviceReply.DeviceId>()
            params.deviceList.forEach {
                val deviceId = BindDeviceReply.DeviceId(it.deviceID)
                deviceIdList.add(deviceId)
            }
            val reply = BindDeviceReply(data = deviceIdList)
            MqttTopicUtils.bindDevice(reply, parentDeviceID)
        }
    }


    /**
     * Scene download replies carry success and error lists; null lists become empty, so
     * subscribers can iterate them without null checks.
     */
    private fun handleAddScene(payload: String) {
        Gson().fromJson(payload, SceneAddResponse::class.java).let {
            EventBus.getDefault()
                .post(
                    SceneEvent(
                        it.sceneIdentifier, msgId = it.id,
                        msg = "SceneAdd", code = it.code, succList = it.succList ?: ArrayList(),
                        errorList = it.errorList ?: ArrayList()
                    )
                )
        }
    }

    /**
     * OTA progress is posted unchanged.
     */
    private fun handleOta(payload: String) {
        Gson().fromJson(payload, OtaProgress::class.java).let {
            EventBus.getDefault().post(it)
        }
    }

    /**
     * Delete success comes from the reply's isDeleteScene flag, defaulting to false, not from
     * code; code is passed separately.
     */
    private fun handleDeleteScene(payload: String) {
        Gson().fromJson(payload, SceneCallResponse::class.java).let {
            EventBus.getDefault()
                .post(
                    SceneEvent(
                        it.sceneIdentifier, handleSuccess = it.isDeleteScene ?: false, code = it.code, msg = "SceneDelete",
                        msgId = it.id, errorList = it.errorList ?: ArrayList(), succList = it.succList ?: ArrayList(),
                    )
                )
        }
    }

    /**
     * Handles a device login: records its gateway, drops two kinds of entry, marks the device
     * online, caches it, posts events, and asks for its TSL when the cached one is missing or has
     * no services, or when the device has just joined.
     */
    private fun handleDeviceOnline(payload: String) {
        Gson().fromJson(payload, DeviceOnLine::class.java).run {
            val deviceOnlineParams = params
            deviceOnlineParams.gwId = parentDeviceID
            // A device with product ZG9032, profile 0104 and type 0107 returns before it is
            // cached; handleGetAllDevices drops the same combination.
            if (deviceOnlineParams.productId == "ZG9032"
                && deviceOnlineParams.profile == "0104"
                && deviceOnlineParams.deviceType == "0107"
            ) return
            // For profile 0104 with type 0103, 0104, 0105 or 0001, only a deviceID ending in -1
            // passes; for example X-2 returns here while X-1 goes on.
            if (deviceOnlineParams.profile == "0104" && (
                        deviceOnlineParams.deviceType == "0103"
                                || deviceOnlineParams.deviceType == "0104"
                                || deviceOnlineParams.deviceType == "0105"
                                || deviceOnlineParams.deviceType == "0001"
                        ) && !deviceOnlineParams.deviceID.endsWith("-1")
            ) {//ZB switch
                LogUtils.print("handleDeviceOnline 11")
                return
            }
            // online is set on the parsed object before it is handed to DeviceManager.add.
            deviceOnlineParams.online = "1"
            // Checked before add; the plain DeviceEvent is posted only for a device not yet known.
            val isNew = DeviceManager.getDevice(deviceOnlineParams.deviceID) == null
            DeviceManager.add(deviceOnlineParams)
            if (isNew)
                EventBus.getDefault().post(DeviceEvent())//更新界面，添加
            // A reason of 1 gives DeviceIn; any other reason gives DeviceOnline. This event is
            // posted for known and new devices alike.
            EventBus.getDefault()
                .post(
                    DeviceEvent(
                        deviceOnlineParams.deviceID,
                        msg = if (deviceOnlineParams.reason == "1") "DeviceIn" else "DeviceOnline",//"0"上线
                        device = deviceOnlineParams
                    )
                )//更新界面
            // Example: a cached TSL with services and reason 0 sends no request; reason 1 always
            // requests again, even with a cached TSL.
            val tsl = TslManager.getTsl(deviceOnlineParams.deviceID)//有缓存
            if (tsl == null || deviceOnlineParams.reason == "1") {//没有拿到tsl的设备更新tsl,重新进入网关需要更新tsl
                MyConfig.messageSend.getTsl(deviceOnlineParams.deviceID, deviceOnlineParams.gwId)//更新tsl
            } else {//有tsl
                if (tsl.services.isNullOrEmpty()) {//本地没有缓存服务
                    MyConfig.messageSend.getTsl(deviceOnlineParams.deviceID, deviceOnlineParams.gwId)
                }
            }
        }
    }

    /**
     * Reason 0 only marks a cached device offline and keeps its TSL; any other reason treats the
     * device as gone, clearing it from the caches and the database like handleDeviceDelete, but
     * the DeviceOut posted here carries no message id.
     */
    private fun handleDeviceLeave(payload: String) {
        Gson().fromJson(payload, DeviceOut::class.java).run {
            if (params.reason == "0") {//"0"下线，
                // An unknown device is skipped by the safe call, yet DeviceOffline is still
                // posted.
                DeviceManager.getDevice(params.deviceID)?.online = "0"
                EventBus.getDefault().post(DeviceEvent(params.deviceID, msg = "DeviceOffline"))//更新界面
            } else {
                DeviceManager.remove(params.deviceID)
                TslManager.remove(params.deviceID)
                GlobalScope.launch(Dispatchers.Main) { DataBase.appDatabase.tslDao()?.deleteTsl(params.deviceID) }
                EventBus.getDefault().post(DeviceEvent(params.deviceID, msg = "DeviceOut"))//更新界面，出网关
            }
        }
    }


    /**
     * Uses config get replies only to check the gateway's time zone: for a time zone reply with a
     * code other than 200 it sends the phone's default zone id through timezoneSet, and a 200 only
     * logs. A whole-config reply, with an empty identifier, counts as a time zone reply only when
     * data has a timezone key and none of rooms, scenes or devices.
     */
    private fun handleGetJson(payload: String) {
        Gson().fromJson(payload, GatewayConfigResponse::class.java).run {
            // Config replies with a code other than 200 are dropped here, except whole-config and
            // Timezone replies.
            if (code != 200 && identifier != "Timezone" && !identifier.isNullOrEmpty()) return
            if (identifier.isNullOrEmpty()) {
                data?.let {
                    // Example: data keys {timezone} with code 404 triggers timezoneSet; keys
                    // {timezone, rooms} do nothing whatever the code.
                    if (!(it.keySet().contains("rooms") || it.keySet().contains("scenes") || it.keySet()
                            .contains("devices"))
                        && it.keySet().contains("timezone")
                    ) {
                        if (code == 200) {
                            println("已设置时区")
                        } else {
                            // Sends the current default ICU zone id, such as America/New_York; no
                            // callback is passed.
                            MyConfig.messageSend.timezoneSet(TimeZone.getDefault().id, null)
                        }
                    }
                }
            } else {
                println("config.code=$code")
                val data = this.data
                if (identifier == "Timezone") {
                    if (code == 200) {
                        println("已设置时区")
                    } else {
                        MyConfig.messageSend.timezoneSet(TimeZone.getDefault().id, null)
                    }
                }
            }
        }
    }

    /**
     * Caches a TSL reply in TslManager and the database, inserting for a device with no cached TSL
     * and updating otherwise. Only when the reply answers the request recorded in getTslMsgId does
     * it go on to send a property read for the readable names of the get service and post
     * TslUpdate. A reply with a code other than 200 is dropped before anything is cached.
     */
    private fun handleTsl(payload: String) {
        Gson().fromJson(payload, GetTslResponse::class.java).run {
            if (code != 200) return
            println("handleTsl =$deviceID   ${TslManager.getTsl(deviceID) == null}")
            if (TslManager.getTsl(deviceID) == null) {
                TslManager.add(deviceID, tsl)
                // A null productId is replaced by an empty string before the row is written, in
                // both branches.
                if (tsl.productId == null) tsl.productId = ""
                // The insert runs on the current coroutine thread, not on the main dispatcher used
                // for deletes.
                DataBase.appDatabase.tslDao()?.insertTsl(TslBean(deviceID, tsl))
                // A reply to another TSL request stops here: the TSL is cached, but no property
                // read or TslUpdate follows.
                if (getTslMsgId != id) {
                    return
                }
                // Only the first service named get is used; without one, no property read is sent.
                val getProperty = tsl.services.firstOrNull { it.identifier == "get" }
                // Filters a copy, so the cached TSL keeps its whole get list.
                getProperty?.inputData?.deepCopy()?.let { inputData ->
                    val iterator = inputData.iterator()
                    while (iterator.hasNext()) {
                        val propertyName = iterator.next().asString
                        // Example: input [OnOff, CurrentLevel, Foo] leaves [OnOff, CurrentLevel]
                        // for the read.
                        if (readable.contains(propertyName).not()) iterator.remove()
                    }
                    // The read is addressed to the device's cached gwId, or to an empty gateway id
                    // if DeviceManager does not know the device.
                    MyConfig.messageSend.setGetPropertyService(
                        DeviceServiceUtils.devicePropertyGetService(deviceID, inputData),
                        DeviceManager.getDevice(deviceID)?.gwId ?: ""
                    )
                }
            } else {
                if (tsl.productId == null) tsl.productId = ""
                // A device with a cached TSL has its stored row updated rather than inserted.
                DataBase.appDatabase.tslDao()!!.updateTsl(TslBean(deviceID, tsl))
                TslManager.add(deviceID, tsl)
                if (getTslMsgId != id) {
                    return
                }
                // Same filtering as the branch above, as a loop that stops at the first get
                // service.
                for (service in tsl.services) {
                    if (service.identifier == "get") {
                        service.inputData.deepCopy().let { inputData ->
                            val iterator = inputData.iterator()
                            while (iterator.hasNext()) {
                                val propertyName = iterator.next().asString
                                if (readable.contains(propertyName).not()) iterator.remove()
                            }
                            MyConfig.messageSend.setGetPropertyService(
                                DeviceServiceUtils.devicePropertyGetService(deviceID, inputData),
                                DeviceManager.getDevice(deviceID)?.gwId ?: ""
                            )
                        }
                        break
                    }
                }
            }
            // Re-adds the same tsl after both branches.
            TslManager.add(deviceID, tsl)
            // Posted only for a reply that matched getTslMsgId, after the cache holds the new TSL.
            EventBus.getDefault().post(TslEvent(deviceID, "TslUpdate"))
        }
    }

    /**
     * A gateway init notice becomes GatewayReset carrying the notice's id and gateway id.
     */
    private fun handleResetGw(payload: String) {
        Gson().fromJson(payload, GatewayInfoGet::class.java).let {
            EventBus.getDefault().post(GatewayEvent(msgId = it.id, deviceId = it.deviceID, msg = "GatewayReset"))
        }
    }

    /**
     * Both gateway and device status replies land here; only code 200 posts GatewayVersion
     * carrying the parsed response.
     */
    private fun handleVersion(payload: String) {
        Gson().fromJson(payload, GetGwVersionResponse::class.java).let {
            if (it.code == 200) EventBus.getDefault().post(GatewayEvent(it, msg = "GatewayVersion"))
        }
    }

    /**
     * A suspend function because it pauses 50 ms per device between requests. It caches every
     * listed device with the reply's parent gateway id, drops the same product, profile and type
     * combination as handleDeviceOnline, and posts a refresh DeviceEvent. Then, for each remaining
     * device, it either requests the TSL or, with a usable cached TSL, sends a property read
     * limited to readable names.
     */
    private suspend fun handleGetAllDevices(payload: String) {
        Gson().fromJson(payload, GetAllDeviceResponse::class.java).let {
            val deviceList = it.data.deviceList
            val gwId = it.data.parentDeviceID
            val removeList = ArrayList<Device>()
            deviceList.forEach { device ->
                if (device.productId == "ZG9032"
                    && device.profile == "0104"
                    && device.deviceType == "0107"
                ) {
                    removeList.add(device)
                } else {
                    device.gwId = gwId
                    DeviceManager.add(device)
                }
            }
            // Collecting into removeList and removing afterwards avoids changing deviceList while
            // forEach iterates it.
            deviceList.removeAll(removeList)
            println("AllDevices idList-${deviceList.size}")
            EventBus.getDefault().post(DeviceEvent())//更新界面

            val idList = ArrayList<String>()
            val devIt = deviceList.iterator()
            while (devIt.hasNext()) {
                val device = devIt.next()
                if (!idList.contains(device.deviceID)) {
                    idList.add(device.deviceID)
                }
                // The pause spaces out the outgoing requests; for example 20 devices take at least
                // one second. Other messages are still handled meanwhile, since each runs in its
                // own coroutine.
                delay(50L)
                val tsl = TslManager.getTsl(device.deviceID)
                if (tsl == null) {
                    MyConfig.messageSend.getTsl(device.deviceID, device.gwId)
                } else {
                    // 提前获取属性
                    val getProperty = tsl.services.firstOrNull { it.identifier == "get" }
                    getProperty?.inputData?.let {
                        // A get service whose input list is empty or JSON null is treated like a
                        // missing TSL and fetched again; a TSL with no get service sends nothing.
                        if (it.isJsonNull || it.size() == 0) {
                            MyConfig.messageSend.getTsl(device.deviceID, device.gwId)
                            println("获取tsl")
                        } else {
                            // Works on a copy so that filtering leaves the cached TSL's get list
                            // untouched.
                            val ja = JsonArray()
                            ja.addAll(it)
                            val rdIt = ja.iterator()
                            val rdLit = JsonArray()
                            while (rdIt.hasNext()) {
                                val propertyName = rdIt.next().asString
                                // Builds a new array of readable names instead of removing from
                                // the copy as handleTsl does; the resulting list is the same.
                                if (readable.contains(propertyName)) rdLit.add(propertyName)
                            }
                            // Addressed to device.gwId, which was set from the reply's
                            // parentDeviceID above.
                            MyConfig.messageSend.setGetPropertyService(
                                DeviceServiceUtils.devicePropertyGetService(device.deviceID, rdLit), device.gwId
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a 200 reply posts SceneDetail, carrying the scene object from data.sceneJson as
     * sceneAdd; other codes post nothing.
     */
    private fun handleGetScene(payload: String) {
        val sceneDetailResponse = Gson().fromJson(payload, SceneDetailResponse::class.java)
        if (sceneDetailResponse.code == 200)
            EventBus.getDefault()
                .post(
                    SceneEvent(
                        sceneDetailResponse.data.sceneJson.sceneIdentifier, sceneAdd = sceneDetailResponse.data.sceneJson,
                        msgId = sceneDetailResponse.id, msg = "SceneDetail"
                    )
                )
    }

    /**
     * Config download replies become a ConfigEvent with the id and whether code was 200.
     */
    private fun handleSaveJsonResponse(payload: String) {
        val config = Gson().fromJson(payload, GatewayConfigResponse::class.java)
        EventBus.getDefault().post(ConfigEvent(config.id, config.code == 200))
    }

    /**
     * Stores the values returned by a property read. With no cached DeviceProperty, data becomes a
     * new one through a Gson round trip, so every field whose JSON name matches is filled, not
     * just the listed int and float ones. With a cached one, values are plain numbers under each
     * name, without the value wrapper used in property reports, and are written by reflection as
     * in handlerPropertyPost.
     */
    private fun handlePropertyService(payload: String) {
        Gson().fromJson(payload, PropertyGetResponse::class.java).run {
            if (code == 200) {
                val params = data
                val deviceProperty: DeviceProperty? = DevicePropertyManager.getDeviceProperty(deviceID)
                if (deviceProperty == null) {
                    // Turning data back into JSON text lets Gson map its keys onto DeviceProperty
                    // fields; deviceId is then set from the reply.
                    val newProperty: DeviceProperty = Gson().fromJson(Gson().toJson(params), DeviceProperty::class.java)
                    newProperty.deviceId = deviceID
                    DevicePropertyManager.add(deviceID, newProperty)
                } else {
                    val dpClass: Class<out DeviceProperty> = deviceProperty.javaClass
                    // 按属性名通过反射写入读取到的值
                    params.keySet().forEach {
                        if (DeviceProperty.intProperties.contains(it)) {
                            val f = dpClass.getDeclaredField(it)
                            // Example: data {"CurrentLevel":128} sets field CurrentLevel to 128
                            // when CurrentLevel is in intProperties.
                            val value = params[it].asInt
                            f.isAccessible = true
                            f.set(deviceProperty, value)
                        } else if (DeviceProperty.floatProperties.contains(it)) {
                            val f = dpClass.getDeclaredField(it)
                            val value = params[it].asFloat
                            f.isAccessible = true
                            f.set(deviceProperty, value)
                        }
                    }
                }
                // Posted only for code 200, after either path.
                EventBus.getDefault().post(DeviceEvent(deviceID, msg = "DevicePropertyUpdate"))//更新界面
            }

        }
    }
}
