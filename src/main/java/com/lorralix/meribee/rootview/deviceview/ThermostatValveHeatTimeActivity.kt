/*
 * Edits a thermostat valve's forced heating (boost mode) time in seconds with a seek bar and saves
 * it to the device through the gateway. The slider works in tens of seconds, so time and progress
 * are converted by a factor of 10. Saving records the message id in msgId, and getEvent handles
 * only the reply with that id. On success it updates the cached property and closes the screen; on
 * failure it shows a toast.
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
import com.lorralix.meribee.databinding.ActivityHeatTimeBinding
import com.lorralix.meribee.event.ServiceSetReplyEvent
import com.lorralix.meribee.utils.DevicePropertyUtils
import com.lorralix.meribee.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

class ThermostatValveHeatTimeActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityHeatTimeBinding
    val handler = Handler(Looper.myLooper()!!) {

        return@Handler true
    }
    /**
     * Time in seconds. The "time" intent extra replaces it, falling back to 100 when the extra is
     * absent.
     */
    var time = 100
    var deviceId = ""
    var gatewayId = ""
    var msgId = ""
    override fun initRootView() {
        super.initRootView()
        binding = ActivityHeatTimeBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()
        initProgressBar()
        deviceId = intent.getStringExtra("deviceId") ?: ""
        gatewayId = intent.getStringExtra("gwId") ?: ""
        time = intent.getIntExtra("time", 100)
    }


    override fun initView() {
        super.initView()
        binding.headView.done.setText(R.string.save)
        binding.headView.title.setText(R.string.forced_heating_time)
        initToolbar(binding.headView.toolBar)
        binding.minValue.setText("100"+getString(R.string.second_abb))
        binding.maxValue.setText("900"+getString(R.string.second_abb))
        // Progress is the time divided by 10, so 350 s gives 35. Integer division drops the last
        // digit: 355 still shows as 355 but becomes 350 once the slider moves.
        binding.sbTime.progress = time/10
        binding.time.setText("${time}${getString(R.string.second_abb)}")
        binding.sbTime.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // For example, progress 90 gives 900 s, which matches the upper label.
                time = progress*10
                binding.time.setText("${time}${getString(R.string.second_abb)}")
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
        binding.headView.done.setOnClickListener {
            val value =
                DevicePropertyUtils.setThermostatBoostModeTime(deviceId, time)
            // msgId is replaced on each tap, so replies to earlier sends are ignored.
            msgId = MyConfig.messageSend.setProperty(value, gatewayId)
            showProgress()
        }
    }
    @Subscribe
    fun getEvent(ee: ServiceSetReplyEvent) {
        if (ee.id == msgId) {
            // A failure or missing code hides the progress indicator and keeps the screen open so
            // the user can save again.
            if (ee.code == null || ee.code != 200) {
                lifecycleScope.launch(Dispatchers.Main) {
                    dismissProgress()
                    ToastUtil.showToast(getString(R.string.save_faild_sure_online))
                }
            } else {
                // On success the new time is copied into the local property cache when the device
                // has an entry, and then the screen closes.
                DevicePropertyManager.getDeviceProperty(deviceId)?.let {
                    it.ThermostatBoostModeTime=time
                }
                finish()
            }
        }
    }


}
