// Stand-in for the Zigbee gateway, a device the app drives on the local network. It answers the
// app's UDP scan (netstate) and bind (bindstate, credentials encrypted with the public half of the
// project's key pair), runs the MQTT broker (moquette) on this machine, and as each gateway answers
// the app's requests on meribee/gateway/<id> with replies on meribee/platform-app/<id>, from an
// in-memory model (Gateway.kt, Devices.kt). A second gateway refuses binds (code 6620).
// Started in-process by tests and the README's start command (start/stop), or alone (main).
package stubs.gateway

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.moquette.broker.Server
import io.moquette.broker.config.MemoryConfig
import io.moquette.broker.security.IAuthenticator
import io.moquette.broker.security.PermitAllAuthorizatorPolicy
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import java.io.File
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.Properties
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.concurrent.thread

/** The cloud's MQTT accounts: the account stand-in hands out username "app-<clientId>" with this password; the broker checks it. */
object CloudAuth {
    private const val SECRET = "meribee-stand-in-cloud-mqtt"
    fun passwordFor(username: String): String {
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(SECRET.toByteArray(), "HmacSHA256")) }
        return mac.doFinal(username.toByteArray()).joinToString("") { "%02x".format(it) }.take(32)
    }
    fun isValid(username: String, password: String) = username.startsWith("app-") && password == passwordFor(username)
}

object GatewayStandIn {
    const val UDP_PORT = 18888
    const val MQTT_PORT = 1883
    /** Salt of the scan's sign: md5(cmd + timestamp + SALT). */
    const val SIGN_SALT = "b05373bac95ad1bf15c2779a495f4e5e"

    var gateways: List<Gateway> = emptyList(); private set
    private var mqttPort = MQTT_PORT
    private const val HOST = "127.0.0.1"

    private var broker: Server? = null
    private var udp: DatagramSocket? = null
    private var timer: ScheduledExecutorService? = null
    private val clients = java.util.concurrent.CopyOnWriteArrayList<MqttClient>()

    fun gateway(id: String) = gateways.first { it.id == id }

    /** Starts the broker on 127.0.0.1:mqttPort, the UDP responder on 127.0.0.1:udpPort and both gateways. */
    @Synchronized
    fun start(udpPort: Int = UDP_PORT, mqttPort: Int = MQTT_PORT) {
        stop()
        this.mqttPort = mqttPort
        val timer = Executors.newScheduledThreadPool(4).also { this.timer = it }
        gateways = listOf(
            Gateway("MB8A3C0010A1B2", "Meribee Gateway", "gw_a1b2", "pw-8A3C0010A1B2", 200, DeviceCatalog.mainSet()),
            Gateway("MB8A3C0010C3D4", "Neighbour Gateway", "gw_c3d4", "pw-8A3C0010C3D4", 6620,
                listOf(DeviceCatalog.dimmableLight("00158D0001C3D401-1", "Hall light"), DeviceCatalog.socket("00158D0001C3D402-1", "Hall socket"))),
        )
        gateways.forEach { g -> g.timer = timer; g.peers = { gateways.filter { it !== g } } }

        val props = Properties().apply {
            setProperty("host", HOST); setProperty("port", mqttPort.toString())
            setProperty("allow_anonymous", "false"); setProperty("persistence_enabled", "false")
            setProperty("telemetry_enabled", "false"); setProperty("netty.mqtt.message_size", (1 shl 20).toString())
            setProperty("websocket_port", "disabled")
        }
        val auth = IAuthenticator { _, user, pwd ->
            val p = pwd?.let { String(it) } ?: ""
            user != null && (gateways.any { it.username == user && it.password == p } || CloudAuth.isValid(user, p))
        }
        broker = Server().apply { startServer(MemoryConfig(props), emptyList(), null, auth, PermitAllAuthorizatorPolicy()) }

        gateways.forEach { g -> connect(g) }
        startUdp(udpPort)
        println("gateway stand-in: UDP $HOST:$udpPort, MQTT tcp://$HOST:$mqttPort, gateways " +
            gateways.joinToString { "${it.id} (${it.username}/${it.password}, bind ${it.bindCode})" })
    }

    @Synchronized
    fun stop() {
        udp?.close(); udp = null
        clients.forEach { runCatching { it.disconnect(1000) }; runCatching { it.close() } }
        clients.clear()
        timer?.shutdownNow(); timer = null
        broker?.stopServer(); broker = null
    }

