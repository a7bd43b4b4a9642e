package com.lorralix.meribee.udp

import com.google.gson.JsonParser
import com.lorralix.meribee.bean.BindResponse
import com.lorralix.meribee.bean.GatewayBean
import com.lorralix.meribee.loginview.BindGatewayActivity
import com.lorralix.meribee.utils.RSAEncrypt
import com.lorralix.sockpart.KtMulticastUdpClient
import java.io.File
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Local gateway login over UDP against a gateway socket on 127.0.0.1: the signed scan, the
 * netstate reply, the bind and the RSA-encrypted credentials the app decrypts.
 */
@RunWith(RobolectricTestRunner::class)
class LocalGatewayUdpTest {
    private val gateway = DatagramSocket(KtMulticastUdpClient.PORT, InetAddress.getByName("127.0.0.1"))
        .apply { soTimeout = 5000 }

    @After
    fun tearDown() {
        UdpClient.close()
        gateway.close()
    }

    private fun receive(cmd: String): Pair<DatagramPacket, com.google.gson.JsonObject> {
        while (true) {
            val p = DatagramPacket(ByteArray(4096), 4096)
            gateway.receive(p)
            val json = JsonParser.parseString(String(p.data, 0, p.length)).asJsonObject
            if (json["cmd"].asString == cmd) return p to json
        }
    }

    private fun answer(to: DatagramPacket, msg: String) {
        val bytes = msg.toByteArray()
        gateway.send(DatagramPacket(bytes, bytes.size, to.socketAddress))
    }

    private fun encrypt(text: String): String {
        val pub = File("stubs/gateway/rsa_public_key.txt").readText().trim()
        val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(pub)))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.ENCRYPT_MODE, key) }
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.toByteArray()))
    }

    @Test
    fun scanFindsGatewayAndBindBringsItsCredentials() {
        val found = LinkedBlockingQueue<GatewayBean>()
        UdpClient.scanGateway(object : UdpClient.ScanGatewayListener {
            override fun getGateway(bean: GatewayBean) { found.add(bean) }
        })
        val (scan, init) = receive("init")
        val md5 = MessageDigest.getInstance("MD5")
            .digest(("init" + init["timestamp"].asString + "b05373bac95ad1bf15c2779a495f4e5e").toByteArray())
        assertEquals(md5.joinToString("") { "%02x".format(it) }, init["sign"].asString)
        answer(scan, """{"cmd":"netstate","deviceID":"GW1","name":"Hall","code":200,"mainDeviceID":"GW1","mixName":"","registered":"true","subList":[]}""")
        val bean = found.poll(5, TimeUnit.SECONDS)!!
        assertEquals("GW1" to "127.0.0.1", bean.deviceID to bean.ip)

        val bound = LinkedBlockingQueue<BindResponse>()
        UdpClient.bindListener = object : UdpClient.BindListener {
            override fun bindResult(bindResponse: BindResponse) { bound.add(bindResponse) }
        }
        UdpClient.bindGateway(bean)
        val (bind, request) = receive("local-bind")
        assertEquals("GW1", request["deviceID"].asString)
        answer(bind, """{"cmd":"bindstate","code":200,"deviceID":"GW1","username":"${encrypt("user1")}","passwd":"${encrypt("pw1")}"}""")
        val reply = bound.poll(5, TimeUnit.SECONDS)!!
        val key = Robolectric.buildActivity(BindGatewayActivity::class.java).get().key
        assertEquals("user1" to "pw1", RSAEncrypt.decrypt(reply.username, key) to RSAEncrypt.decrypt(reply.passwd, key))
    }
}
