package com.lorralix.mqttpart

/**
 * Where and as whom MyMqttService connects: the gateway's own broker (local) or the cloud endpoint.
 */
object MqttConfig {
    /** Port of the gateway's own broker. */
    const val LOCAL_PORT = 1883

    var IP = ""
    var userName = ""
    var password = ""
    var serverURI = ""
    var clientId = ""
    var isLocal = true

    /**
     * Local: ipOrEndpoint is the gateway's IP and the broker is tcp://<IP>:1883. Cloud: it is the
     * endpoint the account server gave, a full URI such as tcp://host:1883.
     */
    fun initMqttConfig(ipOrEndpoint: String, userName: String, password: String, clientId: String, isLocal: Boolean) {
        this.userName = userName
        this.password = password
        this.clientId = clientId
        this.isLocal = isLocal
        if (isLocal) {
            IP = ipOrEndpoint
            initTcpUri()
        } else {
            serverURI = ipOrEndpoint
        }
    }

    /** Rebuilds the local broker's URI from IP. */
    fun initTcpUri() {
        serverURI = "tcp://$IP:$LOCAL_PORT"
    }
}
