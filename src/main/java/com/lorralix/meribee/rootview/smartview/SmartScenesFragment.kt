/*
 * Lists the stored scenes whose identifier starts with "device_Scene" so one can be picked while
 * building a smart rule. initCreate reads the "smart" argument, and initView uses it to pick the
 * toolbar title. initData fills the scenes list that the adapter from initView displays, and
 * switches between that list and an empty view. Tapping a row opens the scene screen for that
 * scene.
 */
package com.lorralix.meribee.rootview.smartview

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.SmartScenesAdapter
import com.lorralix.meribee.bean.SceneManager
import com.lorralix.meribee.bean.mqttpub.Action
import com.lorralix.meribee.bean.mqttsub.Scene
import com.lorralix.meribee.databinding.FragmentSceneDeviceBinding
import com.lorralix.meribee.event.ActionEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.visible
import org.greenrobot.eventbus.EventBus

class SmartScenesFragment : BaseFragment() {
    lateinit var binding: FragmentSceneDeviceBinding
    var currentPosition = -1
    /**
     * Filled by initData and handed to the adapter; being a val, it is cleared and refilled in
     * place, never reassigned.
     */
    val scenes = arrayListOf<Scene>()
    lateinit var adapter: SmartScenesAdapter


    /**
     * Mode from the "smart" argument; it stays 0 when no arguments bundle is attached.
     */
    var smart = 0

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentSceneDeviceBinding.inflate(inflater)
        return binding.root
    }

    override fun initCreate() {
        super.initCreate()
        smart = arguments?.getInt("smart") ?: 0
    }

    override fun initData() {
        super.initData()
        // Clearing first keeps a repeated initData call from listing the same scene twice.
        scenes.clear()
        SceneManager.getAllScenes().map { scene ->
            println("scene==$scene")
            // Only scenes with this identifier prefix are offered; every other scene is skipped.
            if (scene.sceneIdentifier.startsWith("device_Scene")){
                scenes.add(scene)
            }
        }
        // With no matching scene the list and the done button are hidden and the empty tip is
        // shown instead.
        if (scenes.isEmpty()) {
            binding.emptyView.clEmpty.visible()
            binding.rcv.gone()
            binding.headView.done.gone()
        }else{
            binding.emptyView.clEmpty.gone()
            binding.rcv.visible()
        }


    }

    override fun initView() {
        super.initView()
        binding.emptyView.emptyTip.setText(R.string.no_scene)
        binding.headView.done.gone()
        initToolbar(binding.headView.toolBar)
        binding.headView.title.run {
            // 0 gives the trigger title, 1 the condition title, 2 the action title; any other
            // value leaves the title as the layout set it.
            when (smart) {
                0 -> setText(R.string.add_trigger)
                1 -> setText(R.string.add_condition)
                2 -> setText(R.string.add_action)
            }
        }
        binding.headView.done.run {
            isEnabled = false
        }
        adapter = SmartScenesAdapter(R.layout.item_add_device, scenes, currentPosition)
        val head2 = View.inflate(context, R.layout.item_head2, null) as TextView
        head2.setText(R.string.scenes)
        // The header sits above the rows and carries the "scenes" caption.
        adapter.addHeaderView(head2)
        binding.rcv.adapter = adapter

        adapter.setOnItemClickListener { _, _, position ->
            val scene = this.scenes[position]
            // The scene screen receives the tapped scene's identifier together with isAdd set to
            // true.
            val bundle = bundleOf(
                Pair("sceneId", scene.sceneIdentifier),
                Pair("isAdd", true)
            )
            findNavController().navigate(R.id.smartSceneDest, bundle)
            adapter.notifyItemChanged(currentPosition)
        }


    }
    private fun doDone() {
        val id = scenes[currentPosition].sceneIdentifier
        val action = Action(
            type = "scenes",
            sceneIdentifier = id
        )
        EventBus.getDefault().post(ActionEvent(action = action,msg = "ActionAdd"))
        activity?.onBackPressed()
    }

    override fun onNavigationOnClick(navigation: View) {
        activity?.onBackPressed()
    }

}
