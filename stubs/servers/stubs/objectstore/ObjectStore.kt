// Stand-in for the object store (OSS) that keeps the users' pictures, which can't be had. A small
// HTTP server (JDK HttpServer on 127.0.0.1) with path-style objects, as the OSS client addresses an
// endpoint given as an IP: PUT /<bucket>/<key> keeps the body (a signed request, "OSS <id>:<sig>",
// is required), GET /<bucket>/<key> gives it back. Objects live in memory.
// Started in-process by tests and the README's start command (start/stop), or alone (main).
package stubs.objectstore

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

object ObjectStore {
    const val PORT = 18090

    /** Objects by "<bucket>/<key>". */
    val objects = ConcurrentHashMap<String, ByteArray>()
    private var server: HttpServer? = null

    @Synchronized
    fun start(port: Int = PORT) {
        stop()
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { ex -> runCatching { serve(ex) }.onFailure { it.printStackTrace() }; ex.close() }
            executor = Executors.newFixedThreadPool(2)
            start()
        }
        println("object store stand-in: http://127.0.0.1:$port/")
    }

    @Synchronized
    fun stop() {
        server?.stop(0); server = null
        objects.clear()
    }

    private fun serve(ex: HttpExchange) {
        val path = ex.requestURI.path.trimStart('/')
        val body = ex.requestBody.readBytes()
        ex.responseHeaders.set("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").uppercase())
        when {
            !path.contains('/') -> error(ex, 400, "InvalidObjectName", "no bucket and key: /$path")
            ex.requestMethod == "PUT" -> {
                if (ex.requestHeaders.getFirst("Authorization")?.startsWith("OSS ") != true) return error(ex, 403, "AccessDenied", "unsigned request")
                objects[path] = body
                ex.responseHeaders.set("ETag", "\"" + MessageDigest.getInstance("MD5").digest(body).joinToString("") { "%02X".format(it) } + "\"")
                ex.sendResponseHeaders(200, -1)
            }
            ex.requestMethod == "GET" -> {
                val data = objects[path] ?: return error(ex, 404, "NoSuchKey", "no object /$path")
                ex.responseHeaders.set("Content-Type", "application/octet-stream")
                ex.sendResponseHeaders(200, data.size.toLong())
                ex.responseBody.use { it.write(data) }
            }
            else -> error(ex, 405, "MethodNotAllowed", ex.requestMethod)
        }
    }

    private fun error(ex: HttpExchange, status: Int, code: String, message: String) {
        val xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>$code</Code><Message>$message</Message></Error>".toByteArray()
        ex.responseHeaders.set("Content-Type", "application/xml")
        ex.sendResponseHeaders(status, xml.size.toLong())
        ex.responseBody.use { it.write(xml) }
    }

    /** Runs alone: object store stand-in [port], until stopped. */
    @JvmStatic
    fun main(args: Array<String>) {
        start(args.getOrNull(0)?.toInt() ?: PORT)
        Thread.currentThread().join()
    }
}
