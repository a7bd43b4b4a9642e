/*
 * Lets the user switch a thermostat valve's anti-freezing temperature on or off, pick its value
 * with a seek bar, and send it to the device through the gateway. The value arrives as the "anti"
 * intent extra, where 0 means disabled. initView reads it, so initData must run first. Saving
 * sends a set-property message and keeps its id in msgId. getEvent then waits for the reply
 * carrying that id before it updates the cached device property and closes the screen.
 */
package com.lorralix.meribee.rootview.deviceview

import android.os.Handler
import android.os.Looper
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import com.lorralix.meribee.BaseToolBarActivity
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.databinding.ActivityAntiBinding
import com.lorralix.meribee.event.ServiceSetReplyEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.utils.DevicePropertyUtils
import com.lorralix.meribee.utils.ToastUtil
import com.lorralix.meribee.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

class ThermostatValveAntiActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityAntiBinding
    val handler = Handler(Looper.myLooper()!!) {

        return@Handler true
    }
    /**
     * Temperature in the unit shown by unit_temperature, where 0 means the feature is off.
     * initData replaces this starting value with the intent extra.
     */
    var anti = 100
    var deviceId = ""
    var gatewayId = ""
    /**
     * Id of the last set-property message sent. It stays empty until Save is tapped, so replies to
     * any other request are ignored.
     */
    var msgId = ""
    override fun initRootView() {
        super.initRootView()
        binding = ActivityAntiBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()
        initProgressBar()
        deviceId = intent.getStringExtra("deviceId") ?: ""
        gatewayId = intent.getStringExtra("gwId") ?: ""
        anti = intent.getIntExtra("anti", 0)
    }


    override fun initView() {
        super.initView()
        binding.headView.done.setText(R.string.save)
        binding.headView.title.setText(R.string.anti_freezing_temperature)
        initToolbar(binding.headView.toolBar)
        // The enabled state and the slider group are shown only when a non-zero value came in.
        if (anti == 0) {
            binding.group.gone()
            binding.status.setText(R.string.disabled)
            binding.enableIv.isSelected = false
        } else {
            binding.status.setText(R.string.enabled)
            binding.group.visible()
            binding.enableIv.isSelected = true
        }
        binding.enableIv.setOnClickListener {
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                // Turning the feature on always restarts at 5. Setting the progress also fires
                // onProgressChanged, which writes the same 5 and label again.
                anti = 5
                binding.sbTime.progress = 5
                binding.value.text = "${anti}${getString(R.string.unit_temperature)}"
                binding.group.visible()
                binding.status.setText(R.string.enabled)
            } else {
                // Off sends 0 on save. The slider keeps its old position but is hidden.
                anti = 0
                binding.group.gone()
                binding.status.setText(R.string.disabled)
            }
        }
        // The label is set here because progress is assigned before the listener below is
        // attached, so the listener would not update it.
        binding.value.text = "${anti}${getString(R.string.unit_temperature)}"
        binding.sbTime.progress = anti
        binding.sbTime.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                anti = progress
                binding.value.text = "${anti}${getString(R.string.unit_temperature)}"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
        // Tapping Save again overwrites msgId, so only the reply to the latest send is acted on.
        binding.headView.done.setOnClickListener {
            val value =
                DevicePropertyUtils.setThermostatAntiFreezingTemperature(deviceId, anti)
            msgId = MyConfig.messageSend.setProperty(value, gatewayId)
            showProgress()
        }
    }
    @Subscribe
    fun getEvent(ee: ServiceSetReplyEvent) {
        if (ee.id == msgId) {
            // A missing code counts as failure. The activity stays open after the toast so the
            // user can retry.
            if (ee.code == null || ee.code != 200) {
                lifecycleScope.launch(Dispatchers.Main) {
                    dismissProgress()
                    ToastUtil.showToast(getString(R.string.save_faild_sure_online))
                }
            } else {
                // Writes the saved value into the local property cache, but only if this device
                // has an entry there.
                DevicePropertyManager.getDeviceProperty(deviceId)?.let {
                    it.ThermostatAntiFreezingTemperature=anti
                }
                finish()
            }
        }
    }

}
