// Stand-in for the cloud account server (users, sign-in, gateway sharing, firmware info), which
// can't be had. One small HTTP server (JDK HttpServer on 127.0.0.1) with the REST paths that
// UserService, GatewayService and OtaService declare, keeping users, codes, tokens and gateway
// bindings in memory. Verification codes are random and printed to stdout (it can't mail).
// Replies use the app's envelope {"code","message","data"}: 10001 success, 40007 token invalid,
// 40009 no such user, 40001 code request refused, and the other codes ToastUtil maps.
// user/icon gives the picture the user put in the object stand-in (stubs.objectstore), else a computed one.
// mqtt-auth hands out the broker of the gateway stand-in (stubs.gateway.CloudAuth credentials).
// Started in-process by tests and the README's start command (start/stop), or alone (main).
package stubs.account

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import stubs.gateway.CloudAuth
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import javax.imageio.ImageIO

object AccountServer {
    const val PORT = 18080

    class User(val userId: String, val email: String, var password: String, var nickname: String, val created: Long = System.currentTimeMillis())
    class Code(val code: String, val type: String, val at: Long)
    class Binding(val gatewayId: String, var friendlyName: String, val roles: LinkedHashMap<String, String> = LinkedHashMap())

    val users = ConcurrentHashMap<String, User>()          // by e-mail
    val codes = ConcurrentHashMap<String, Code>()          // by e-mail
    val tokens = ConcurrentHashMap<String, String>()       // access token -> userId
    val gateways = ConcurrentHashMap<String, Binding>()    // by gateway id; roles by userId
    val backups = ConcurrentHashMap<String, ByteArray>()   // by gateway id, uploaded by the gateway
    /** The last code made per e-mail, for tests (the real one is mailed; here it is printed). */
    fun lastCode(email: String) = codes[email.lowercase()]?.code

    var port = PORT; private set
    private const val mqttHost = "127.0.0.1"
    private var mqttPort = 1883
    private var server: HttpServer? = null
    private val random = SecureRandom()
    private val gson: Gson = GsonBuilder().serializeNulls().create()