    /** The gateway's own client: takes requests on meribee/gateway/<id>, answers on meribee/platform-app/<id>. */
    private fun connect(g: Gateway) {
        val client = MqttClient("tcp://$HOST:$mqttPort", "gateway-${g.id}", MemoryPersistence())
        val work = Executors.newSingleThreadExecutor()
        g.send = { msg -> if (client.isConnected) client.publish("meribee/platform-app/${g.id}", MqttMessage(msg.toString().toByteArray()).apply { qos = 1 }) }
        val options = MqttConnectOptions().apply { userName = g.username; password = g.password.toCharArray(); isCleanSession = true }
        fun link() = GatewayStandIn.link(client, options, { client in clients }) { client.subscribe("meribee/gateway/${g.id}", 1) }
        client.setCallback(object : MqttCallback {
            // Like a device, the gateway links up again when its link drops, until the stand-in stops.
            override fun connectionLost(cause: Throwable?) { if (client in clients) thread { runCatching { link() } } else work.shutdown() }
            override fun deliveryComplete(token: IMqttDeliveryToken?) {}
            override fun messageArrived(topic: String, message: MqttMessage) {
                val req = runCatching { JsonParser.parseString(String(message.payload)).asJsonObject }.getOrNull()
                if (req == null) { println("gateway ${g.id}: not a JSON object: ${String(message.payload)}"); return }
                work.execute { runCatching { g.handle(req) }.onFailure { it.printStackTrace() } }
            }
        })
        clients.add(client)
        link()
    }

    /** Connects [client] and runs [subscribe], both again until the subscription holds (the broker drops a link whose
     *  first subscribe follows its connect at once), while [wanted]. */
    fun link(client: MqttClient, options: MqttConnectOptions, wanted: () -> Boolean = { true }, subscribe: () -> Unit) {
        for (attempt in 1..20) {
            if (!wanted()) return
            try { if (!client.isConnected) client.connect(options); subscribe(); return }
            catch (e: Exception) { if (attempt == 20) throw e; Thread.sleep(100) }
        }
    }

    private fun startUdp(port: Int) {
        val publicKey = findFile("stubs/gateway/rsa_public_key.txt").readText().trim()
        val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(publicKey)))
        fun encrypt(s: String) = Base64.getEncoder().encodeToString(
            Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.ENCRYPT_MODE, key) }.doFinal(s.toByteArray()))
        val socket = DatagramSocket(InetSocketAddress(InetAddress.getByName(HOST), port)).also { udp = it }
        thread(name = "gateway-udp", isDaemon = true) {
            val buf = ByteArray(4096)
            while (!socket.isClosed) {
                val packet = DatagramPacket(buf, buf.size)
                try { socket.receive(packet) } catch (e: Exception) { break }
                val req = runCatching { JsonParser.parseString(String(packet.data, 0, packet.length)).asJsonObject }.getOrNull() ?: continue
                val answers = when (req.str("cmd")) {
                    "init" -> if (req.str("sign") == sign(req.str("cmd")!!, req.str("timestamp") ?: "")) gateways.map { it.netstate() } else emptyList()
                    "local-bind", "bind" -> gateways.filter { it.id == req.str("deviceID") }.map { g ->
                        val ok = g.bindCode == 200
                        if (ok && req.str("cmd") == "bind") g.registered = true
                        JsonObject().apply {
                            addProperty("cmd", "bindstate"); addProperty("code", g.bindCode); addProperty("deviceID", g.id)
                            addProperty("username", if (ok) encrypt(g.username) else ""); addProperty("passwd", if (ok) encrypt(g.password) else "")
                        }
                    }
                    else -> emptyList()
                }
                answers.forEach { a ->
                    val out = a.toString().toByteArray()
                    runCatching { socket.send(DatagramPacket(out, out.size, packet.socketAddress)) }
                }
            }
        }
    }

    fun sign(cmd: String, timestamp: String) =
        MessageDigest.getInstance("MD5").digest("$cmd$timestamp$SIGN_SALT".toByteArray()).joinToString("") { "%02x".format(it) }

    /** Looks for [path] from the working directory upwards (tests run in the project folder). */
    private fun findFile(path: String): File {
        var dir: File? = File("").absoluteFile
        while (dir != null) { File(dir, path).takeIf { it.isFile }?.let { return it }; dir = dir.parentFile }
        error("$path not found")
    }

    /** Runs alone: gateway stand-in [udpPort] [mqttPort], until stopped. */
    @JvmStatic
    fun main(args: Array<String>) {
        start(args.getOrNull(0)?.toInt() ?: UDP_PORT, args.getOrNull(1)?.toInt() ?: MQTT_PORT)
        Runtime.getRuntime().addShutdownHook(Thread { stop() })
        Thread.currentThread().join()
    }
}
