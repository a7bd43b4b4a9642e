/*
 * Shows twelve scene icons in a four-column grid, with the icon at the caller's "index" extra
 * highlighted. A tap moves the highlight, returns the tapped index to the caller as the activity
 * result and closes the screen.
 */
package com.lorralix.meribee.rootview.smartview

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorralix.meribee.BaseToolBarActivity
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.SmartIconAdapter
import com.lorralix.meribee.databinding.ActivityRoomBgBinding
import com.lorralix.meribee.gone

class SmartIconActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityRoomBgBinding
    lateinit var adapter: SmartIconAdapter
    /**
     * Position in `data` of the highlighted icon, taken from the "index" extra or 0 if it is
     * absent.
     */
    var currentIndex: Int = 0
    val data = ArrayList<Int>()
    var roomId: String = ""
    var isAdd: Boolean = false

    override fun initRootView() {
        super.initRootView()
        binding = ActivityRoomBgBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()
        currentIndex = intent.getIntExtra("index", 0)
        // twelve icon resources with consecutive ids
        for (i in 0..11) {
            data.add(R.mipmap.scene_pick_01 + i)
        }
    }

    override fun initView() {
        super.initView()
        binding . headView . title . text = getString(R.string.icon)
        binding.headView.done.setText(R.string.save)
        initToolbar(binding.headView.toolBar)
        binding.headView.done.gone()
        binding.rcv.layoutManager = GridLayoutManager(this, 4)
        adapter = SmartIconAdapter(R.layout.item_roombg, data, currentIndex)
        binding.rcv.adapter = adapter
        // Both the new and the previous position are redrawn so the highlight moves. For example,
        // with `currentIndex` 3, a tap on 7 refreshes rows 7 and 3 and then returns 7.
        adapter.setOnItemClickListener { baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int ->
            val oldIndex = currentIndex
            adapter.currentIndex = i
            currentIndex = i
            adapter.notifyItemChanged(i)
            adapter.notifyItemChanged(oldIndex)
            back()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onNavigationOnClick() {
        super.onNavigationOnClick()
    }

    /**
     * Sends `currentIndex` back under the same "index" key it was read from. Leaving by a back
     * press never calls this, so the caller then gets the default canceled result with no index.
     */
    fun back() {
        val intent = Intent()
        intent.putExtra("index", currentIndex)
        setResult(RESULT_OK, intent)
        finish()
    }
}
