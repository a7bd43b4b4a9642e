/*
 * Loads and edits the gateway's Home Assistant MQTT settings. initData asks for the current
 * settings through MyConfig.messageSend and arms a 30-second timeout on the shared Handler. The
 * reply arrives as a HomeAssistantEvent, which fills the form and picks server or client mode from
 * whether mqhost is empty. The pickers change the mode, language and transfer fields. Save sends
 * either a language-only request in server mode or a full broker configuration in client mode, and
 * keeps the returned message id. A BaseSub event with that id clears the save timeout and shows
 * the result; if either reply never arrives, the Handler shows a failure instead.
 */
package com.lorralix.meribee.rootview.meview

import android.os.Handler
import android.os.Looper
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.navigation.findNavController
import com.lorralix.commonpart.dialogs.ItemDialog
import com.lorralix.meribee.BaseToolBarActivity
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.mqttsub.BaseSub
import com.lorralix.meribee.databinding.ActivityHomeAssistantBinding
import com.lorralix.meribee.dialogs.ExcuteDialog
import com.lorralix.meribee.dialogs.LoadDialog
import com.lorralix.meribee.dialogs.MqttModeDialog
import com.lorralix.meribee.event.HomeAssistantEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.visible
import java.util.ArrayList
import java.util.Locale
import org.greenrobot.eventbus.Subscribe

class HomeAssistantActivity : BaseToolBarActivity() {

    lateinit var binding: ActivityHomeAssistantBinding
    /**
     * Message code 0 for the load timeout; timeout_set below is 1. The two codes must differ
     * because the Handler dispatches on what.
     */
    private var timeout_get = 0


    /**
     * Value passed to setHomeAssistant as the language: "english", "simplified chinese" or
     * "traditional chinese", or empty until a reply or a pick sets it.
     */
    private var currentLanguage = ""
    private var currentClientId = ""
    private var currentHost = ""
    private var currentPort = ""

    private var currentUsername = ""
    private var currentPassword = ""
    /**
     * Either "tcp" or "ssl". It is copied into the transfer field when client mode is chosen and
     * that field is still empty.
     */
    private var currentMqttTransfer = "tcp"

    var loadDialog: LoadDialog? = null

    var itemDialog: ItemDialog? = null
    var excuteDialog: ExcuteDialog? = null

    /**
     * Chooses the branch doSave takes. It stays true until the loaded settings or the mode dialog
     * say otherwise.
     */
    private var isServer = true

    override fun initRootView() {
        binding = ActivityHomeAssistantBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()
        getHa()
    }

    override fun initView() {
        super.initView()
        binding.headView.title.setText(R.string.home_assistant)
        initToolbar(binding.headView.toolBar)
        binding.headView.done.setText(R.string.save)
        // Save stays hidden until a successful HomeAssistantEvent has filled the form, so nothing
        // can be sent from an empty screen.
        gone(binding.headView.done)
        binding.headView.done.setOnClickListener {
            doSave()
        }

        binding.rlMqttMode.setOnClickListener { doMode() }
        binding.rlLanguage.setOnClickListener { doLanguage() }
        binding.rlTransfer.setOnClickListener { doTransfer() }
        binding.showPwd.setOnClickListener { doPwdShow(it) }
        // Retry is only reachable after the fail view is shown. It swaps back to the loading view
        // and calls getHa, which arms a new 30-second timeout.
        binding.retryBtn.setOnClickListener {
            gone(binding.llFail)
            visible(binding.llLoading)
            getHa()
        }
    }

    private fun getHa() {
        MyConfig.messageSend.getHomeAssistant()
        // Posts message what=timeout_get after 30000 ms. A 200 HomeAssistantEvent removes it
        // first; otherwise the fail view replaces the loading view.
        handler.sendEmptyMessageDelayed(timeout_get, 30000)
    }

