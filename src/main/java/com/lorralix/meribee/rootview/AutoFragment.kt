/*
 * Shows the automation scenes from the activity-scoped RootViewModel in a pull-to-refresh list and
 * opens SmartActivity when a row is tapped. initCreate registers with EventBus and observes
 * viewModel.scenes, rebuilding the local scenes list that SmartAdapter renders. That observer
 * calls adapter, which is only assigned in initRcv, so initRcv must run before the first emission.
 * EventBus handlers change scene objects in place and then refresh the matching row on the main
 * dispatcher. Refreshing and taps do nothing unless both MyConfig.isConnect and
 * MyConfig.isGwConnect are true.
 */
package com.lorralix.meribee.rootview

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.lorralix.commonpart.utils.LogUtils
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.gone
import com.lorralix.meribee.visible
import com.lorralix.meribee.adapter.SmartAdapter
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.SceneManager
import com.lorralix.meribee.bean.mqttsub.Scene
import com.lorralix.meribee.bean.mqttsub.SceneStatusNotify
import com.lorralix.meribee.databinding.FragmentSceneBinding
import com.lorralix.meribee.dialogs.ExcuteDialog
import com.lorralix.meribee.event.SceneEvent
import com.lorralix.meribee.rootview.smartview.SmartActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AutoFragment:BaseFragment() {
    lateinit var binding: FragmentSceneBinding
    private lateinit var adapter: SmartAdapter
    /**
     * Backing list handed to SmartAdapter; click and event handlers index it by position, so its
     * order must match the adapter's rows.
     */
    val scenes= arrayListOf<Scene>()
    var dialog: ExcuteDialog?= null
    /**
     * Bound to the looper of the thread that builds the fragment; the callback returns true for
     * plain messages, and only the delayed adapter refresh below is posted here.
     */
    val handler= Handler(Looper.myLooper()!!) {
        true
    }
    lateinit var viewModel:RootViewModel

    override fun initRootView(inflater: LayoutInflater): View {

        binding= FragmentSceneBinding.inflate(inflater)
        return binding.root
    }





    override fun initCreate() {
        super.initCreate()
        EventBus.getDefault().register(this)
        // Scoped to RootActivity, so the scenes LiveData is shared with that activity; the cast
        // throws if the fragment is hosted by another activity.
        viewModel = ViewModelProvider(activity as RootActivity).get(RootViewModel::class.java)
        LogUtils.print(" viewModel.scenes auto "+"initCreate"+" scenes="+scenes.hashCode())

        viewModel.scenes.observe(this){
            LogUtils.print(" viewModel.scenes auto")
            // A swipe refresh ends here when new data arrives, otherwise cancelSrf ends it after
            // the 10 second timeout.
            if (binding.srf.isRefreshing){
                binding.srf.isRefreshing=false
            }
            scenes.clear()

            // Filtering works on a copy, so the list.clear() below empties only the copy and not
            // the LiveData value.
            val list = ArrayList(it)
            for (scene in list){
                // Example: type "AUTO" with identifier "s1" is kept, type "AUTO" with
                // "device_Scene_1" is skipped, and a null or "MANUAL" type is skipped.
                if (scene?.config?.type!=null&&scene.config?.type=="AUTO"){
                    if (!scene.sceneIdentifier.startsWith("device_Scene")){
                        scenes.add(scene)
                    }
                }
            }
            list.clear()
            if (scenes.isNotEmpty()) {
                binding.clEmpty.gone()
            } else {
                binding.clEmpty.visible()
            }
            adapter.setList(scenes)

            // After 100 ms the whole list is redrawn, then the last scene row is refreshed again.
            handler.postDelayed({

                adapter.notifyDataSetChanged()
                adapter.notifyItemChanged(scenes.size-1)
            },100)



        }
    }

    override fun onResume() {
        super.onResume()
        println("scenes auto onResume")
    }



    fun getScenes_2(){
        viewModel.getScenes_2()
    }
    override fun initView() {
        super.initView()
        LogUtils.print(" viewModel.scenes auto "+"initView")
        binding.emptyTip.setText(R.string.no_auto_scene)
        initRcv()
        binding.srf.run {
            setOnRefreshListener {
                // With either connection flag false the indicator is stopped at once and no
                // request is sent.
                if (!MyConfig.isConnect){
                    binding.srf.isRefreshing=false
                    return@setOnRefreshListener
                }
                if (!MyConfig.isGwConnect){
                    binding.srf.isRefreshing=false
                    return@setOnRefreshListener
                }
                getScenes_2()
                // stop the refresh indicator if no answer arrives in time
                binding.srf.postDelayed(object : Runnable{
                    override fun run() {
                        cancelSrf()
                    }

                },10000)

            }

        }
    }
    private  fun initRcv() {
        adapter = SmartAdapter(R.layout.item_scene, scenes, true)
        binding.rcv.adapter = adapter
        val footerView = View.inflate(context, R.layout.item_foot,null)
        adapter.addFooterView(footerView)
        // position indexes scenes directly, so it assumes rows and the list stay in step.
        adapter.setOnItemClickListener { _, _, position ->
            if (!MyConfig.isConnect) {
                binding.srf.isRefreshing = false
                return@setOnItemClickListener
            }
            if (!MyConfig.isGwConnect) {
                binding.srf.isRefreshing = false
                return@setOnItemClickListener
            }

            val scene = scenes[position]
            val intent = Intent(context, SmartActivity::class.java)
            intent.putExtra("scene", scene)
            // The scene and type 1 are the extras SmartActivity receives for this list.
            intent.putExtra("type", 1)
            startActivity(intent)



        }
        // Same as a single tap; returning true consumes the long press, including when the
        // connection checks fail.
        adapter.setOnItemLongClickListener { _, _, position ->
            if (!MyConfig.isConnect) {
                binding.srf.isRefreshing = false
                return@setOnItemLongClickListener true
            }
            if (!MyConfig.isGwConnect) {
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
    }

    override fun initData() {
        super.initData()

    }
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initCreate.
        EventBus.getDefault().unregister(this)
    }
    @Subscribe
    fun getEvent(event: SceneEvent) {
        when (event.msg){
            "SceneEnable"->{
                // The enabled flag is written on the scene object held by SceneManager, and
                // indexOf then locates it in scenes by equality.
                if (event.handleSuccess){
                    SceneManager.getScene(event.sceneId)?.scenesEnabled = "true"
                    val indexOf = scenes.indexOf(SceneManager.getScene(event.sceneId))
                    lifecycleScope.launch (Dispatchers.Main){
                        adapter.notifyItemChanged(indexOf)
                    }
                }

            }

            "SceneDisable"->{
                if (event.handleSuccess){
                    SceneManager.getScene(event.sceneId)?.scenesEnabled = "false"

                }
                // Unlike the enable branch, the row is refreshed whether or not handling
                // succeeded.
                val indexOf = scenes.indexOf(SceneManager.getScene(event.sceneId))
                lifecycleScope.launch (Dispatchers.Main){
                    adapter.notifyItemChanged(indexOf)
                }


            }
        }
    }
    @Subscribe
    fun geSceneStatusNotify(event: SceneStatusNotify) {
        // Linear search by identifier; only the first match is updated before the loop breaks.
        val size = scenes.size
        for (i in 0 until size) {
            if (scenes[i].sceneIdentifier == event.sceneIdentifier) {
                scenes[i].sceneStatus = event.sceneStatus
                lifecycleScope.launch (Dispatchers.Main) {
                    adapter.notifyItemChanged(i)

                }
                break
            }


        }
    }
    /**
     * Run 10 seconds after a refresh starts; does nothing if the observer already stopped the
     * indicator.
     */
    fun  cancelSrf(){
        if (binding.srf.isRefreshing) {
            binding.srf.isRefreshing=false
        }
    }
}
