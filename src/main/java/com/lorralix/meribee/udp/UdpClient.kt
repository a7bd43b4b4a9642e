/*
 * Finds gateways on the local network over UDP broadcast and sends them bind requests through the
 * shared KtMulticastUdpClient. scanGateway picks a broadcast address and stores the listener, and
 * once the client connects it registers receive and sends a scan message. Incoming JSON replies
 * are routed by their cmd field: netstate replies become GatewayBean objects for
 * scanGatewayListener, with secondary gateways skipped, and bindstate replies go to bindListener.
 * Binding sends a small JSON command straight to one gateway's IP, and the reply comes back
 * through the same receive handler.
 */
package com.lorralix.meribee.udp

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.lorralix.meribee.bean.BindResponse
import com.lorralix.meribee.bean.GatewayBean
import com.lorralix.meribee.bean.ScanGateway
import com.lorralix.meribee.bean.ScanGatewayResponse
import com.lorralix.sockpart.KtMulticastUdpClient
import com.lorralix.sockpart.SocketConnectListener
import com.lorralix.sockpart.UdpReceiveListener

import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration

/**
 *局域网扫描网关
 */
object UdpClient {
    var scanGatewayListener: ScanGatewayListener? = null
    var bindListener: BindListener? = null

    fun scanGateway(scanGatewayListener: ScanGatewayListener) {
        // The client's own broadcast address is used first, and getBroadcastIP is consulted only
        // when that is empty. If both give nothing, the scan stops before the listener is stored.
        var ipAddressByWifi: String? = KtMulticastUdpClient.INSTANCE.broadcastIp.ifEmpty { getBroadcastIP() }
        if (ipAddressByWifi == null || ipAddressByWifi.isEmpty()) {
            println("ipAddressByWifi==null")
            return
        }

        UdpClient.scanGatewayListener = scanGatewayListener
        KtMulticastUdpClient.INSTANCE.init(ipAddressByWifi, object : SocketConnectListener {
            override fun connectState(connect: Boolean) {
                // Receiving is registered before the scan goes out so early replies are not
                // missed. Nothing happens when the connection fails.
                if (connect) {
                    receive()
                    sendScan()
                }
            }
        })
    }

    /**
     * @return 广播IP
     */
    private fun getBroadcastIP(): String? {
        try {
            // Walks the interfaces in system order, skips loopback, and returns the first address
            // that has a broadcast address, which IPv6 addresses lack. A SocketException or no
            // match yields null.
            val enumeration: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()

            while (enumeration.hasMoreElements()) {
                val networkInterface: NetworkInterface = enumeration.nextElement()

                if (!networkInterface.isLoopback) {
                    val interfaceAddresses = networkInterface.interfaceAddresses
                    for (z in interfaceAddresses.indices) {
                        val broadcast: InetAddress? = interfaceAddresses.get(z).getBroadcast()
                        if (broadcast != null) {
                            // 得到一个有效的广播地址，直接返回
                            return broadcast.getHostAddress()
                        }
                    }
                }
            }
        } catch (e: SocketException) {
            e.printStackTrace()
        }
        return null
    }


    internal fun receive() {
        KtMulticastUdpClient.INSTANCE.receive(object : UdpReceiveListener {
            override fun receive(ip: String, str: String) {
                // A new Gson parses each packet. Text that is not valid JSON, or that parses to
                // nothing, is ignored.
                val scanGatewayResponse = (try {
                    Gson().fromJson<ScanGatewayResponse>(str, ScanGatewayResponse::class.java)
                } catch (e: JsonParseException) {
                    null
                }) ?: return

                // Any cmd other than netstate or bindstate is dropped silently.
                if (scanGatewayResponse.cmd == "netstate") {
                    val gwRole = getGwRole(scanGatewayResponse.deviceID, scanGatewayResponse.mainDeviceID)
                    println(scanGatewayResponse.deviceID + "  gwRole==" + gwRole)

                    //跳过从网关
                    if (gwRole == 2)
                        return
                    // A gateway counts as online only when code equals 200, and registered must be
                    // the exact string "true". The role is computed again for the bean.
                    scanGatewayListener?.getGateway(
                        GatewayBean(
                            scanGatewayResponse.name,
                            scanGatewayResponse.deviceID,
                            ip,
                            scanGatewayResponse.code == 200,
                            "owner",
                            scanGatewayResponse.mainDeviceID,
                            scanGatewayResponse.registered == "true",
                            scanGatewayResponse.mixName, scanGatewayResponse.subList,
                            getGwRole(scanGatewayResponse.deviceID, scanGatewayResponse.mainDeviceID)
                        )
                    )
                } else if (scanGatewayResponse.cmd == "bindstate") {
                    // The same text is parsed a second time, now as BindResponse.
                    val bindResponse = Gson().fromJson<BindResponse>(str, BindResponse::class.java)
                    bindListener?.bindResult(bindResponse)
                }
            }
        })
    }


    /**
     * @return 0：IOT设备,1：主网关,2：从网关
     *
     *此方法判断网关角色
     */
    internal fun getGwRole(
        deviceId: String?,
        mainDeviceID: String?,
    ): Int {
        // Equal IDs, including both null, mean a main gateway. Otherwise an empty main ID means an
        // IoT device and any other value a secondary gateway. For example, "A1" with "A1" gives 1,
        // "A1" with "" gives 0, and "A1" with "B2" gives 2.
        var role = 0
        if (deviceId == mainDeviceID) {
            //相等是主网关
            role = 1
        } else {
            var emptyMac = false
            if (mainDeviceID!!.length == 0) {
                //空mac
                emptyMac = true
            }

            if (emptyMac) {
                role = 0
            } else {
                role = 2
            }
        }
        return role
    }

    interface ScanGatewayListener {
        fun getGateway(bean: GatewayBean)
    }


    interface BindListener {
        fun bindResult(bindResponse: BindResponse)
    }

    fun stopSend() {
        // This only sets the shared client's stopSend flag.
        KtMulticastUdpClient.INSTANCE.stopSend = true
    }

    fun sendScan() {
        val toJson = Gson().toJson(ScanGateway())
        KtMulticastUdpClient.INSTANCE.sendMsgLot(toJson)
    }

    fun bindGateway(bean: GatewayBean) {
        // The two bind methods differ only in the cmd value, and both send to the gateway's own IP
        // instead of broadcasting.
        sendBind("{\"cmd\":\"local-bind\"," +
                "\"deviceID\":\"${bean.deviceID}\"}", bean.ip)
    }
    fun bindCloudGateway(bean: GatewayBean) {
        sendBind("{\"cmd\":\"bind\"," +
                "\"deviceID\":\"${bean.deviceID}\"}", bean.ip)
    }

    private fun sendBind(msg: String, ip: String) {
        KtMulticastUdpClient.INSTANCE.sendMessageByIp(msg, ip)
    }

    fun close() {
        KtMulticastUdpClient.INSTANCE.close()
    }
}
