/*
 * Runs a sticky Android service that keeps one MQTT client connected using settings copied from
 * MqttConfig, and forwards connection, delivery and message events to a single MqttListener.
 * onStartCommand publishes the instance through the companion field, sends a local broadcast,
 * calls init() and starts a coroutine that calls init() again every ten seconds while the client
 * reports no connection. init() wipes the on-disk persistence folder, copies the config into
 * fields, tears down any earlier client and builds options and a new client. The connect result
 * then arrives in iMqttActionListener and mqttCallback. Publishing and subscribing act only while
 * isConnected() is true.
 */
package com.lorralix.mqttpart

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lorralix.mqttpart.service.MqttAndroidClient
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage

class MyMqttService : Service() {

    val TAG = "MyMqttService"

    // mqtt 服务器的地址，格式：协议://地址:端口号
    private var serverURI = "ssl://mqtt.example:8883"

    // 连接mqtt的app_id
    private var username = "mqtt_user"

    //    # 连接mqtt的app_id 的密码
    private var password = "YOUR_PASSWORD"

    /**
     * Replaced by each init() that passes the config check and set to null by disconnect(), so
     * every use has to handle null.
     */
    private var mqttAndroidClient: MqttAndroidClient? = null

    /**
     * Fixed at true, so setUpMqttConnectOptions always copies the user name and password into the
     * options.
     */
    private val userAuthEnabled = true

    private var mqttConnectOptions: MqttConnectOptions? = null
    /**
     * Filled by addSubscribe and emptied by unSubscribe or cancelAllSubscribe; a topic subscribed
     * twice is stored twice, and the list is kept when the client is replaced.
     */
    val allSubTopicList = ArrayList<String>()
    /**
     * A single worker thread, so messageArrived hands payloads to the listener in arrival order
     * and off the client's callback thread.
     */
    var executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * A non-null value means the reconnect loop was launched, and startThread will not start a
     * second one.
     */
    var job: Job? = null
    /**
     * Token of the latest connect call, kept so disconnectMqttAndroidClient can detach
     * iMqttActionListener from it.
     */
    var mqttToken: IMqttToken?=null

    companion object {
        /**
         * Set in onStartCommand and again each time a client is built, so other code can reach the
         * running instance without binding.
         */
        var mqttService: MyMqttService? = null
    }