    /** Starts on 127.0.0.1:[port]; mqtt-auth points at tcp://127.0.0.1:[mqttPort]. */
    @Synchronized
    fun start(port: Int = PORT, mqttPort: Int = 1883) {
        stop()
        this.mqttPort = mqttPort
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { ex -> runCatching { serve(ex) }.onFailure { it.printStackTrace(); runCatching { send(ex, 500, env("99999", "server error")) } }; ex.close() }
            executor = Executors.newFixedThreadPool(4)
            start()
        }
        this.port = server!!.address.port
        println("account stand-in: http://127.0.0.1:${this.port}/ (MQTT tcp://$mqttHost:$mqttPort)")
    }

    @Synchronized
    fun stop() {
        server?.stop(0); server = null
        users.clear(); codes.clear(); tokens.clear(); gateways.clear(); backups.clear()
    }

    private class Fail(val code: String, msg: String) : Exception(msg)

    private fun env(code: String, message: String, data: Any? = null) =
        JsonObject().apply { addProperty("code", code); addProperty("message", message); add("data", gson.toJsonTree(data)) }

    private fun send(ex: HttpExchange, status: Int, body: JsonObject) = send(ex, status, body.toString().toByteArray(), "application/json; charset=utf-8")

    private fun send(ex: HttpExchange, status: Int, bytes: ByteArray, type: String) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun serve(ex: HttpExchange) {
        val path = ex.requestURI.path.trimStart('/')
        val verb = ex.requestMethod
        val raw = ex.requestBody.readBytes()
        when {
            verb == "GET" && path == "privacy.html" -> return send(ex, 200, PRIVACY.toByteArray(), "text/html; charset=utf-8")
            verb == "GET" && path.startsWith("firmware/") -> {
                val parts = path.removePrefix("firmware/").split("/")
                return if (parts.size == 2) send(ex, 200, firmware(parts[0], parts[1].removeSuffix(".bin")), "application/octet-stream")
                else send(ex, 404, env("40002", "no such file"))
            }
            path.startsWith("backup/") -> {
                val gw = path.removePrefix("backup/")
                if (verb == "PUT") { backups[gw] = raw; return send(ex, 200, env("10001", "success")) }
                val b = backups[gw] ?: return send(ex, 404, env("20004", "no backup"))
                return send(ex, 200, b, "application/octet-stream")
            }
            verb == "GET" && path.startsWith("user/icon/") -> {
                val u = users.values.firstOrNull { it.userId == path.removePrefix("user/icon/") } ?: return send(ex, 404, env("40009", "no such user"))
                val put = runCatching { java.net.URL("http://127.0.0.1:${stubs.objectstore.ObjectStore.PORT}/sraccount/app/${u.userId}/image/profile.png").readBytes() }.getOrNull()
                return send(ex, 200, put ?: icon(u), "image/png")
            }
        }
        val body = if (raw.isEmpty()) JsonObject() else runCatching { JsonParser.parseString(String(raw)).asJsonObject }.getOrNull()
            ?: return send(ex, 400, env("40002", "body is not JSON"))
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer")?.trim()
        val reply = try {
            env("10001", "success", route(verb, path, body, ex.requestURI.query ?: "", token))
        } catch (f: Fail) {
            env(f.code, f.message ?: "")
        } catch (e: NoSuchElementException) {
            return send(ex, 404, env("40002", "no such path: $verb /$path"))
        }
        send(ex, 200, reply)
    }

    private fun JsonObject.s(k: String) = get(k)?.takeIf { it.isJsonPrimitive }?.asString
    private fun JsonObject.need(k: String) = s(k)?.takeIf { it.isNotBlank() } ?: throw Fail("40002", "$k missing")

    private fun userOf(token: String?): User {
        val id = token?.let { tokens[it] } ?: throw Fail("40007", "token invalid")
        return users.values.firstOrNull { it.userId == id } ?: throw Fail("40007", "token invalid")
    }

    private fun userJson(u: User, role: String? = null) = mapOf(
        "userId" to u.userId, "email" to u.email, "nickname" to u.nickname, "loginName" to u.email,
        "latestUpdated" to u.created.toString(), "status" to "active", "accessRole" to role,
    )

    private fun route(verb: String, path: String, b: JsonObject, query: String, token: String?): Any? = when ("$verb $path") {
        "POST user/verification-code" -> {
            val email = b.need("email").lowercase()
            val type = b.need("verifyType")
            if (!email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) throw Fail("40002", "bad e-mail")
            when (type) {
                "REGISTER" -> if (users.containsKey(email)) throw Fail("40001", "e-mail already registered")
                "RESET", "DELETE" -> if (!users.containsKey(email)) throw Fail("40009", "e-mail not registered")
                else -> throw Fail("40002", "bad verifyType")
            }
            codes[email]?.let { if (System.currentTimeMillis() - it.at < 60_000) throw Fail("40001", "wait a minute before asking again") }
            val code = (100000 + random.nextInt(900000)).toString()
            codes[email] = Code(code, type, System.currentTimeMillis())
            println("account stand-in: verification code for $email ($type, ${if (query.contains("zh_CN")) "zh_CN" else "en_US"}): $code")
            null
        }
        "POST user/register" -> {
            val email = b.need("email").lowercase()
            checkCode(email, "REGISTER", b.s("verifyCode"))
            if (users.containsKey(email)) throw Fail("40004", "e-mail already registered")
            val pwd = b.need("password")
            if (pwd.length < 6) throw Fail("40002", "password too short")
            users[email] = User(UUID.randomUUID().toString().replace("-", "").take(16), email, hash(pwd), email.substringBefore('@'))
            codes.remove(email); null
        }
        "POST user/reset-password" -> {
            val email = b.need("email").lowercase()
            val u = users[email] ?: throw Fail("40009", "no such user")
            checkCode(email, "RESET", b.s("verifyCode"))
            u.password = hash(b.need("password")); codes.remove(email)
            tokens.entries.removeIf { it.value == u.userId }; null
        }
        "POST user/login" -> {
            val u = users[b.need("email").lowercase()] ?: throw Fail("40009", "no such user")
            if (u.password != hash(b.need("password"))) throw Fail("40003", "wrong password")
            val access = newToken(); tokens[access] = u.userId
            mapOf("authorization" to mapOf("accessToken" to access, "refreshToken" to newToken()), "user" to userJson(u))
        }
        "POST user/mqtt-auth" -> {
            val clientId = b.s("clientId")?.takeIf { it.isNotBlank() } ?: UUID.randomUUID().toString()
            val username = "app-$clientId"
            mapOf("mqttAuth" to mapOf("endpoint" to "tcp://$mqttHost:$mqttPort", "username" to username,
                "password" to CloudAuth.passwordFor(username), "clientId" to clientId))
        }
        "GET user/detail" -> mapOf("user" to userJson(userOf(token)))
        "POST user/logout" -> {
            val t = b.getAsJsonObject("authorizeDetail")?.s("token") ?: throw Fail("40002", "token missing")
            if (tokens.remove(t) == null) throw Fail("40007", "token invalid"); null
        }
        "POST user/update" -> { userOf(token).nickname = b.need("nickname"); null }
        "GET user/oss-key" -> {
            userOf(token)
            mapOf("credentials" to mapOf("accessKeyId" to newToken().take(16), "accessKeySecret" to newToken(),
                "expiration" to Instant.now().plusSeconds(3600).toString(), "securityToken" to newToken()))
        }
        "POST user/delete" -> {
            val u = userOf(token)
            checkCode(u.email, "DELETE", b.s("verifyCode"))
            users.remove(u.email); codes.remove(u.email)
            tokens.entries.removeIf { it.value == u.userId }
            gateways.values.toList().forEach { g -> if (g.roles[u.userId] == "owner") gateways.remove(g.gatewayId) else g.roles.remove(u.userId) }
            null
        }
        "GET gateway/list" -> {
            val u = userOf(token)
            mapOf("list" to gateways.values.filter { it.roles.containsKey(u.userId) }.map { gatewayJson(it, u) }, "userId" to u.userId)
        }
        "POST gateway/info" -> { val u = userOf(token); mapOf("gateway" to gatewayJson(member(b.need("gatewayId"), u), u)) }
        "POST gateway/register" -> {
            val u = userOf(token)
            val id = b.need("deviceId")
            val g = gateways.getOrPut(id) { Binding(id, b.s("friendlyName") ?: id) }
            synchronized(g) {
                val owner = g.roles.entries.firstOrNull { it.value == "owner" }?.key
                if (owner != null && owner != u.userId) throw Fail("40010", "gateway bound to another account")
                g.roles[u.userId] = "owner"; b.s("friendlyName")?.let { g.friendlyName = it }
            }
            null
        }
        "POST gateway/unregister" -> {
            val u = userOf(token)
            val g = member(b.need("gatewayId"), u)
            if (g.roles[u.userId] == "owner") {
                gateways.remove(g.gatewayId)
                g.roles.keys.filter { it != u.userId }.forEach { notify(it, g.gatewayId, "removed", u) }
            } else g.roles.remove(u.userId)
            null
        }
        "POST gateway/update" -> {
            val u = userOf(token)
            val g = member(b.need("deviceId"), u)
            if (g.roles[u.userId] == "guest") throw Fail("40008", "not permitted")
            g.friendlyName = b.need("friendlyName"); null
        }
        "POST gateway/users" -> {
            val u = userOf(token)
            val g = member(b.need("gatewayId"), u)
            mapOf("list" to g.roles.mapNotNull { (id, role) -> users.values.firstOrNull { it.userId == id }?.let { userJson(it, role) } })
        }
        "POST gateway/users/invite" -> {
            val u = userOf(token)
            val g = member(b.need("gatewayId"), u)
            if (g.roles[u.userId] == "guest") throw Fail("40008", "not permitted")
            val other = users[b.need("email").lowercase()] ?: throw Fail("40009", "no such user")
            if (g.roles.containsKey(other.userId)) throw Fail("40011", "already a member")
            val role = b.s("accessRole")?.takeIf { it == "manager" || it == "guest" } ?: "guest"
            g.roles[other.userId] = role; notify(other.userId, g.gatewayId, role, u); null
        }
        "POST gateway/users/remove" -> {
            val u = userOf(token)
            val g = member(b.need("gatewayId"), u)
            val other = users[b.need("email").lowercase()] ?: throw Fail("40009", "no such user")
            val role = g.roles[other.userId] ?: throw Fail("40009", "not a member")
            if (role == "owner" || g.roles[u.userId] == "guest" || (role == "manager" && g.roles[u.userId] != "owner")) throw Fail("40008", "not permitted")
            g.roles.remove(other.userId); notify(other.userId, g.gatewayId, "removed", u); null
        }
        "POST gateway/users/authorize" -> {
            val u = userOf(token)
            val g = member(b.need("gatewayId"), u)
            val other = users[b.need("email").lowercase()] ?: throw Fail("40009", "no such user")
            if (!g.roles.containsKey(other.userId)) throw Fail("40009", "not a member")
            val role = b.need("accessRole")
            if (role !in listOf("owner", "manager", "guest")) throw Fail("40002", "bad accessRole")
            if (g.roles[u.userId] != "owner" && (role == "owner" || g.roles[u.userId] != "manager")) throw Fail("40008", "not permitted")
            g.roles[other.userId] = role; notify(other.userId, g.gatewayId, role, u)
            if (role == "owner") { g.roles[u.userId] = "manager"; notify(u.userId, g.gatewayId, "manager", u) }
            null
        }
        "POST gateway/backup" -> {
            val u = userOf(token)
            val g = member(b.need("gatewayId"), u)
            val data = backups[g.gatewayId] ?: throw Fail("20004", "no backup")
            mapOf("backup" to mapOf("md5" to md5(data), "size" to data.size, "url" to "http://127.0.0.1:$port/backup/${g.gatewayId}"))
        }
        "POST ota/info" -> {
            val product = b.need("filePath").removePrefix("/Firmware/").takeIf { it.matches(Regex("[A-Za-z0-9_.\\-]+")) } ?: throw Fail("40002", "bad filePath")
            val version = if (product == "MeribeeGateway") "2.2.0" else "1.1.0"
            val bytes = firmware(product, version)
            val url = "http://127.0.0.1:$port/firmware/$product/$version.bin"
            mapOf("firmware" to mapOf("md5" to md5(bytes), "size" to bytes.size, "url" to url, "url_d" to url, "version" to version))
        }
        else -> throw NoSuchElementException()
    }

    private fun checkCode(email: String, type: String, given: String?) {
        val c = codes[email]
        if (c == null || c.type != type || c.code != given || System.currentTimeMillis() - c.at > 10 * 60_000) throw Fail("40006", "wrong or expired code")
    }

    private fun member(gatewayId: String, u: User): Binding =
        gateways[gatewayId]?.takeIf { it.roles.containsKey(u.userId) } ?: throw Fail("40008", "not a member of $gatewayId")

    private fun gatewayJson(g: Binding, u: User) = mapOf(
        "deviceId" to g.gatewayId, "params" to JsonObject(), "friendlyName" to g.friendlyName, "accessRole" to g.roles[u.userId],
        "status" to if (runCatching { Socket().use { it.connect(InetSocketAddress(mqttHost, mqttPort), 300) } }.isSuccess) "online" else "offline",
    )

    /** Tells a user of a role change on meribee/server/noti/user/<userId> (through the broker, when it runs). */
    private fun notify(userId: String, gatewayId: String, role: String, by: User) {
        val msg = JsonObject().apply {
            addProperty("id", newToken().take(12)); addProperty("event", "GATEWAY_ROLE"); addProperty("message", "role changed")
            add("data", JsonObject().apply { addProperty("gatewayId", gatewayId); addProperty("role", role); addProperty("operator", by.email) })
        }
        Thread {
            runCatching {
                val user = "app-account-server"
                MqttClient("tcp://$mqttHost:$mqttPort", "account-server-${newToken().take(8)}", MemoryPersistence()).run {
                    connect(MqttConnectOptions().apply { userName = user; password = CloudAuth.passwordFor(user).toCharArray(); connectionTimeout = 2 })
                    publish("meribee/server/noti/user/$userId", msg.toString().toByteArray(), 1, false)
                    disconnect(); close()
                }
            }.onFailure { println("account stand-in: no broker for the role notice: $it") }
        }.start()
    }

    private fun newToken() = ByteArray(24).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
    private fun hash(pwd: String) = MessageDigest.getInstance("SHA-256").digest(pwd.toByteArray()).joinToString("") { "%02x".format(it) }
    fun md5(b: ByteArray) = MessageDigest.getInstance("MD5").digest(b).joinToString("") { "%02x".format(it) }

    /** The firmware file of a product and version: a header naming both, padded to 8 KiB. */
    private fun firmware(product: String, version: String): ByteArray =
        "MERIBEE-FIRMWARE $product $version\n".toByteArray().copyOf(8192)

    /** The user's picture: a square in a colour of the user's own, as PNG. */
    private fun icon(u: User): ByteArray {
        System.setProperty("java.awt.headless", "true")
        val img = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color(u.userId.hashCode() or 0x404040); g.fillRect(0, 0, 64, 64); g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    private const val PRIVACY = """<!DOCTYPE html>
<html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width"><title>Privacy policy</title></head>
<body><h1>Privacy policy</h1>
<p>The app keeps your e-mail address, nickname and picture on the account server to sign you in and to share your gateways.</p>
<p>Your devices' states stay on your gateway; the account server only passes messages between the app and the gateway.</p>
<p>You can delete your account and its data at any time from the app's settings.</p>
</body></html>"""

    /** Runs alone: account stand-in [port] [mqttPort], until stopped. */
    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty("java.awt.headless", "true")
        start(args.getOrNull(0)?.toInt() ?: PORT, args.getOrNull(1)?.toInt() ?: 1883)
        Thread.currentThread().join()
    }
}
