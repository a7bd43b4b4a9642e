/*
 * Lists the automation scenes and opens SmartActivity to edit or add one. initData filters
 * SceneManager's scenes into `scenes`, and the SmartAdapter is built on that same list. EventBus
 * is registered in initCreate and unregistered in onDestroy, so SceneEvent and SceneStatusNotify
 * events arrive in between. Those handlers change scene fields and then redraw rows on the Main
 * dispatcher. Pull-to-refresh sends a scene request, and the reply is expected as a
 * "SceneListUpdate" event that rebuilds the list. If that reply does not come, a 10-second timeout
 * stops the spinner.
 */
package com.lorralix.meribee.rootview.deviceview

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.SmartAdapter
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.SceneManager
import com.lorralix.meribee.bean.mqttsub.Scene
import com.lorralix.meribee.bean.mqttsub.SceneStatusNotify
import com.lorralix.meribee.databinding.FragmentDeviceAutoBinding
import com.lorralix.meribee.dialogs.ExcuteDialog
import com.lorralix.meribee.event.SceneEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.rootview.smartview.SmartActivity
import com.lorralix.meribee.utils.ToastUtil
import com.lorralix.meribee.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class DeviceAutoFragment : BaseFragment() {
    /**
     * Shared with the adapter and never reassigned. initData clears and refills it in place, which
     * changes what the adapter shows.
     */
    val scenes = arrayListOf<Scene>()
    private lateinit var adapter:SmartAdapter
    lateinit var binding: FragmentDeviceAutoBinding
    var dialog : ExcuteDialog? = null

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentDeviceAutoBinding.inflate(inflater)
        return binding.root
    }

    override fun initCreate() {
        super.initCreate()
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        super.initData()
        scenes.clear()
        // A nullable element type lets the filter below skip null entries with `?.` instead of
        // failing.
        val temp = arrayListOf<Scene?>() // Create a new ArrayList
        temp.addAll(SceneManager.getAllScenes())

        temp.forEach{
            // A scene with type "AUTO" and identifier "device_Scene_3" is dropped. The same type
            // with any other identifier is kept.
            if (it?.config?.type == "AUTO"){
                if(!it.sceneIdentifier.startsWith("device_Scene")){
                    scenes.add(it)
                }
            }
        }

        temp.clear()
    }

    override fun initView() {
        super.initView()
        binding.headView.apply {
            initToolbar(toolBar)
            title.text = getString(R.string.automation)
            done.gone()
            rightIv.setImageResource(R.mipmap.add)
            rightIv.visible()
        }
        binding.emptyTip.text = getString(R.string.no_auto_scene)
        adapter = SmartAdapter(R.layout.item_scene2,scenes,true)
        binding.rcv.adapter = adapter
        if (scenes.isNotEmpty()) {
            binding.clEmpty.gone()
        } else {
            binding.clEmpty.visible()
        }
        // Both connection flags must be true. Otherwise the tap is ignored and the refresh spinner
        // is cleared.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (!MyConfig.isConnect){
                binding.srf.isRefreshing = false
                return@setOnItemClickListener
            }
            if (!MyConfig.isGwConnect){
                binding.srf.isRefreshing = false
                return@setOnItemClickListener
            }
            val scene = scenes[position]
            val intent = Intent(context, SmartActivity::class.java)
            intent.putExtra("scene", scene)
            intent.putExtra("type", 1)
            startActivity(intent)
        }
        // Opens the same screen as a plain tap. Every branch returns true, so the long press is
        // consumed even when it is ignored.
        adapter.setOnItemLongClickListener { adapter, view, position ->
            if (!MyConfig.isConnect){
                binding.srf.isRefreshing = false
                return@setOnItemLongClickListener true
            }
            if (!MyConfig.isGwConnect){
                binding.srf.isRefreshing = false
                return@setOnItemLongClickListener true
            }
            val scene = scenes[position]
            val intent = Intent(context, SmartActivity::class.java)
            intent.putExtra("scene", scene)
            intent.putExtra("type", 1)
            startActivity(intent)
            true
        }
        // The request goes out only when both connections are up. Otherwise the spinner is stopped
        // at once.
        binding.srf.setOnRefreshListener{
            if (!MyConfig.isConnect){
                binding.srf.isRefreshing = false
                return@setOnRefreshListener
            }
            if (!MyConfig.isGwConnect){
                binding.srf.isRefreshing = false
                return@setOnRefreshListener
            }
            requestScenes()
            // Stop the refresh indicator if no list update arrives in time
            binding.srf.postDelayed(
                kotlinx.coroutines.Runnable {
                    cancelSrf()
                }, 10000
            )
        }

        // Adding also requires ToastUtil.checkUserPermission(). The intent carries "isAdd" in
        // place of a scene.
        binding.headView.rightIv.setOnClickListener {
            if (!MyConfig.isConnect){
                return@setOnClickListener
            }
            if (!MyConfig.isGwConnect){
                return@setOnClickListener
            }
            if (!ToastUtil.checkUserPermission()) {
                return@setOnClickListener
            }
            val intent = Intent(context, SmartActivity::class.java)
            intent.putExtra("isAdd", true)
            intent.putExtra("type", 1)
            startActivity(intent)
        }
    }


    private fun requestScenes() {
        val messageSend = MyConfig.messageSend
        messageSend.getScenes()
    }

    /**
     * Acts only while the spinner runs. The timeout and the list-update handler can both call it
     * in either order, and only the first call has an effect.
     */
    fun cancelSrf() {
        if (binding.srf.isRefreshing) {
            binding.srf.isRefreshing = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread. Adapter and view work
     * is therefore moved onto Main through lifecycleScope.
     */
    @Subscribe
    fun getEvent(event:SceneEvent){
        when(event.msg){
            "SceneEnable"->{
                if (event.handleSuccess){//启用成功
                    val scene = SceneManager.getScene(event.sceneId)
                    scene?.scenesEnabled = "true"
                    // indexOf compares the SceneManager object with the entries of `scenes`. It
                    // returns -1 for scenes filtered out of this list, such as non-AUTO ones, and
                    // then no row is redrawn.
                    val indexOf = scenes.indexOf(SceneManager.getScene(event.sceneId))
                    lifecycleScope.launch(Dispatchers.Main){
                        if (indexOf >= 0) adapter.notifyItemChanged(indexOf)
                    }
                }
            }
            "SceneDisable"->{
                if (event.handleSuccess){//禁用成功
                    val scene = SceneManager.getScene(event.sceneId)
                    scene?.scenesEnabled = "false"
                }
                // The row is redrawn even when handleSuccess is false, so it shows the scene's
                // current flag again.
                val indexOf = scenes.indexOf(SceneManager.getScene(event.sceneId))
                lifecycleScope.launch(Dispatchers.Main){
                    if (indexOf >= 0) adapter.notifyItemChanged(indexOf)
                }
            }

            "SceneListUpdate"->{
                // The list is rebuilt from SceneManager on Main before the UI work. The empty
                // tip and adapter then reflect the new contents.
                lifecycleScope.launch(Dispatchers.Main) {
                    initData()
                    cancelSrf()
                    if (scenes.isNotEmpty()) {
                        binding.clEmpty.gone()
                    } else {
                        binding.clEmpty.visible()
                    }
                    adapter.setList(scenes)
                }
            }
        }
    }

    override fun onNavigationOnClick(v: View) {
        findNavController().navigateUp()
    }


    @Subscribe
    fun geSceneStatusNotify(sceneStatusNotify: SceneStatusNotify) {
        // Matches by sceneIdentifier and updates only the first hit, then stops. The index is
        // copied to a val so the coroutine sees the matched position.
        val size = scenes!!.size
        for (i in 0 until size) {
            val scene: Scene? = scenes!![i]
            if (scene!!.sceneIdentifier == sceneStatusNotify.sceneIdentifier) {
                scenes!![i]!!.sceneStatus = sceneStatusNotify.sceneStatus
                val index = i
                lifecycleScope.launch(Dispatchers.Main){
                    adapter.notifyItemChanged(index)
                }
                break
            }
        }
    }
}
