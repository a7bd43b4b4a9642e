/*
 * Serves canned replies from a local JDK HttpServer and checks the ApiResponse codes that the
 * ServiceCreator-built UserService delivers through LiveData. Each reply context records the last
 * request's Authorization header, so the test can see the bearer token taken from
 * MyConfig.currentToken. await drives Robolectric's paused main looper until a value arrives.
 * tearDown stops the server and clears the shared token.
 */
package com.lorralix.meribee.net

import android.os.Looper
import androidx.lifecycle.LiveData
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.net.apiRequest.UserAccountRequest
import com.lorralix.meribee.net.apiResponse.ApiResponse
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** What the REST layer hands the screens when a call succeeds or fails. */
@RunWith(RobolectricTestRunner::class)
class RestTest {
    /**
     * Port 0 lets the system pick a free port, read back from server.address after start.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * Overwritten on every request, so it holds only the most recent call's header.
     */
    private var authHeader: String? = null

    private fun reply(path: String, status: Int, body: String) = server.createContext(path) { ex ->
        authHeader = ex.requestHeaders.getFirst("Authorization")
        val bytes = body.toByteArray()
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun service(port: Int) =
        ServiceCreator.build("http://127.0.0.1:$port/").create(UserService::class.java)

    /**
     * The loop idles the main looper every 20 ms until a value arrives or 5 seconds pass; on
     * timeout value!! throws.
     */
    private fun <T> LiveData<T>.await(): T {
        var value: T? = null
        observeForever { value = it }
        val end = System.currentTimeMillis() + 5000
        while (value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return value!!
    }

    @After
    fun tearDown() {
        server.stop(0)
        // currentToken is global, so resetting it keeps "t0" out of later tests.
        MyConfig.currentToken = ""
    }

    @Test
    fun repliesAndFailuresReachTheCallerAsApiResponse() {
        reply("/user/login", 200, """{"code":"10001","message":"ok","data":{"authorization":{"accessToken":"a1","refreshToken":"r1"},"user":{"userId":"u1"}}}""")
        reply("/user/register", 400, """{"code":"40009","message":"no user"}""")
        reply("/user/reset-password", 502, "bad gateway")
        reply("/user/delete", 500, "<html>oops</html>")
        server.start()
        val api = service(server.address.port)
        MyConfig.currentToken = "t0"

        val login = api.login(UserAccountRequest("a@b.c", "pw")).await()
        assertEquals("10001", login.code)
        assertEquals("a1", login.data!!.authorization.accessToken)
        assertEquals("Bearer t0", authHeader)
        // an error body in the envelope is passed through; 502 and other bodies become "-3"
        assertEquals("40009", api.register(UserAccountRequest()).await().code)
        assertEquals(ApiCode.code_2, api.resetPassword(UserAccountRequest()).await().code)
        assertEquals(ApiCode.code_2, api.deleteAccount(UserAccountRequest()).await().code)
    }

    @Test
    fun unreachableServerGivesNetworkErrorCode() {
        // Binding and closing port 0 yields a port with no listener, so the call cannot connect.
        val freePort = ServerSocket(0).use { it.localPort }
        val reply: ApiResponse<*> = service(freePort).getUerDetail().await()
        assertEquals(ApiCode.code_1, reply.code)
    }
}
