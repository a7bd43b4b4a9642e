/*
 * Sets up app-wide state when the process starts and holds the app's service references. onCreate
 * stores the instance in the companion, initializes DataStoreUtils and Utils, builds the Room
 * database and hands it to DataBase, then registers activity tracking and a local broadcast
 * receiver. Starting a service does not fill its field directly: each service broadcasts its
 * onStartCommand action, and the receiver then copies that service's static instance into
 * myMqttService, stompService or webSocketService. The MQTT stop methods tear the connection down
 * and clear the reference again.
 */
package com.lorralix.meribee

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Environment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.room.Room
import com.blankj.utilcode.util.Utils
import com.lorralix.commonpart.utils.LogUtils
import com.lorralix.commonpart.utils.LogcatHelper
import com.lorralix.meribee.db.AppDatabase
import com.lorralix.meribee.db.DataBase
import com.lorralix.meribee.event.WebSocketServiceEvent
import com.lorralix.meribee.listeners.MqttListenerImp
import com.lorralix.meribee.rootview.RootActivity
import com.lorralix.meribee.services.StompService
import com.lorralix.meribee.services.WebSocketService
import com.lorralix.meribee.utils.DataStoreUtils
import com.lorralix.mqttpart.MyMqttService
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus

class MyApplication : Application() {
    /**
     * Keeps the Intent that started MyMqttService so both stop methods stop the same service; it
     * stays null if startMqttService returned early.
     */
    var intent: Intent? = null
    /**
     * Null until the MQTT start broadcast arrives, and set back to null by either stop method.
     */
    var myMqttService: MyMqttService? = null
    var stompService: StompService? = null
    var webSocketService: WebSocketService? = null
    var logcatHelper: LogcatHelper? = null
    /**
     * Holds activities in creation order, from onActivityCreated until onActivityDestroyed.
     */
    val activityList = ArrayList<Activity>()
    /**
     * Holds the last resumed activity; pausing or destroying that activity does not clear it.
     */
    var currentActivity: Activity? =null

    override fun onCreate() {
        super.onCreate()
        val androidDataFile = getExternalFilesDir(null)
        println("Environment.getExternalStorageDirectory =" + Environment.getExternalStorageDirectory())
        println("Environment.null =" + androidDataFile)
        println("Environment.DIRECTORY_MUSIC =" + getExternalFilesDir(Environment.DIRECTORY_MUSIC))
        println("Environment.DIRECTORY_PICTURES =" + getExternalFilesDir(Environment.DIRECTORY_PICTURES))
        println("Environment.DIRECTORY_PODCASTS =" + getExternalFilesDir(Environment.DIRECTORY_PODCASTS))
        println("Environment.externalCacheDir =" + externalCacheDir)
        println("Environment.filesDir =" + applicationContext.filesDir)
        externalMediaDirs.forEach {
            println("Environment.externalMediaDirs =" + it.path)
        }

         // The companion property is lateinit, so reading it before this assignment throws
         // UninitializedPropertyAccessException.
         application = this
        logcatHelper?.start()
        // Must run before initAppId, which reads and writes through DataStoreUtils.
        DataStoreUtils.init(applicationContext)
        Utils.init(this)
        // With allowMainThreadQueries, Room runs queries on the main thread instead of throwing.
        val appDatabase = Room.databaseBuilder(
            applicationContext,
            AppDatabase::class.java,
            "merribee.db"
        )
            .allowMainThreadQueries()
            .build()
        DataBase.appDatabase = appDatabase
        registerActivityLifecycleCallbacks(callback)
        initReceive()
        initAppId()
        val emptyMap =  HashMap<String?,String?>()
        val value =  emptyMap[null]
    }
    /**
     * APP唯一标识
     */
    private fun initAppId() {
        // Creates the ID only when none is stored, so later launches reuse it; runBlocking holds
        // the calling thread until the value is written.
        val uuid = DataStoreUtils.getString("App_UUID", "")
        if (uuid.isEmpty()) {
            runBlocking {
                val id = "GID_meribee_app@@@" + UUID.randomUUID().toString()
                DataStoreUtils.putString("App_UUID", id)
            }
        }
    }

    fun startMqttService() {
        // Below API 24 this returns before intent is set, so the stop methods skip stopService.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return
        }
        intent = Intent(this, MyMqttService::class.java)
        try {
            // Exceptions from startService are printed and not rethrown.
            startService(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Works like stopMqttService but also calls resetMqttConfig; the finally block drops the
     * reference even if stopService throws.
     */
    fun stopMqttConnect() {
        myMqttService?.clearJob()
        myMqttService?.disconnect()
        myMqttService?.resetMqttConfig()
        myMqttService?.setMqttListener(null)
        try {
            intent?.let { stopService(it) }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            myMqttService = null
        }
    }

    /**
     * Keeps the MQTT config, unlike stopMqttConnect; intent is not cleared, so a second call stops
     * the same service again.
     */
    fun stopMqttService() {
        myMqttService?.clearJob()
        myMqttService?.disconnect()
        myMqttService?.setMqttListener(null)
        try {
            intent?.let { stopService(it) }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            myMqttService = null
        }
    }

    companion object {
        lateinit var application: MyApplication
    }


    val callback = object : ActivityLifecycleCallbacks {
        override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
            super.onActivityPreCreated(activity, savedInstanceState)

        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activityList.add(activity)
        }

        override fun onActivityStarted(activity: Activity) {

        }

        override fun onActivityResumed(activity: Activity) {
            currentActivity = activity
        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityStopped(activity: Activity) {

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        // Destroying a RootActivity also stops logcatHelper.
        override fun onActivityDestroyed(activity: Activity) {
            activityList.remove(activity)
            if (activity is RootActivity) {
                println("devuser stop")
                logcatHelper?.stop()
            }
        }
    }
    private fun initReceive(){
        // LocalBroadcastManager delivers only broadcasts sent inside this process.
        LocalBroadcastManager.getInstance(this).registerReceiver(mqttServiceReceiver, IntentFilter().apply {
            addAction("StompService_onStartCommand")
            addAction("MyMqttService_onStartCommand")
            addAction("WebSocketService_onStartCommand")
        })
    }
    /**
     * Each action copies the static instance of the service that sent it. The MQTT case also
     * attaches MqttListenerImp, and the WebSocket case posts a WebSocketServiceEvent so
     * subscribers learn the service is available.
     */
    private val mqttServiceReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            LogUtils.print("action->${action}")
            when(action){
                "StompService_onStartCommand"->{
                    stompService = StompService.stompService
                }
                "MyMqttService_onStartCommand"->{
                    myMqttService = MyMqttService.mqttService
                    myMqttService?.setMqttListener(MqttListenerImp)

                }
                "WebSocketService_onStartCommand"->{
                    webSocketService = WebSocketService.webSocketService
                    EventBus.getDefault().post(WebSocketServiceEvent("Service_Start"))
                }

            }
        }
    }
}