    /**
     * Receives the outcome of each connect() call; a failure clears isConnect, while success
     * leaves setting it to connectComplete.
     */
    private val iMqttActionListener: IMqttActionListener =
        object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken) {
                Log.d(TAG, "IMqttActionListener onSuccess")
                if (mqttListener != null) {
                    mqttListener?.onSuccess()
                }
            }

            override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                exception.printStackTrace()
                Log.d(TAG, "IMqttActionListener onFailure  ${hashCode()}")
                isConnect = false
                if (mqttListener != null) {
                    mqttListener?.onFailure(exception)
                }
            }
        }

    /**
     * Single slot, so a new listener replaces the old one, and null stops all forwarding.
     */
    private var mqttListener: MqttListener? = null

    /**
     * Tracked from callbacks: true after connectComplete, false after a failed connect or a lost
     * connection; isConnected() asks the client instead.
     */
    var isConnect = false;
    private val mqttCallback = object : MqttCallbackExtended {

        override fun connectionLost(cause: Throwable) {
            Log.d(TAG, "MqttCallbackExtended connectionLost ${hashCode()}")
            if (mqttListener != null) {
                mqttListener?.connectionLost(cause)
            }
            println("mqtt init 11 "+this@MyMqttService.hashCode())
            // Automatic reconnect is off in the options, so the service rebuilds the client itself
            // here; isConnect is cleared only after init() returns.
            init()
            isConnect = false
        }

        override fun messageArrived(topic: String, message: MqttMessage) {

            executor.execute {
                // String(ByteArray) decodes with the platform default charset, which is UTF-8 on
                // Android.
                val msg = String(message.payload)
                if (mqttListener != null) {
                    mqttListener?.messageArrived(topic, msg)
                }
            }
        }

        override fun deliveryComplete(token: IMqttDeliveryToken) {
            Log.d(TAG, "MqttCallbackExtended deliveryComplete")
            if (mqttListener != null) {
                mqttListener?.deliverComplete()
            }
        }

        override fun connectComplete(reconnect: Boolean, serverURI: String) {
            Log.d(TAG, "MqttCallbackExtended connectComplete, reconnect $reconnect, serverURI $serverURI")
            if (mqttListener != null) {
                mqttListener?.connectComplete(reconnect, serverURI)
            }
            isConnect = true
        }

    }

    fun setMqttListener(listener: MqttListener?) {
        this.mqttListener = listener
    }
    fun getMqttListener()=mqttListener


    override fun onCreate() {
        super.onCreate()
        println("mqtt service onCreate "+hashCode())
    }

    /**
     * Runs on every startService call and rebuilds the client through init() even when connected,
     * but the loop is launched only once.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        mqttService = this@MyMqttService
        println("mqtt init 22   "+hashCode())
        // The same local broadcast is sent again whenever setUpMqttAndroidClient builds a new
        // client.
        val intent = Intent("MyMqttService_onStartCommand")
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
        init()
        startThread()
        // START_STICKY has the system recreate the service after it is killed, passing a null
        // intent.
        return START_STICKY
    }

    private fun startThread() {
        if (job != null) {
            return
        }
        job = GlobalScope.launch {
            while (isActive) {
                delay(10000)
                // A null client also ends the loop. For example, if the first init() met an empty
                // password, no client exists, and the loop exits at its first tick; job stays
                // non-null, so no new loop starts until clearJob runs.
                if (serverURI.isEmpty() || mqttAndroidClient?.serverURI.isNullOrEmpty()) {
                    break
                }
                // init() is synchronized, so a rebuild from here and one from connectionLost run
                // one after the other.
                if (!isConnected()) {
                    init()    //loop to ensure that mqtt is connected if mqtt disconnect
                }
            }
        }
    }

    override fun onBind(intent: Intent): IBinder {
        return MyBinder()
    }

    /**
     * The loop is cancelled before disconnecting so it cannot call init() during teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        println("mqtt service destroy")
        if (job != null) {
            job?.cancel()
        }
        job = null
        disconnect()
        executor.shutdown()
    }

    /**
     * Any exception from the client counts as not connected.
     */
    fun isConnected(): Boolean {
        var connected = false
        if (mqttAndroidClient != null) {
            try {
                connected = mqttAndroidClient!!.isConnected
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return connected
    }

    /**
     * Clearing job lets the next onStartCommand launch a fresh reconnect loop.
     */
    fun clearJob() {
        if (job != null) {
            job?.cancel()
        }
        job = null
    }

    fun disconnect() {
        try {
            disconnectMqttAndroidClient()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The reference is dropped even if disconnecting throws, so the next init() starts
            // from null.
            mqttAndroidClient = null
        }
    }

    /**
     * 发布主题消息
     */
    fun publish(publishTopic: String, message: String) {
        // Sends with QoS 1, not retained, as toByteArray's UTF-8 bytes; the message is dropped
        // without notice when there is no client or no connection.
        try {
            if (mqttAndroidClient == null) {
                return
            }
            if (isConnected()) {
                println("publish $publishTopic --> $message")
                mqttAndroidClient!!.publish(publishTopic, message.toByteArray(), 1, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * After this, init() returns early and the reconnect loop ends at its next tick; the current
     * client is left connected.
     */
    fun resetMqttConfig() {
        MqttConfig.serverURI = ""
        MqttConfig.userName = ""
        MqttConfig.password = ""
        serverURI = ""
        username = ""
        password = ""
    }

    @Synchronized
    fun init() {
        // Runs before the config check, so the folder is wiped even when init() returns early.
        clearPersistence()//clear the persistence files of earlier clients
        serverURI = MqttConfig.serverURI
        username =  MqttConfig.userName
        password = MqttConfig.password
        println("serverURI=$serverURI     username=$username    password=***  MqttConfig.clientId=${MqttConfig.clientId}   ${Thread.currentThread().name}")

        // If any value is empty, the method returns before disconnect(), so an existing client
        // stays as it is.
        if (serverURI.isEmpty() || username.isEmpty() || password.isEmpty()) {
            return
        }

        disconnect()

        // Failures are only printed, which can leave mqttAndroidClient null or built without a
        // connect call.
        try {
            setUpMqttConnectOptions()
            setUpMqttAndroidClient()
        } catch (e: Exception) {
            println("$$$$$$$$$ ")
            e.printStackTrace()
        }


    }

    /**
     * mqtt初始化连接设置
     *
     * @throws Exception
     */
    private fun setUpMqttConnectOptions() {
        // Options are built once per service instance; later init() calls refresh the user name,
        // password and keep-alive from the current config.
        if (mqttConnectOptions == null) {
            mqttConnectOptions = MqttConnectOptions()
        }
        val connectOptions = mqttConnectOptions!!
        connectOptions.isCleanSession = true // 清除缓存
        // This delay applies only to automatic reconnect, which the next line turns off.
        connectOptions.maxReconnectDelay = 30000
        connectOptions.isAutomaticReconnect = false
        connectOptions.connectionTimeout = 5000
        // Keep-alive is in seconds: 10 for a local broker, 90 otherwise.
        connectOptions.keepAliveInterval = if (MqttConfig.isLocal) 10 else 90 // 设置心跳
        connectOptions.mqttVersion = 4//protocol MQTT 3.1.1
        // 设置用户认证信息
        if (userAuthEnabled) {
            connectOptions.userName = username // 设置连接的用户名
            connectOptions.password = password.toCharArray() // 设置连接的密码
        }
    }

    /**
     * mqtt 客户端连接
     *
     * @throws Exception
     */
    @SuppressLint("CheckResult")
    private fun setUpMqttAndroidClient() {

        // A local broker gets a freshly generated id for each client; otherwise the fixed id from
        // MqttConfig is used.
        mqttAndroidClient = MqttAndroidClient(
            applicationContext,
            serverURI,
            if(MqttConfig.isLocal)  MqttAsyncClient.generateClientId() else MqttConfig.clientId
        )
        mqttAndroidClient?.setCallback(mqttCallback as MqttCallback)
        // Asynchronous: success or failure arrives in iMqttActionListener, then connectComplete in
        // mqttCallback.
        mqttToken=mqttAndroidClient?.connect(mqttConnectOptions, applicationContext, iMqttActionListener)
        mqttService = this@MyMqttService
        val intent = Intent("MyMqttService_onStartCommand")
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)

    }

    /**
     * Callbacks are detached before disconnecting so the old client cannot trigger init() or
     * change isConnect for its replacement.
     */
    private fun disconnectMqttAndroidClient() {
        val client: MqttAndroidClient = mqttAndroidClient ?: return
        client.setCallback(null)
        mqttToken?.setActionCallback(null)
        client.disconnect()
    }


    /**
     * 根据Topic订阅
     *
     * @param subscribeTopic 订阅的mqtt主题
     */
    fun addSubscribe(subscribeTopic: String) {
        if(!isConnected()) return
        try {
            // QoS 1; the topic is recorded only if this call does not throw.
            mqttAndroidClient!!.subscribe(subscribeTopic, 1)
            allSubTopicList.add(subscribeTopic)
            Log.e(TAG, "sub success ->$subscribeTopic")
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "sub fail ->$Unit")
        }
    }

    /**
     * cancel all sub topics
     */
    fun cancelAllSubscribe() {
        if(!isConnected()) return
        try {
            // All recorded topics are removed in one call; the list is cleared only if it does not
            // throw.
            mqttAndroidClient!!.unsubscribe(allSubTopicList.toTypedArray())
            allSubTopicList.clear()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "cancelAllSubscribe fail ->$Unit")
        }
    }

    /**
     * cancel one sub topics
     */
    fun unSubscribe(topic: String) {
        if(!isConnected()) return
        try {
            mqttAndroidClient!!.unsubscribe(topic)
            // Removes only the first matching entry.
            allSubTopicList.remove(topic)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "unSubscribe fail ->$Unit")
        }
    }

    private fun clearPersistence(){
        // The persistence folder is MqttConnection under the app's external files directory.
        val sdDir = getExternalFilesDir(null)!!.absolutePath   //获取外部文件目录
        val persistence = "$sdDir/MqttConnection";
        println("SD Path $sdDir");
        delDirectory(persistence);
    }

    /**
     * Does nothing for a null or missing path; the result of delete() is ignored.
     */
    private fun delFile(filePath:String?) {
        if (filePath != null) {
            val myFilePath = File(filePath)
            if (myFilePath.exists()) {
                myFilePath.delete()
            }
        };
    }

    /**
     * Deletes depth-first, files and subfolders before the folder itself; a missing path or a
     * regular file leaves nothing changed.
     */
    private fun delDirectory(filePath:String) {

        // For Directory thats needs to be deleted
        val fpath =(if(!filePath.endsWith(File.separator)) (filePath+File.separator) else filePath);
        val dirFile = File(fpath);
        // If the directory exists then delete
        if (dirFile.exists()) {
            if (!dirFile.isDirectory()) {
                return;
            };
            val files = dirFile.listFiles();
            if (files == null) {
                return;
            };
            for (i in 0..files.size - 1) {
                if (files[i].isFile()) {
                    // Deleting the file thats found
                    delFile(files[i].absolutePath);
                } else if (files[i].isDirectory()) {
                    // Recursive Call to look for files
                    // inside the root directory
                    delDirectory(files[i].absolutePath);
                }
            };
            // File.delete() removes only empty directories, so this succeeds only if every child
            // was removed.
            if (dirFile.delete()) {
                println("del directory success: " + filePath);
            };
        }
    }

    /**
     * Returns the outer instance to clients bound in the same process; each onBind creates a new
     * binder.
     */
    inner class MyBinder : Binder() {
        fun getMyMqttService(): MyMqttService {
            return this@MyMqttService
        }
    }



}
