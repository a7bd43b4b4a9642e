/*
 * Shows the automation scenes a user can pick while building a trigger, condition or action.
 * initCreate reads the "smart" argument, initData fills the shared scenes list from SceneManager,
 * and initView builds the adapter on that same list object. Only scenes whose config type is
 * "AUTO" are listed, and device scenes are left out. Tapping a row opens that scene in the scene
 * editor destination instead of returning a selection.
 */
package com.lorralix.meribee.rootview.smartview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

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

class SmartAutosFragment : BaseFragment() {
    lateinit var binding: FragmentSceneDeviceBinding
    lateinit var adapter: SmartScenesAdapter
    /**
     * Picks the toolbar title in initView: 0 is trigger, 1 is condition and 2 is action. Any other
     * value leaves the title unset, and a missing argument gives 0.
     */
    var smart = 0
    /**
     * Stays -1 within this file; it is handed to the adapter constructor and to notifyItemChanged
     * after a tap.
     */
    var currentPosition = -1
    /**
     * The adapter is built on this list object, and initData clears and refills it.
     */
    val scenes = ArrayList<Scene>()

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentSceneDeviceBinding.inflate(inflater)
        return binding.root
    }

    override fun initCreate() {
        super.initCreate()
        arguments?.let {
            smart = it.getInt("smart", 0)
        }
    }

    override fun initData() {
        super.initData()
        // Clearing first stops repeated initData calls from listing a scene twice.
        scenes.clear()
        for (i in SceneManager.getAllScenes()) {
            println("scene==$i")
            // The "device_Scene" prefix check runs before the type check, so such scenes never
            // show even when their type is "AUTO". A null config also excludes a scene, because
            // null == "AUTO" is false.
            if (i.sceneIdentifier.startsWith("device_Scene"))
                continue
            if (i.config?.type == "AUTO")
                scenes.add(i)
        }
        // An empty result swaps the list for the empty view and hides the done button.
        if (scenes.isEmpty()) {
            binding.emptyView.clEmpty.visible()
            binding.rcv.gone()
            binding.headView.done.gone()
        } else {
            binding.emptyView.clEmpty.gone()
            binding.rcv.visible()
        }
    }

    override fun initView() {
        super.initView()
        binding.emptyView.emptyTip.setText(R.string.no_auto_scene)
        binding.headView.done.gone()
        initToolbar(binding.headView.toolBar)
        when (smart) {
            0 -> binding.headView.title.setText(R.string.add_trigger)
            1 -> binding.headView.title.setText(R.string.add_condition)
            2 -> binding.headView.title.setText(R.string.add_action)
        }
        // The done button stays hidden and disabled because picking a row navigates away rather
        // than confirming a choice.
        binding.headView.done.isEnabled = false
        adapter = SmartScenesAdapter(R.layout.item_add_device, scenes, currentPosition)
        val head: TextView = View.inflate(context, R.layout.item_head2, null) as TextView
        head.setText(R.string.automations)
        adapter.addHeaderView(head)
        binding.rcv.adapter = adapter

        // Each tap opens smartSceneDest for the tapped scene, passing its id and setting isAdd and
        // isAuto to true.
        adapter.setOnItemClickListener { _, _, position ->
            val scene = scenes[position]
            val b = Bundle()
            b.putString("sceneId", scene.sceneIdentifier)
            b.putBoolean("isAdd", true)
            b.putBoolean("isAuto", true)
            findNavController().navigate(R.id.smartSceneDest, b)
            adapter.notifyItemChanged(currentPosition)
        }
    }

    private fun doDone() {
        val id = scenes[currentPosition].sceneIdentifier
        val scenes = Action("scenes", sceneIdentifier = id)
        EventBus.getDefault().post(ActionEvent(scenes, msg = "ActionAdd"))
        activity?.onBackPressed()
    }

    override fun onNavigationOnClick(view: View) {
        activity?.onBackPressed()
    }
}
