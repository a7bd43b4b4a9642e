// Part of the Zigbee gateway stand-in (see GatewayStandIn.kt): one gateway's in-memory state and
// its answers to every request method the app publishes on meribee/gateway/<id>.
package stubs.gateway

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class Gateway(
    val id: String,
    var name: String,
    val username: String,
    val password: String,
    /** Code of its answer to a bind: 200, or 6620 for a gateway bound to another account. */
    val bindCode: Int,
    devices: List<SubDevice>,
) {
    /** Publishes a message on meribee/platform-app/<id>; set by GatewayStandIn. */
    var send: (JsonObject) -> Unit = {}
    var timer: ScheduledExecutorService? = null
    /** Where backups are uploaded (PUT <base>backup/<id>), the account stand-in. */
    private val backupBase = "http://127.0.0.1:18080/"
    /** Other gateways of this stand-in, for set.gateway.main. */
    var peers: () -> List<Gateway> = { emptyList() }

    var registered = false
    var mainDeviceID = ""
    var mixName = ""
    val subList = ArrayList<String>()
    var version = "2.1.0"
    var zone: String = TimeZone.getDefault().id
    var locationId: String? = null
    var channel = "15"
    val txPower = "8"
    var updating = false
    var homeAssistant = JsonObject().apply {
        addProperty("clientid", ""); addProperty("language", "english"); addProperty("mqhost", "")
        addProperty("passwd", ""); addProperty("username", "")
    }
    val devices = LinkedHashMap<String, SubDevice>().apply { devices.forEach { put(it.deviceID, it) } }
    val scenes = LinkedHashMap<String, JsonObject>()
    val groups = LinkedHashMap<String, JsonObject>()
    val biorhythms = HashMap<String, JsonElement>()
    val configs = LinkedHashMap<String, JsonElement>()
    /** Energy per device and year: 12 monthly kWh values. */
    val energy = LinkedHashMap<String, MutableMap<Int, DoubleArray>>()
    val joinPool = DeviceCatalog.joinPool()
    val installCodes = ArrayList<String>()
    private var joinWindow: String? = null
    private var lastBackup: ByteArray? = null

    init { seedEnergy() }

    private fun seedEnergy() {
        val now = Calendar.getInstance()
        val year = now.get(Calendar.YEAR)
        devices.values.filter { it.spec("CurrentSummationDelivered") != null }.forEachIndexed { i, d ->
            val thisYear = DoubleArray(12) { m -> if (m <= now.get(Calendar.MONTH)) 2.0 + i + m * 0.5 else 0.0 }
            val lastYear = DoubleArray(12) { m -> 3.0 + i + (m % 6) * 0.75 }
            energy[d.deviceID] = mutableMapOf(year to thisYear, year - 1 to lastYear)
            d.props["CurrentSummationDelivered"] = thisYear.sum() + lastYear.sum()
        }
    }

    fun netstate(): JsonObject = JsonObject().apply {
        addProperty("cmd", "netstate"); addProperty("deviceID", id); addProperty("name", name); addProperty("code", 200)
        addProperty("mainDeviceID", mainDeviceID); addProperty("mixName", mixName)
        addProperty("registered", registered.toString()); add("subList", Gson().toJsonTree(subList))
    }

    private fun reply(req: JsonObject, code: Int = 200, message: String = if (code == 200) "success" else "failed") = JsonObject().apply {
        addProperty("method", (req.str("method") ?: "") + ".reply")
        addProperty("id", req.str("id") ?: "")
        addProperty("code", code)
        addProperty("message", message)
        addProperty("deviceID", req.str("deviceID") ?: id)
    }

    /** Answers one request; the replies and reports go out through [send]. */
    @Synchronized
    fun handle(req: JsonObject) {
        val method = req.str("method") ?: return
        val devId = req.str("deviceID") ?: id
        val dev = devices[devId]
        val r = reply(req)
        when (method) {
            "thing.subdev.getall" -> r.add("data", JsonObject().apply {
                addProperty("parentDeviceID", id)
                add("deviceList", JsonArray().apply { devices.values.forEach { add(it.toJson(id)) } })
            })
            "thing.subdev.reqonline" -> devices.values.forEach { send(login(it, "0")) }
            "thing.tsl" -> if (dev == null) notFound(r, devId) else r.add("tsl", dev.tsl())
            "thing.service.property.set" -> if (dev == null) notFound(r, devId) else setProps(dev, req.get("params"), r)
            "thing.service" -> if (dev == null) notFound(r, devId) else service(dev, req, r)
            "thing.delete" -> if (devices.remove(devId) == null) notFound(r, devId) else {
                energy.remove(devId); biorhythms.remove(devId)
                groups.values.forEach { g -> g.getAsJsonArray("subDevices").remove(com.google.gson.JsonPrimitive(devId)) }
            }
            "device.config.set" -> if (dev == null) notFound(r, devId) else req.getAsJsonObject("config")?.let { c ->
                c.str("name")?.let { dev.name = it }
                c.get("isFavorite")?.takeIf { it.isJsonPrimitive }?.let { dev.isFavorite = it.asBoolean }
                c.str("deviceType")?.let { dev.configType = it }
            }
            "device.status.get" -> if (dev == null) notFound(r, devId) else r.add("data", JsonObject().apply {
                addProperty("deviceStatus", if (dev.updating) "updating" else "online"); addProperty("version", dev.version)
                addProperty("ip", ""); addProperty("zone", zone); addProperty("name", dev.name)
            })
            "gateway.status.get" -> r.add("data", JsonObject().apply {
                addProperty("deviceStatus", if (updating) "updating" else "online"); addProperty("version", version)
                addProperty("ip", InetAddress.getLoopbackAddress().hostAddress); addProperty("zone", zone); addProperty("name", name)
                addProperty("LocationID", locationId); addProperty("zigbeeRadioChannel", channel); addProperty("zigbeeRadioTxPower", txPower)
            })
            "gateway.zigbee.network.get" -> r.add("data", JsonObject().apply {
                addProperty("zigbeeRadioChannel", channel); addProperty("zigbeeRadioTxPower", txPower)
            })
            "gateway.zigbee.network.set" -> {
                val c = req.str("zigbeeRadioChannel")?.toIntOrNull()
                if (c == null || c !in 11..26) fail(r, 400, "channel must be 11..26") else channel = c.toString()
            }
            "gateway.name.set" -> {
                val n = req.str("name")
                if (n.isNullOrBlank()) fail(r, 400, "empty name") else name = n
                r.addProperty("name", name); r.add("data", JsonObject())
            }
            "clocksync.service" -> if (req.str("time")?.toLongOrNull() == null) fail(r, 400, "no time")
            "ext.zone.set" -> {
                val z = req.str("zone")
                if (z.isNullOrBlank()) fail(r, 400, "no zone") else { zone = z; locationId = req.str("LocationID") }
            }
            "ext.config.download" -> {
                val ident = req.str("identifier")
                if (ident.isNullOrEmpty()) fail(r, 400, "no identifier") else configs[ident] = req.get("json")
                r.addProperty("identifier", ident)
            }
            "ext.config.get" -> {
                val ident = req.str("identifier") ?: ""
                r.addProperty("identifier", ident)
                if (ident.isEmpty()) r.add("data", JsonObject().apply { configs.forEach { (k, v) -> add(k, v) } })
                else configs[ident]?.let { r.add("data", it) } ?: fail(r, 404, "no config $ident")
            }
            "ext.config.delete" -> {
                val ident = req.str("identifier") ?: ""
                r.addProperty("identifier", ident)
                if (configs.remove(ident) == null) fail(r, 404, "no config $ident")
            }
            "thing.scenes.enum" -> {
                r.add("data", JsonObject().apply { add("scenes", JsonArray().apply { scenes.values.forEach { add(sceneSummary(it)) } }) })
                r.addProperty("PageCount", 1); r.addProperty("CurrentPage", 1)
            }
            "thing.scenes.get" -> scene(req, r)?.let { s ->
                r.add("data", JsonObject().apply {
                    addProperty("sceneEnabled", s.str("scenesEnabled")); addProperty("sceneStatus", s.str("sceneStatus"))
                    add("sceneJson", s.getAsJsonObject("model"))
                })
            }
            "thing.scenes.download" -> downloadScene(req, r)
            "thing.scenes.execute" -> scene(req, r)?.let { s -> timer?.execute { runScene(s, 0) } }
            "thing.scenes.stop" -> scene(req, r)?.let { s -> s.addProperty("sceneStatus", "stoped"); notifyScene(s) }
            "thing.scenes.enable", "thing.scenes.disable" -> scene(req, r)?.addProperty("scenesEnabled", (method == "thing.scenes.enable").toString())
            "thing.scenes.delete" -> {
                r.addProperty("sceneIdentifier", req.str("sceneIdentifier"))
                val s = if (removeZigbeeSceneDevices(req)) null else scenes.remove(req.str("sceneIdentifier"))
                if (s == null && scenes[req.str("sceneIdentifier")] == null) fail(r, 404, "no such scene")
                r.addProperty("isDeleteScene", s != null)
                splitIds(req.get("subDevices"), r)
                r.add("data", JsonObject())
            }
            "device.group.create" -> {
                val gid = req.str("groupIdentifier")
                if (gid.isNullOrEmpty()) fail(r, 400, "no groupIdentifier")
                else if (req.get("isDelete")?.asBoolean == true) { if (groups.remove(gid) == null) fail(r, 404, "no such group") }
                else {
                    val (ok, _) = splitIds(req.get("subDevices"), r)
                    groups[gid] = JsonObject().apply {
                        addProperty("groupIdentifier", gid); addProperty("groupName", req.str("groupName") ?: "")
                        add("subDevices", Gson().toJsonTree(ok)); add("config", req.get("config"))
                    }
                }
                if (!r.has("succList")) { r.add("succList", JsonArray()); r.add("errorList", JsonArray()) }
                r.add("data", JsonObject())
            }
            "device.group.enum" -> r.add("data", JsonObject().apply { add("groups", JsonArray().apply { groups.values.forEach { add(it) } }) })
            "device.group.get" -> groups[req.str("groupIdentifier")]?.let { g ->
                r.add("data", JsonObject().apply { addProperty("groupIdentifier", g.str("groupIdentifier")); addProperty("groupName", g.str("groupName")); add("subDevices", g.get("subDevices")) })
            } ?: fail(r, 404, "no such group")
            "device.group.service", "device.group.service.property.set" -> {
                r.addProperty("groupIdentifier", req.str("groupIdentifier"))
                val g = groups[req.str("groupIdentifier")]
                if (g == null) fail(r, 404, "no such group") else {
                    val params = req.get("params")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
                    val codes = g.getAsJsonArray("subDevices").mapNotNull { devices[it.asString] }.map { d ->
                        if (method == "device.group.service") callService(d, req.str("identifier") ?: "", params)
                        else applyProps(d, params).first
                    }
                    if (codes.isEmpty() || codes.none { it == 200 }) fail(r, 400, "no member took it")
                }
                r.add("data", JsonObject())
            }
            "device.biorhythm.get" -> {
                val b = biorhythms[devId]
                r.add("data", JsonObject().apply { if (b != null) add("biorhythmJson", b) })
                if (dev == null) notFound(r, devId) else if (b == null) fail(r, 400, "no biorhythm")
            }
            "device.biorhythm.set" -> if (dev?.spec("CurrentLevel") == null) notFound(r, devId)
                else req.get("params")?.takeIf { it.isJsonObject }?.let { biorhythms[devId] = it } ?: fail(r, 400, "no params")
            "gateway.homeassistant.get" -> r.add("data", homeAssistant.deepCopy())
            "gateway.homeassistant.set" -> listOf("clientid", "language", "mqhost", "passwd", "username").forEach { k ->
                req.str(k)?.let { homeAssistant.addProperty(k, it) }
            }
            "get.gateway.main" -> r.add("data", JsonObject().apply {
                addProperty("mainDeviceID", mainDeviceID); addProperty("mixName", mixName); add("subList", Gson().toJsonTree(subList))
            })
            "set.gateway.main" -> setMain(req, r)
            "gateway.SummationDelivered.get" -> summation(req.str("SQL") ?: "", r)
            "gateway.backup.save" -> {
                val data = Gson().toJson(snapshot()).toByteArray()
                lastBackup = data
                r.add("data", JsonObject().apply { addProperty("md5", md5(data)); addProperty("size", data.size) })
                timer?.execute { upload(data) }
            }
            "gateway.backup.restore" -> restore(req, r)
            "thing.gateway.init" -> {
                val type = req.str("type")
                if (type != "Standard" && type != "EraseAllData") fail(r, 400, "type must be Standard or EraseAllData")
                else { reset(type == "EraseAllData"); timer?.schedule({ send(JsonObject().apply {
                    addProperty("method", "thing.gateway.init.notify"); addProperty("id", req.str("id")); addProperty("deviceID", id)
                }) }, 500, TimeUnit.MILLISECONDS) }
            }
            "thing.subdev.add.start" -> startJoin(req, r)
            "thing.subdev.add.stop" -> if (joinWindow == req.str("id")) joinWindow = null
            "thing.subdev.add.installcode" -> {
                val codes = req.get("qrCodeList")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: emptyList()
                if (codes.isEmpty() || codes.any { !it.matches(Regex("[0-9A-Fa-f:$\\-]{16,}")) }) fail(r, 400, "bad install code")
                else installCodes.addAll(codes)
            }
            "ota.device.upgrade" -> ota(req, r)
            "thing.subdev.bind.reply" -> return
            // A service call may also name its service in "method" (e.g. "OnOffClusterOn", "get").
            else -> if (dev != null && (req.has("params") || req.has("data"))) service(dev, req, r) else fail(r, 404, "unknown method $method")
        }
        send(r)
    }

    private fun fail(r: JsonObject, code: Int, msg: String) { r.addProperty("code", code); r.addProperty("message", msg) }
    private fun notFound(r: JsonObject, devId: String) = fail(r, 404, "no device $devId")

    fun login(d: SubDevice, reason: String) = JsonObject().apply {
        addProperty("method", "thing.login"); addProperty("id", System.nanoTime().toString()); addProperty("parentDeviceID", id)
        add("params", d.toJson(id).apply { addProperty("reason", reason) })
    }

    /** Reports changed properties with thing.event.property.post, then runs the automations they trigger. */
    fun post(d: SubDevice, changed: Collection<String>, depth: Int = 0) {
        if (changed.isEmpty()) return
        send(JsonObject().apply {
            addProperty("method", "thing.event.property.post"); addProperty("id", System.nanoTime().toString())
            addProperty("deviceID", d.deviceID); addProperty("parentDeviceID", id); addProperty("version", "1.0")
            add("sys", JsonObject().apply { addProperty("ack", 0) })
            add("params", JsonObject().apply {
                changed.forEach { p -> add(p, JsonObject().apply { add("value", d.value(p)); addProperty("time", System.currentTimeMillis()) }) }
            })
        })
        if (depth < 3) automations(d, changed, depth)
    }

    /** A sensor or device changes a property by itself (e.g. from a test); it is reported like any change. */
    @Synchronized
    fun report(deviceId: String, prop: String, value: Double) {
        val d = devices[deviceId] ?: return
        if (d.set(prop, value)) post(d, listOf(prop))
    }

    /** Property set: every key must be a writable property of the device. */
    private fun applyProps(d: SubDevice, params: JsonObject): Pair<Int, String> {
        val bad = params.keySet().filter { d.spec(it)?.writable != true || !params[it].isJsonPrimitive }
        if (params.size() == 0 || bad.isNotEmpty()) return 400 to "not writable: $bad"
        val changed = params.keySet().filter { d.set(it, params[it].asDouble) }
        post(d, changed)
        return 200 to "success"
    }

    private fun setProps(d: SubDevice, params: JsonElement?, r: JsonObject) {
        val (code, msg) = applyProps(d, params?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject())
        fail(r, code, msg)
    }

    private fun callService(d: SubDevice, name: String, params: JsonObject): Int {
        val (code, changed) = d.callService(name, params, devices.keys)
        post(d, changed)
        return code
    }

    /**
     * thing.service: the call names its service in "identifier" (or in "method" when the method is
     * not "thing.service"); "get" reads properties, "set" writes them, the rest are cluster services.
     */
    private fun service(d: SubDevice, req: JsonObject, r: JsonObject) {
        val names = listOfNotNull(req.str("identifier"), req.str("method")).filter { it != "thing.service" }
        val name = when {
            names.any { it == "get" || it == "thing.service.property.get" } -> "get"
            names.any { it == "set" || it == "thing.service.property.set" } -> "set"
            else -> names.firstOrNull() ?: ""
        }
        val params = req.get("params") ?: req.get("data")
        r.addProperty("serviceIdentifier", name)
        when (name) {
            "get" -> {
                r.addProperty("method", "thing.service.property.get.reply")
                val wanted = params?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: d.specs.map { it.id }
                val known = wanted.filter { d.props.containsKey(it) }
                r.add("data", JsonObject().apply { known.forEach { add(it, d.value(it)) } })
                if (known.isEmpty()) fail(r, 400, "no such property: $wanted")
            }
            "set" -> { r.addProperty("method", "thing.service.property.set.reply"); setProps(d, params, r) }
            else -> {
                r.addProperty("method", "thing.service.reply")
                val dest = params?.takeIf { it.isJsonObject }?.asJsonObject?.get("DestDeviceIds")?.takeIf { it.isJsonArray }?.asJsonArray
                if (dest?.any { devices[it.asString]?.online == false } == true) {
                    fail(r, 6100, "offline device in $dest"); r.add("data", JsonObject()); return
                }
                val code = callService(d, name, params?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject())
                if (code != 200) fail(r, code, "service $name not supported by ${d.deviceID}")
                r.add("data", JsonObject().apply { if (name == "BindTableRequest") add("BindedDevices", Gson().toJsonTree(d.bindings)) })
            }
        }
    }

    private fun scene(req: JsonObject, r: JsonObject): JsonObject? {
        val sid = req.str("sceneIdentifier")
        r.addProperty("sceneIdentifier", sid); r.add("data", JsonObject())
        return scenes[sid] ?: run { fail(r, 404, "no such scene"); null }
    }

    private fun sceneSummary(s: JsonObject) = JsonObject().apply {
        val m = s.getAsJsonObject("model")
        addProperty("sceneIdentifier", m.str("sceneIdentifier")); addProperty("scenesEnabled", s.str("scenesEnabled"))
        addProperty("scenesName", m.str("scenesName")); addProperty("sceneStatus", s.str("sceneStatus")); add("config", m.get("config"))
    }

    /** Splits the ids of [ids] into known devices (succList) and unknown ones (errorList). */
    private fun splitIds(ids: JsonElement?, r: JsonObject): Pair<List<String>, List<String>> {
        val all = ids?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: emptyList()
        val (ok, bad) = all.partition { devices.containsKey(it) }
        r.add("succList", Gson().toJsonTree(ok)); r.add("errorList", Gson().toJsonTree(bad))
        return ok to bad
    }

    private fun downloadScene(req: JsonObject, r: JsonObject) {
        val sid = req.str("sceneIdentifier")
        r.addProperty("sceneIdentifier", sid); r.add("data", JsonObject())
        if (sid.isNullOrEmpty() || req.str("scenesName") == null) return fail(r, 400, "scene needs sceneIdentifier and scenesName")
        val (_, bad) = splitIds(req.get("subDevices"), r)
        val model = req.deepCopy().apply { remove("id") }
        val old = scenes[sid]
        scenes[sid] = JsonObject().apply {
            add("model", model); addProperty("scenesEnabled", old?.str("scenesEnabled") ?: "true"); addProperty("sceneStatus", "stoped")
        }
        if (sid.startsWith("device_Scene")) storeZigbeeScene(scenes[sid]!!, old)
        if (bad.isNotEmpty()) r.addProperty("message", "unknown devices $bad")
    }

    /** A Zigbee scene (device_Scene…) keeps the devices it has and stores the state the listed ones are in now. */
    private fun storeZigbeeScene(s: JsonObject, old: JsonObject?) {
        val model = s.getAsJsonObject("model")
        val listed = model.getAsJsonArray("subDevices")?.map { it.asString }?.filter { devices.containsKey(it) } ?: emptyList()
        val ids = LinkedHashSet<String>()
        old?.getAsJsonObject("model")?.getAsJsonArray("subDevices")?.forEach { ids.add(it.asString) }
        ids.addAll(listed)
        model.add("subDevices", Gson().toJsonTree(ids))
        if (model.get("config")?.isJsonObject != true) old?.getAsJsonObject("model")?.get("config")?.let { model.add("config", it) }
        val states = old?.getAsJsonObject("states") ?: JsonObject()
        listed.forEach { id -> val d = devices[id]!!; states.add(id, JsonObject().apply { d.specs.filter { it.writable }.forEach { p -> add(p.id, d.value(p.id)) } }) }
        s.add("states", states)
    }

    /** Removes the listed devices from a Zigbee scene; false when the scene goes with them (none listed, or none left). */
    private fun removeZigbeeSceneDevices(req: JsonObject): Boolean {
        val s = scenes[req.str("sceneIdentifier")]?.takeIf { req.str("sceneIdentifier")!!.startsWith("device_Scene") } ?: return false
        val gone = req.get("subDevices")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: emptyList()
        val model = s.getAsJsonObject("model")
        val left = model.getAsJsonArray("subDevices").map { it.asString }.filter { it !in gone }
        if (gone.isEmpty() || left.isEmpty()) return false
        model.add("subDevices", Gson().toJsonTree(left)); gone.forEach { s.getAsJsonObject("states")?.remove(it) }
        return true
    }

    private fun notifyScene(s: JsonObject) = send(JsonObject().apply {
        addProperty("method", "gateway.scenes.status.notify"); addProperty("id", System.nanoTime().toString()); addProperty("deviceID", id)
        addProperty("sceneIdentifier", s.getAsJsonObject("model").str("sceneIdentifier")); addProperty("sceneStatus", s.str("sceneStatus"))
    })

    /** Runs a scene's actions in order, honouring each action's delay (ms, at most 10 s). */
    fun runScene(s: JsonObject, depth: Int) {
        synchronized(this) { s.addProperty("sceneStatus", "executing"); notifyScene(s) }
        synchronized(this) {
            s.getAsJsonObject("states")?.entrySet()?.forEach { (id, st) ->
                devices[id]?.let { d -> post(d, st.asJsonObject.entrySet().filter { (p, v) -> d.set(p, v.asDouble) }.map { it.key }, depth + 1) }
            }
        }
        val actions = s.getAsJsonObject("model").getAsJsonArray("actions") ?: JsonArray()
        for (a in actions) {
            val act = a.asJsonObject
            val delay = act.get("delay")?.asLong ?: 0L
            if (delay > 0) Thread.sleep(delay.coerceAtMost(10_000))
            synchronized(this) {
                if (s.str("sceneStatus") != "executing") return
                runAction(act, depth)
            }
        }
        synchronized(this) { s.addProperty("sceneStatus", "stoped"); notifyScene(s) }
    }

    private fun runAction(a: JsonObject, depth: Int) {
        val params = a.get("serviceParams")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        fun onDevice(d: SubDevice) {
            if (a.str("outType") == "property") {
                val p = a.str("propIdentifier") ?: return
                val v = a.str("propValue")?.toDoubleOrNull() ?: return
                if (d.set(p, v)) post(d, listOf(p), depth + 1)
            } else {
                val (_, changed) = d.callService(a.str("serviceIdentifier") ?: "", params, devices.keys)
                post(d, changed, depth + 1)
            }
        }
        when (a.str("type")) {
            "device" -> devices[a.str("deviceID")]?.let { onDevice(it) }
            "group" -> groups[a.str("groupIdentifier")]?.getAsJsonArray("subDevices")?.mapNotNull { devices[it.asString] }?.forEach { onDevice(it) }
            "scenes" -> scenes[a.str("sceneIdentifier")]?.let { other ->
                when (a.str("operate")) {
                    "enable" -> other.addProperty("scenesEnabled", "true")
                    "disable" -> other.addProperty("scenesEnabled", "false")
                    "stop" -> { other.addProperty("sceneStatus", "stoped"); notifyScene(other) }
                    else -> if (depth < 3) timer?.execute { runScene(other, depth + 1) }
                }
            }
        }
    }

    /** Enabled automations whose property trigger matches the change (and whose status conditions hold) are run. */
    private fun automations(d: SubDevice, changed: Collection<String>, depth: Int) {
        scenes.values.filter { it.str("scenesEnabled") == "true" }.forEach { s ->
            val m = s.getAsJsonObject("model")
            val fired = (m.getAsJsonArray("triggers") ?: JsonArray()).map { it.asJsonObject }.any { t ->
                t.str("type") == "device" && t.str("deviceID") == d.deviceID && t.str("propIdentifier") in changed &&
                    compare(d.props[t.str("propIdentifier")], t.str("compareMode"), t.str("propValue"))
            }
            val conditionsHold = (m.getAsJsonArray("conditions") ?: JsonArray()).map { it.asJsonObject }.filter { it.str("type") == "status" }.all { c ->
                compare(devices[c.str("deviceID")]?.props?.get(c.str("propIdentifier")), c.str("compareMode"), c.str("propValue"))
            }
            if (fired && conditionsHold) timer?.execute { runScene(s, depth + 1) }
        }
    }

    private fun compare(v: Double?, mode: String?, target: String?): Boolean {
        val t = target?.toDoubleOrNull() ?: return false
        v ?: return false
        return when (mode) { "<" -> v < t; "<=" -> v <= t; ">" -> v > t; ">=" -> v >= t; else -> v == t }
    }

    private fun setMain(req: JsonObject, r: JsonObject) {
        val main = req.str("mainDeviceID") ?: ""
        val subs = req.get("subList")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: emptyList()
        val byId = peers().associateBy { it.id }
        if (main != id || subs.any { it == id || it !in byId }) return fail(r, 400, "mainDeviceID must be this gateway and subList its peers")
        subList.filter { it !in subs }.forEach { old -> byId[old]?.let { synchronized(it) { it.mainDeviceID = ""; it.mixName = "" } } }
        subList.clear(); subList.addAll(subs)
        mixName = req.str("mixName") ?: mixName
        mainDeviceID = if (subs.isEmpty()) "" else id
        subs.forEach { sid ->
            val sub = byId.getValue(sid)
            synchronized(sub) { sub.mainDeviceID = id; sub.mixName = mixName }
            sub.send(JsonObject().apply { addProperty("method", "gateway.main.notify"); addProperty("id", System.nanoTime().toString()); addProperty("deviceID", sid) })
        }
    }

    /** Answers "select * from TSummationDelivered [where Year = N]" from the energy records. */
    private fun summation(sql: String, r: JsonObject) {
        val m = Regex("(?i)select \\* from TSummationDelivered(?: where Year = (\\d{4}))?\\s*").matchEntire(sql)
        if (m == null) return fail(r, 400, "unsupported query")
        val year = m.groupValues[1].toIntOrNull()
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        val months = listOf("January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December")
        var idx = 0
        r.add("data", JsonObject().apply {
            add("records", JsonArray().apply {
                energy.forEach { (devId, years) ->
                    years.filterKeys { year == null || it == year }.forEach { (y, values) ->
                        add(JsonObject().apply {
                            addProperty("Code", devId); addProperty("Year", y); addProperty("Idx", ++idx); addProperty("UpdateTime", time)
                            months.forEachIndexed { i, name -> addProperty(name, values[i]) }
                            addProperty("Total", values.sum())
                            addProperty("SummationDelivered", devices[devId]?.props?.get("CurrentSummationDelivered") ?: values.sum())
                        })
                    }
                }
            })
        })
    }

    private fun startJoin(req: JsonObject, r: JsonObject) {
        val msgId = req.str("id") ?: ""
        if (joinWindow != null && joinWindow != msgId) return fail(r, 500, "already adding")
        if (joinWindow == msgId) return
        joinWindow = msgId
        val type = req.str("subDeviceType") ?: "1"
        val byCode = req.str("zigbeeJoinType") == "2"
        timer?.schedule({
            synchronized(this) {
                if (joinWindow != msgId) return@synchronized
                if (byCode && installCodes.isEmpty()) return@synchronized
                val next = joinPool.firstOrNull { it.first == type } ?: return@synchronized
                joinPool.remove(next)
                if (byCode) installCodes.removeAt(0)
                val d = next.second
                devices[d.deviceID] = d
                send(login(d, "1"))
                if (type == "3") timer?.schedule({ synchronized(this) {
                    send(JsonObject().apply {
                        addProperty("method", "thing.event.post"); addProperty("id", System.nanoTime().toString())
                        addProperty("deviceID", d.deviceID); addProperty("identifier", "ShortPress2of2Event")
                    })
                } }, 2, TimeUnit.SECONDS)
            }
        }, 3, TimeUnit.SECONDS)
    }

    /** Firmware update of the gateway or a sub-device: fetches the file (loopback only), checks it, reports the steps. */
    private fun ota(req: JsonObject, r: JsonObject) {
        val devId = req.str("deviceID") ?: id
        val d = devices[devId]
        val data = req.getAsJsonObject("data")
        if (devId != id && d == null) return notFound(r, devId)
        if (data == null || data.str("url") == null || data.str("version") == null) return fail(r, 400, "no firmware")
        val module = data.str("module") ?: ""
        fun progress(step: Int, desc: String) = send(JsonObject().apply {
            addProperty("method", "ota.device.progress"); addProperty("id", req.str("id")); addProperty("deviceID", devId)
            add("params", JsonObject().apply { addProperty("step", step); addProperty("desc", desc); addProperty("module", module) })
        })
        if (d != null) d.updating = true else updating = true
        // A gateway downloads, checks and installs over time: the steps come about a second apart, in order.
        val steps = listOf(10 to "downloading", 50 to "downloaded", 80 to "installing", 100 to "done")
        fun step(i: Int) {
            synchronized(this) {
                val (s, t) = steps[i]
                if (s < 100) { progress(s, t); timer?.schedule({ step(i + 1) }, 1, TimeUnit.SECONDS); return }
                // A sub-device reports its version in two parts ("1.1" for the server's "1.1.0"), a gateway in three.
                if (d != null) d.version = data.str("version")!!.split(".").take(2).joinToString(".") else version = data.str("version")!!
                progress(s, t)
                if (d != null) d.updating = false else updating = false
            }
        }
        timer?.execute {
            val bytes = try { fetch(data.str("url")!!) } catch (e: Exception) { null }
            synchronized(this) {
                if (bytes == null) progress(-1, "download failed")
                else if (data.get("size")?.asLong?.let { it != bytes.size.toLong() } == true || !md5(bytes).equals(data.str("md5"), true)) progress(-2, "check failed")
                else return@execute step(0)
                if (d != null) d.updating = false else updating = false
            }
        }
    }

    private fun fetch(url: String): ByteArray {
        val u = URL(url)
        require(InetAddress.getByName(u.host).isLoopbackAddress) { "only this machine is reached" }
        val c = u.openConnection() as HttpURLConnection
        // A fresh connection each time: a kept-alive one may lead to a server that has been stopped since.
        c.connectTimeout = 3000; c.readTimeout = 5000; c.setRequestProperty("Connection", "close")
        try { return c.inputStream.use { it.readBytes() } } finally { c.disconnect() }
    }

    private fun upload(data: ByteArray) {
        try {
            val u = URL("${backupBase}backup/$id")
            if (InetAddress.getByName(u.host).isLoopbackAddress) {
                val c = u.openConnection() as HttpURLConnection
                c.requestMethod = "PUT"; c.doOutput = true; c.connectTimeout = 3000
                c.outputStream.use { it.write(data) }; c.responseCode; c.disconnect()
            }
        } catch (e: Exception) {
            println("gateway $id: backup upload failed: $e")
        }
    }

    private fun snapshot() = JsonObject().apply {
        addProperty("name", name); addProperty("zone", zone); addProperty("channel", channel)
        add("scenes", Gson().toJsonTree(scenes)); add("groups", Gson().toJsonTree(groups))
        add("configs", Gson().toJsonTree(configs)); add("biorhythms", Gson().toJsonTree(biorhythms)); add("homeAssistant", homeAssistant)
    }

    private fun restore(req: JsonObject, r: JsonObject) {
        val data = req.getAsJsonObject("data") ?: return fail(r, 400, "no backup")
        val md5 = data.str("md5") ?: ""
        val bytes = lastBackup?.takeIf { md5(it).equals(md5, true) } ?: try { fetch(data.str("url") ?: "") } catch (e: Exception) { null }
        if (bytes == null || !md5(bytes).equals(md5, true)) return fail(r, 400, "backup not found or damaged")
        val s = JsonParser.parseString(String(bytes)).asJsonObject
        name = s.str("name") ?: name; zone = s.str("zone") ?: zone; channel = s.str("channel") ?: channel
        scenes.clear(); s.getAsJsonObject("scenes")?.entrySet()?.forEach { (k, v) -> scenes[k] = v.asJsonObject }
        groups.clear(); s.getAsJsonObject("groups")?.entrySet()?.forEach { (k, v) -> groups[k] = v.asJsonObject }
        configs.clear(); s.getAsJsonObject("configs")?.entrySet()?.forEach { (k, v) -> configs[k] = v }
        biorhythms.clear(); s.getAsJsonObject("biorhythms")?.entrySet()?.forEach { (k, v) -> biorhythms[k] = v }
        s.getAsJsonObject("homeAssistant")?.let { homeAssistant = it }
    }

    private fun reset(erase: Boolean) {
        name = id; channel = "15"; zone = TimeZone.getDefault().id; locationId = null; mixName = ""
        scenes.clear(); groups.clear(); configs.clear(); biorhythms.clear(); installCodes.clear(); joinWindow = null
        registered = false
        if (erase) { devices.clear(); energy.clear() }
    }

    companion object {
        fun md5(b: ByteArray) = MessageDigest.getInstance("MD5").digest(b).joinToString("") { "%02x".format(it) }
    }
}
