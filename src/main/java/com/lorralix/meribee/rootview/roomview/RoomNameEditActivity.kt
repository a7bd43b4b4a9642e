/*
 * A rename screen for rooms that only changes the hint and the done label of the shared name
 * editor. A submitted name is returned in the "newName" extra and the screen closes. A ConfigEvent
 * subscriber matched on msgId can also close it after a successful update, posting a RoomEvent.
 */
package com.lorralix.meribee.rootview.roomview

import android.content.Intent
import com.lorralix.meribee.NameEditActivity
import com.lorralix.meribee.R
import com.lorralix.meribee.event.ConfigEvent
import com.lorralix.meribee.event.RoomEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Deprecated("")
class RoomNameEditActivity : NameEditActivity() {

    override fun initMyView() {
        super.initMyView()
        binding.head.done.text = getString(R.string.done)
        binding.newName.setHint(R.string.please_type_a_room_name)
    }


    var roomId = ""
    override fun initData() {
        super.initData()
        roomId = intent.getStringExtra("roomId") ?: ""
    }

    override fun doUpdateName(name: String) {
        val intent = Intent().apply {
            putExtra("newName", name)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    var msgId = ""

    @Subscribe
    fun getEvent(event: ConfigEvent) {
        // Events for other requests, and failed ones, are dropped without any message to the user.
        if (event.msgId == msgId) {
            if (event.success) {

                handler.removeMessages(timeOut)
                handler.sendEmptyMessage(dismissProgress)
                // Unlike doUpdateName, this result carries no intent data.
                setResult(RESULT_OK)

                EventBus.getDefault().post(RoomEvent(roomId, "RoomUpdate"))
                finish()
            }
        }

    }

}
