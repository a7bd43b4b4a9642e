/*
 * Shows the scenes held by the RootViewModel of the host RootActivity and lets the user run a
 * scene with a tap or edit it with a long press. A pull to refresh asks the view model to reload.
 * The observer then rebuilds `scenes`, which is the list the adapter was built on, and shows or
 * hides the empty view. A tap stores the scene id in `sceneId` and sends it through
 * `MyConfig.messageSend`. A later matching SceneEvent shows ExcuteDialog and clears `sceneId`. The
 * observer uses `adapter`, so initView must have run before scene data arrives.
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

class ScenesFragment : BaseFragment() {

    lateinit var binding: FragmentSceneBinding

    /**
     * Scoped to the host RootActivity, so its data lives beyond this fragment's view.
     */
    lateinit var viewModel: RootViewModel
    private lateinit var adapter: SmartAdapter

    /**
     * Click positions index into this list, so it must hold the same rows the adapter shows.
     */
    val scenes = ArrayList<Scene>()

    override fun initRootView(inflater: LayoutInflater): View {

        binding = FragmentSceneBinding.inflate(inflater)

        return binding.root
    }

    override fun initCreate() {
        super.initCreate()

        EventBus.getDefault().register(this)
        // The cast throws if the host activity is not a RootActivity.
        viewModel = ViewModelProvider(activity as RootActivity).get(RootViewModel::class.java)

        viewModel.scenes.observe(this) {

            // Any reply ends a pull to refresh started in initView.
            if (binding.srf.isRefreshing) {
                binding.srf.isRefreshing = false
            }

            // Only scenes whose identifier starts with "device_Scene" are listed
            scenes.clear()
            // The copy is typed as nullable so that null entries can be checked and skipped. For
            // example, "device_Scene1" is kept and "Scene1" is dropped.
            val temp = ArrayList<Scene?>()
            temp.addAll(it)
            for (item in temp) {
                if (item?.sceneIdentifier == null) {
                    println("scene?.sceneIdentifier  空")
                    continue
                }
                if (item.sceneIdentifier.startsWith("device_Scene")) {
                    scenes.add(item)
                }
            }

            temp.clear()

            adapter.setList(scenes)

            if (scenes.isNotEmpty()) {
                binding.clEmpty.gone()
            } else {
                binding.clEmpty.visible()
            }
        }
    }

    fun getScenes_2() {

        viewModel.getScenes_2()
    }

    /**
     * Created on the first confirmed execution and reused after that.
     */
    var dialog: ExcuteDialog? = null

    override fun initView() {
        super.initView()
        // The adapter is built on `scenes`, which the observer refills.
        adapter = SmartAdapter(R.layout.item_scene, scenes)

        binding.emptyTip.setText(R.string.no_scene)
        binding.rcv.adapter = adapter
        val foot = View.inflate(context, R.layout.item_foot, null)
        adapter.addFooterView(foot)

        adapter.setOnItemClickListener { adapter, view, position ->

            if (!MyConfig.isConnect) return@setOnItemClickListener
            if (!MyConfig.isGwConnect) return@setOnItemClickListener
            val scene = scenes[position]
            // The id is remembered so that getEvent confirms only the scene started here.
            sceneId = scene.sceneIdentifier
            MyConfig.messageSend.callScene(scene.sceneIdentifier)

        }

        // A long press opens SmartActivity with the scene and type 2. Returning true consumes the
        // press, even when it is blocked.
        adapter.setOnItemLongClickListener { adapter, view, position ->

            if (!MyConfig.isConnect) return@setOnItemLongClickListener true

            if (!MyConfig.isGwConnect) {
                return@setOnItemLongClickListener true
            }

            val scene = scenes[position]

            val intent = Intent(context, SmartActivity::class.java)

            intent.putExtra("scene", scene)
            intent.putExtra("type", 2)
            startActivity(intent)

            true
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

            getScenes_2()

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
     * An empty value means no execution is waiting for confirmation.
     */
    var sceneId = ""

    /**
     * EventBus calls this on the posting thread by default, so the UI work is moved to the main
     * dispatcher.
     */
    @Subscribe
    fun getEvent(event: SceneEvent) {

        if (event.msg == "SceneExecuteSuccess") {

            lifecycleScope.launch(Dispatchers.Main) {

                // Only confirm the scene that was triggered from this screen
                if (sceneId == event.sceneId && event.handleSuccess) {
                    if (dialog == null) {
                        dialog = ExcuteDialog(activity)
                    }
                    // This check keeps the dialog from being shown twice.
                    if (dialog != null && !dialog!!.isShowing) {
                        dialog!!.show()
                    }
                    sceneId = ""
                }

            }
        }
    }

    /**
     * Called by the refresh timeout. It does nothing if the observer already stopped the spinner.
     */
    fun cancelSrf() {

        if (binding.srf.isRefreshing) {
            binding.srf.isRefreshing = false
        }
    }
}