    private val timeout_set = 1
    /**
     * The Handler runs on the main looper, so both timeout branches can touch views and dialogs
     * directly. Returning true marks the message as handled.
     */
    val handler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            timeout_get -> {
                visible(binding.llFail)
                gone(binding.llLoading)

            }
            timeout_set -> {
                loadDialog?.dismiss()
                excuteDialog = ExcuteDialog(
                    this,
                    getString(R.string.failed_to_save),
                    R.mipmap.failed
                )
                excuteDialog?.show()

            }
        }
        true
    }


    private fun doPwdShow(view: View) {
        // The view's selected state doubles as the toggle flag: selected means the password is
        // shown as plain text, unselected means it is masked.
        view.isSelected = !view.isSelected
        if (view.isSelected) {
            binding.password.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            binding.password.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Puts the cursor back at the end of the text after the transformation method changes.
        binding.password.setSelection(binding.password.text.length)
    }

    private fun doTransfer() {
        val list = ArrayList<String>()
        list.add(getString(R.string.tcp))
        list.add(getString(R.string.SSL))
        itemDialog = ItemDialog(this, list, "")
        itemDialog?.setListener(object : ItemDialog.ItemDialogListener {
            override fun onItemClick(position: Int, item: String) {
                binding.mqttTransfer.setText(item)
                when (position) {
                    // doSave builds the URL scheme from mqttTransfer's displayed text, lowercased,
                    // not from this field. This field only seeds that text when client mode is
                    // chosen.
                    0 -> currentMqttTransfer = "tcp"
                    1 -> currentMqttTransfer = "ssl"
                }
            }

        })
        itemDialog?.show()
    }

    private fun doLanguage() {
        val list = ArrayList<String>()
        list.add(getString(R.string.english))
        list.add(getString(R.string.simplified_chinese))
        list.add(getString(R.string.traditional_chinese))
        itemDialog = ItemDialog(this, list, "")
        itemDialog?.setListener(object : ItemDialog.ItemDialogListener {
            override fun onItemClick(position: Int, item: String) {
                // Positions follow the order of the list above. The stored strings are the same
                // ones getEvent accepts in data.language.
                when (position) {
                    0 -> {
                        currentLanguage = "english"
                        binding.language.setText(R.string.english)
                    }
                    1 -> {
                        currentLanguage = "simplified chinese"
                        binding.language.setText(R.string.simplified_chinese)
                    }
                    2 -> {
                        currentLanguage = "traditional chinese"
                        binding.language.setText(R.string.traditional_chinese)
                    }
                }
            }

        })
        itemDialog?.show()
    }


    private fun doMode() {
        val dialog = MqttModeDialog(this)
        dialog.setMqttModeDialogListener(object : MqttModeDialog.MqttModeDialogListener {
            // Server mode hides the broker fields. doSave then ignores them and sends only the
            // language.
            override fun onServerSelect() {
                isServer = true
                gone(binding.llInfo)
                gone(binding.rlTransfer)
                binding.mqttMode.setText(R.string.server)
                binding.modeTip.setText(R.string.other_clients_connect_tip)
            }

            override fun onClientSelect() {
                isServer = false
                visible(binding.llInfo)
                visible(binding.rlTransfer)
                binding.mqttMode.setText(R.string.client)
                binding.modeTip.setText(R.string.gateway_connect_server_tip)

                // Without this, an empty transfer field would give doSave a URL with no scheme,
                // such as "://host:1883".
                if (binding.mqttTransfer.text.isNullOrEmpty()) {
                    binding.mqttTransfer.setText(currentMqttTransfer)
                }
            }


        })
        dialog.show()
    }

    var homeAssistantMsgId = ""
    private fun doSave() {
        if (isServer) {
            // Server mode sends only the language. Client id, URL, password and username all go as
            // empty strings.
            homeAssistantMsgId = MyConfig.messageSend.setHomeAssistant("", currentLanguage, "", "", "")
        } else {
            // Every space is removed, not just the outer ones. For example, " my host " becomes
            // "myhost".
            var clientId = (binding.clientId.text ?: "").toString().trim().replace(" ", "")
            var host = (binding.host.text ?: "").toString().trim().replace(" ", "");
            var port = (binding.port.text ?: "").toString().trim().replace(" ", "");
            var username = (binding.username.text ?: "").toString().trim().replace(" ", "");
            var password = (binding.password.text ?: "").toString().trim().replace(" ", "");
            // Filled fields lose their warning background first. Then the first empty field,
            // checked in the order host, port, username, password, is flagged and the save stops,
            // so at most one field is flagged per attempt. The client id may be empty.
            if (host.isNotEmpty()) {
                binding.host.setBackgroundResource(R.drawable.edit_bg)
            }
            if (port.isNotEmpty()) {
                binding.port.setBackgroundResource(R.drawable.edit_bg)
            }
            if (username.isNotEmpty()) {
                binding.username.setBackgroundResource(R.drawable.edit_bg)
            }
            if (password.isNotEmpty()) {
                binding.llPassword.setBackgroundResource(R.drawable.edit_bg)
            }
            if (host.isEmpty()) {
                binding.host.setBackgroundResource(R.drawable.edit_bg_notify)
                return
            }
            if (port.isEmpty()) {
                binding.port.setBackgroundResource(R.drawable.edit_bg_notify)
                return
            }
            if (username.isEmpty()) {
                binding.username.setBackgroundResource(R.drawable.edit_bg_notify)
                return
            }
            if (password.isEmpty()) {
                binding.llPassword.setBackgroundResource(R.drawable.edit_bg_notify)
                return
            }

            if (loadDialog == null) {
                loadDialog = LoadDialog(this, getString(R.string.saving))
            }
            // Clearing any pending save timeout before re-arming it means repeated taps leave only
            // one 30-second timer.
            handler.removeMessages(timeout_set)
            loadDialog?.show()
            handler.sendEmptyMessageDelayed(timeout_set, 30000)

            // Client id, host, username and password are cut to 100 characters; the port is not.
            if (clientId.length > 100) clientId = clientId.substring(0, 100)
            if (host.length > 100) host = host.substring(0, 100)
            if (username.length > 100) username = username.substring(0, 100)
            if (password.length > 100) password = password.substring(0, 100)

            val url =
                "${binding.mqttTransfer.text.toString().lowercase(Locale.getDefault())}://$host:$port"
            // The returned id is how getEvent(BaseSub) recognises the reply to this save among
            // other messages.
            homeAssistantMsgId = MyConfig.messageSend.setHomeAssistant(clientId, currentLanguage,
                url,
                password, username)
        }
    }


    private fun toRoomEdit(view: View) {
        view.findNavController().navigate(R.id.roomEditDest)
    }

    override fun onNavigationOnClick() {
        super.onNavigationOnClick()
    }

    override fun onDestroy() {
        // Drops pending timeouts so they cannot fire after the activity is gone and touch its
        // views or show dialogs.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    @Subscribe
    fun getEvent(event: HomeAssistantEvent) {
        // Only code 200 fills the form. Any other code shows the fail view and leaves the load
        // timeout pending.
        if (event.response.code == 200) {
            handler.removeMessages(timeout_get)
            // Posts the view updates to the UI thread, because the subscriber may be called on the
            // thread that posted the event.
            runOnUiThread {
                visible(binding.headView.done)
                gone(binding.llLoading)
                visible(binding.scrollView)

                val data = event.response.data
                val mqhost = data.mqhost
                //mqhost=>mqttTransfer://host:port
                if (mqhost.isNullOrEmpty()) {
                    gone(binding.llInfo)
                    gone(binding.rlTransfer)
                    isServer = true
                    binding.mqttMode.setText(R.string.server)
                    binding.modeTip.setText(R.string.other_clients_connect_tip)
                } else {
                    isServer = false
                    binding.mqttMode.setText(R.string.client)
                    binding.modeTip.setText(R.string.gateway_connect_server_tip)
                }


                data.clientid?.let {
                    binding.clientId.setText(it)
                    currentClientId = it
                }

                if (!mqhost.isNullOrEmpty()) {
                    val sp = mqhost.split(":");
                    binding.port.setText(sp[2])
                    currentPort = sp[2]
                    binding.host.setText(sp[1].replace("//", ""))
                    currentHost = sp[1].replace("//", "")

                    // The match ignores case, and any scheme other than ssl is shown and stored as
                    // tcp.
                    when (sp[0].uppercase(Locale.getDefault())) {
                        "SSL" -> {
                            binding.mqttTransfer.setText(R.string.SSL)
                            currentMqttTransfer = "ssl"
                        }
                        else -> {
                            binding.mqttTransfer.setText(R.string.tcp)
                            currentMqttTransfer = "tcp"
                        }
                    }

                }

                data.username?.let {
                    binding.username.setText(it)
                    currentUsername = it
                }

                data.passwd?.let {
                    binding.password.setText(it)
                    currentPassword = it
                }

                // With no stored language, the device locale decides. A "zh" language with tag
                // zh-CN or zh-Hans-CN gives simplified Chinese, and zh-Hant-HK, -MO or -TW gives
                // traditional Chinese. Other zh tags, such as zh-SG, match neither branch and
                // leave currentLanguage unchanged. Any non-zh language gives english.
                if (data.language.isNullOrEmpty()) {
                    var language = Locale.getDefault().language
                    println("language=" + language)
                    var languageTag = Locale.getDefault().toLanguageTag()
                    println("languageTag=" + languageTag)
                    when (language) {
                        "zh" -> {
                            when (languageTag) {
                                "zh-CN", "zh-Hans-CN" -> {
                                    binding.language.setText(R.string.simplified_chinese)
                                    currentLanguage = "simplified chinese"
                                }
                                "zh-Hant-HK", "zh-Hant-MO", "zh-Hant-TW" -> {
                                    binding.language.setText(R.string.traditional_chinese)
                                    currentLanguage = "traditional chinese"
                                }
                            }
                        }
                        else -> {
                            binding.language.setText(R.string.english)
                            currentLanguage = "english"
                        }
                    }
                } else {
                    // The stored value is kept as it is, even when it is none of the three known
                    // strings; in that case the label is left untouched.
                    currentLanguage = data.language!!
                    when (data.language) {
                        "english" -> binding.language.setText(R.string.english)
                        "traditional chinese" -> binding.language.setText(R.string.traditional_chinese)
                        "simplified chinese" -> binding.language.setText(R.string.simplified_chinese)
                    }
                }

            }
        } else {
            runOnUiThread {
                visible(binding.llFail)
                gone(binding.llLoading)
            }
        }
    }

    @Subscribe
    fun getEvent(event: BaseSub) {
        // BaseSub replies to other requests are ignored by comparing their id with the one kept
        // from the last save.
        if (event.id == homeAssistantMsgId) {
            // Cancelling the save timeout here stops the Handler from also showing its failure
            // dialog for a reply that did arrive.
            handler.removeMessages(timeout_set)
            loadDialog?.dismiss()
            runOnUiThread {
                // Code 200 shows the saved dialog. Any other code shows the same failure dialog as
                // the timeout.
                when (event.code) {
                    200 -> {
                        excuteDialog =
                            ExcuteDialog(this, getString(R.string.saved2))
                        excuteDialog?.show()
                    }
                    else -> {
                        excuteDialog = ExcuteDialog(
                            this,
                            getString(R.string.failed_to_save),
                            R.mipmap.failed
                        )
                        excuteDialog?.show()
                    }
                }
            }
        }
    }

    override fun doLostConnect(lost: Int) {
        // Hides the saving dialog when the connection drops. A pending save timeout is not removed
        // here, so it can still fire later.
        loadDialog?.dismiss()
        super.doLostConnect(lost)
    }
}
