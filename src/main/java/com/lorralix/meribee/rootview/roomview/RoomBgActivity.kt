/*
 * Lets the user pick a room wallpaper from a list of drawable ids and hands the chosen position
 * back to the calling screen as an activity result. The launching intent supplies the starting
 * index, roomId and isAdd. The id list and the index go into a RoomBgAdapter, and a tap moves the
 * highlight and closes the screen at once. A ConfigEvent subscriber matched on msgId can also
 * close the screen with the same result. It posts a RoomEvent on success. Progress, timeout and
 * failure feedback all go through one main-looper Handler.
 */
package com.lorralix.meribee.rootview.roomview

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.lorralix.meribee.BaseToolBarActivity
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.RoomBgAdapter
import com.lorralix.meribee.databinding.ActivityRoomBgBinding
import com.lorralix.meribee.event.ConfigEvent
import com.lorralix.meribee.event.RoomEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.utils.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class RoomBgActivity : BaseToolBarActivity() {

    lateinit var binding: ActivityRoomBgBinding

    /**
     * Position of the selected wallpaper in data. It starts from the "index" extra (0 when absent)
     * and is what both exit paths put in the result.
     */
    var currentIndex: Int = 0

    var roomId: String = ""
    var isAdd = false

    lateinit var adapter: RoomBgAdapter

    /**
     * Drawable ids given to the adapter, one row per id. Row position equals the index that is
     * returned.
     */
    val data: ArrayList<Int> = arrayListOf()


    override fun initRootView() {
        super.initRootView()
        binding = ActivityRoomBgBinding.inflate(layoutInflater)
        setContentView(binding.root)

    }

    override fun initData() {
        super.initData()
        initProgressBar()
        currentIndex = intent.getIntExtra("index", 0)
        roomId = intent.getStringExtra("roomId") ?: ""
        // Defaults to true when the caller passes no "isAdd" extra.
        isAdd = intent.getBooleanExtra("isAdd", true)
        // wallpaper resources are consecutive ids
        for (i in 0 until 14) {
            data.add(R.drawable.wallpaper_0 + i)
        }

    }

    override fun initView() {
        super.initView()
        binding.headView.title.text = getString(R.string.wallpaper)
        initToolbar(binding.headView.toolBar)
        binding.headView.done.gone()


        adapter = RoomBgAdapter(R.layout.item_roombg, data, currentIndex)
        binding.rcv.adapter = adapter

        adapter.setOnItemClickListener { _, _, position ->
            val index = currentIndex
            adapter.currentIndex = position
            currentIndex = position
            adapter.notifyItemChanged(position)
            adapter.notifyItemChanged(index)

            // back returns currentIndex, which equals position at this point.
            back(position)

        }

    }

    private fun back(position: Int) {
        val intent = Intent().apply {
            putExtra("index", currentIndex)

        }
        setResult(RESULT_OK, intent)
        finish()
    }


    private var msgId = ""


    private var tempPosition = -1


    @Subscribe
    fun getEvent(event: ConfigEvent) {
        // Only the reply whose msgId matches this screen's request is handled. Any other
        // ConfigEvent is ignored.
        if (event.msgId == msgId) {
            // Clears the pending TIMEOUT message so the timeout toast cannot appear after a reply
            // has arrived.
            handler.removeMessages(TIMEOUT)
            handler.sendEmptyMessage(DismissProgress)
            if (event.success) {
                // Tells other subscribers that the room with this roomId changed.
                EventBus.getDefault().post(RoomEvent(roomId, "RoomUpdate"))
                val intent = Intent().apply {
                    putExtra("index", currentIndex)
                }
                setResult(RESULT_OK, intent)
                finish()
            }else{
                handler.sendEmptyMessage(Fail)
            }

        }

    }

    private val TIMEOUT = 257
    private val ShowProgress = 258
    private val DismissProgress = 259
    private val Fail = 260

    /**
     * Runs on the main looper, so the progress and toast calls happen on the UI thread wherever
     * the message is sent from. Returning true marks each message as handled.
     */
    private val handler = Handler(Looper.getMainLooper()) { msg ->

        if (msg.what == TIMEOUT) {
            dismissProgress()
            ToastUtil.showToast(R.string.gw_timeout)
        } else if (msg.what == ShowProgress) {
            showProgress()
        } else if (msg.what == DismissProgress) {
            dismissProgress()
        }else if (msg.what == Fail) {
            ToastUtil.showToast(R.string.update_fail)
        }
        true
    }
}
