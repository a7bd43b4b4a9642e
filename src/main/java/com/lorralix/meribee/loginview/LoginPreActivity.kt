/*
 * Login entry screen: it stops the app's MQTT connection during setup and sends the user to
 * LoginActivity, flagged for sign-in or sign-up, or to BindGatewayActivity. It finishes itself
 * when an EventBus LoginEvent arrives. Two helpers work out a LAN broadcast address, one from the
 * network interfaces and one from the Wi-Fi DHCP lease, and a third requests external storage
 * permissions on API 23 and later.
 */
package com.lorralix.meribee.loginview

import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionX
import com.lorralix.meribee.MyApplication
import com.lorralix.meribee.databinding.ActivityLoginPreBinding
import com.lorralix.meribee.event.LoginEvent
import org.greenrobot.eventbus.Subscribe
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException

class LoginPreActivity : BaseLoginActivity() {

    /**
     * Lateinit, so reading it before initRootView assigns it throws.
     */
    lateinit var binding: ActivityLoginPreBinding
    override fun initRootView() {
        super.initRootView()
        binding = ActivityLoginPreBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initData() {
        MyApplication.application.stopMqttConnect()
    }

    override fun initView() {
        binding.btnSignin.setOnClickListener {
            startLogin(true)
        }
        binding.btnSignup.setOnClickListener {
            startLogin(false)
        }
        binding.local.setOnClickListener {
            startActivity(Intent(this@LoginPreActivity, BindGatewayActivity::class.java))
        }
    }

    /**
     * The "isLogin" extra is true from the sign-in button and false from the sign-up button.
     */
    private fun startLogin(isLogin: Boolean) {
        startActivity(Intent(this, LoginActivity::class.java).apply {
            putExtra("isLogin", isLogin)
        })
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Returns the broadcast address of the first non-loopback interface that has one, or null when
     * none has one or enumeration throws a SocketException; IPv6 addresses report no broadcast and
     * are skipped.
     */
    fun getBroadcastIP(): String? {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val networkInterface: NetworkInterface = interfaces.nextElement()
                if (networkInterface.isLoopback) continue
                for (interfaceAddress in networkInterface.interfaceAddresses) {
                    interfaceAddress.broadcast?.let {
                        return it.hostAddress
                    }
                }
            }
        } catch (e: SocketException) {
            e.printStackTrace()
        }
        return null
    }

    fun getBroadcastAddress(): InetAddress? {
        try {
            val wifiManager = getSystemService(WIFI_SERVICE) as WifiManager
            val dhcp = wifiManager.dhcpInfo
            // Network part of the address with all host bits set
            val broadcast = dhcp.ipAddress and dhcp.netmask or dhcp.netmask.inv()
            val quads = ByteArray(4)
            for (k in 0..3) {
                quads[k] = (broadcast shr k * 8 and 0xFF).toByte()
            }
            return InetAddress.getByAddress(quads)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Finishes this screen whenever a LoginEvent is delivered to this subscriber.
     */
    @Subscribe
    fun getLoginEvent(event: LoginEvent) {
        finish()
    }

    /**
     * Requests both storage permissions together when either is missing; below API 23 nothing is
     * asked, and the result lambda takes no action.
     */
    fun check() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(
                    this@LoginPreActivity,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(
                    this@LoginPreActivity,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED)
            ) {
                PermissionX.init(this as FragmentActivity)
                    .permissions(
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ).request { allGranted, grantedList, deniedList ->

                    }
            }
        }

    }

}
