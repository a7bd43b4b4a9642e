/*
 * Lists repeater scenes in a pull-to-refresh list and lets the user start, stop or edit them.
 * Scene data comes from the RootViewModel shared with the host activity, and the observer filters
 * it into the scenes list behind the adapter. A tap sends a call or stop command through
 * MyConfig.messageSend and records the scene's id in sceneId. EventBus events then either show the
 * execution dialog for that id or update one scene's status in place. initView must run before the
 * first LiveData update, because the observer uses adapter.
 */
package com.lorralix.meribee.rootview

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.SmartAdapter
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.mqttsub.Scene
import com.lorralix.meribee.bean.mqttsub.SceneStatusNotify
import com.lorralix.meribee.databinding.FragmentSceneBinding
import com.lorralix.meribee.dialogs.ExcuteDialog
import com.lorralix.meribee.event.SceneEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.rootview.smartview.SmartActivity
import com.lorralix.meribee.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RepeatersFragment : BaseFragment() {

    /**
     * The same list instance is handed to the adapter, and the observer clears and refills it on
     * each update, so click positions index directly into it.
     */
    val scenes = ArrayList<Scene>()
    private lateinit var adapter: SmartAdapter
    lateinit var viewModel: RootViewModel
    var dialog: ExcuteDialog? = null

    /**
     * Identifier of the last tapped scene. While it is empty, no execution result is awaited, so
     * success events are ignored.
     */
    var sceneId: String = ""

    lateinit var binding: FragmentSceneBinding

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentSceneBinding.inflate(inflater)
        return binding.root
    }

    override fun initCreate() {
        super.initCreate()
        EventBus.getDefault().register(this)
        // The view model is scoped to the host activity so the fragment shares scene data with
        // RootActivity; this cast fails if the fragment is hosted by any other activity.
        viewModel = ViewModelProvider(activity as RootActivity)[RootViewModel::class.java]
        viewModel.scenes.observe(this) {
            if (binding.srf.isRefreshing) binding.srf.isRefreshing = false
            scenes.clear()
            /**区分场景和情景模式，并填充场景数据*/
            val data = ArrayList<Scene?>()
            data.addAll(it)
            for (scene in data) {
                if (scene == null) {
                    continue
                }

                // A scene is kept if its config type is REPEATER or if its config or type is null
                // or empty. Identifiers starting with device_Scene and scenes of every other type
                // are dropped.
                if (scene.sceneIdentifier.startsWith("device_Scene")) continue

                // A REPEATER scene is added here, and the non-empty type check below then skips
                // it, so it is added only once.
                if (scene.config?.type == "REPEATER") {
                    scenes.add(scene)
                }

                if (scene.config != null) {
                    if (!scene.config?.type.isNullOrEmpty()) {
                        continue
                    }
                }
                scenes.add(scene)
            }
            data.clear()
            adapter.setList(scenes)
            if (scenes.isNotEmpty()) {
                gone(binding.clEmpty)
            } else {
                visible(binding.clEmpty)
            }
        }
    }

    fun getScenes(){
        viewModel.getScenes()
    }

    override fun initView() {
        super.initView()
        adapter = SmartAdapter(R.layout.item_scene, scenes, true)
        binding.emptyTip.setText(R.string.no_repeater)
        binding.rcv.adapter = adapter
        val foot = View.inflate(context, R.layout.item_foot, null)
        adapter.addFooterView(foot)
        // Taps do nothing unless both connection flags are set. An executing scene is stopped; a
        // scene in any other state is called.
        adapter.setOnItemClickListener { _, _, position ->
            if (!MyConfig.isConnect) return@setOnItemClickListener
            if (!MyConfig.isGwConnect) return@setOnItemClickListener
            val scene = scenes[position]
            sceneId = scene.sceneIdentifier
            if (scene.sceneStatus == "executing") {
                MyConfig.messageSend.stopScene(scene.sceneIdentifier)
            } else {
                MyConfig.messageSend.callScene(scene.sceneIdentifier)
            }
        }
        // Returning true consumes the long press, even when the connection checks fail.
        adapter.setOnItemLongClickListener { _, _, position ->
            if (!MyConfig.isConnect) return@setOnItemLongClickListener true
            if (!MyConfig.isGwConnect) return@setOnItemLongClickListener true
            val scene = scenes[position]
            val intent = Intent(context, SmartActivity::class.java)
            intent.putExtra("scene", scene)
            intent.putExtra("type", 0)
            startActivity(intent)
            return@setOnItemLongClickListener true
        }
        binding.srf.setOnRefreshListener {
            if (!MyConfig.isConnect) {
                binding.srf.isRefreshing = false
                return@setOnRefreshListener
            }
            if (!MyConfig.isGwConnect) {
                binding.srf.isRefreshing = false
                return@setOnRefreshListener
            }
            // The observer stops the indicator when new scenes arrive; the delayed cancel covers
            // the case where none do.
            getScenes()
            // Stop the refresh indicator if no answer arrives in time
            binding.srf.postDelayed({
                cancelSrf()
            }, 10000)
        }
    }

    override fun initData() {
        super.initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * No thread mode is given, so the event may arrive off the main thread; the dialog work is
     * therefore moved to the main dispatcher. The dialog is created once and reused. sceneId is
     * reset so that repeated success events for the same scene do not show it again.
     */
    @Subscribe
    fun getEvent(event: SceneEvent) {
        if (event.msg == "SceneExecuteSuccess") {
            lifecycleScope.launch(Dispatchers.Main) {
                if (sceneId == event.sceneId) {
                    if (event.handleSuccess) {
                        if (dialog == null) dialog = ExcuteDialog(activity)
                        dialog?.let {
                            if (!it.isShowing) {
                                it.show()
                            }
                        }
                        sceneId = ""
                    }
                }
            }
        }
    }

    /**
     * Updates the first scene with a matching identifier and redraws only that row; identifiers
     * not in the list are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun geSceneStatusNotify(event: SceneStatusNotify) {
        for (i in 0 until scenes.size) {
            if (scenes[i].sceneIdentifier == event.sceneIdentifier) {
                scenes[i].sceneStatus = event.sceneStatus
                adapter.notifyItemChanged(i)
                return
            }
        }
    }
    /**
     * Does nothing if the observer has already stopped the indicator.
     */
    private fun cancelSrf(){
        if(binding.srf.isRefreshing){
            binding.srf.isRefreshing = false
        }
    }
}
