/*
 * Edits one scene-type action of a scene being built and hands the result back through EventBus.
 * initCreate puts a fresh Action into the shared companion field when adding; otherwise the screen
 * works on whatever action that field already holds. initView fills the screen from that action
 * and from SceneManager's scene, and the switch and the delay result change the same object in
 * place. Saving or removing posts an ActionEvent carrying it, then pops back to the sceneAdd
 * destination.
 */
package com.lorralix.meribee.rootview.smartview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.SceneManager
import com.lorralix.meribee.bean.mqttpub.Action
import com.lorralix.meribee.databinding.FragmentActionBinding
import com.lorralix.meribee.event.ActionEvent
import com.lorralix.meribee.visible
import org.greenrobot.eventbus.EventBus

class SceneActionSetFragment : BaseFragment() {
    companion object {
        /**
         * Kept in the companion, so it lives beyond this fragment and its views; when it is null,
         * every edit and the delay text are silently skipped because each access goes through ?..
         */
        var action: Action? = null
    }

    var isAdd = false

    var sceneId: String = ""

    lateinit var binding: FragmentActionBinding

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentActionBinding.inflate(inflater)
        return binding.root
    }

    override fun initCreate() {
        super.initCreate()
        isAdd = arguments?.getBoolean("isAdd", false) ?: false
        // With no arguments, isAdd is false, so the screen edits the stored action rather than
        // creating one.
        sceneId = arguments?.getString("sceneId", "") ?: ""
        // The new action is made once here, not with the view, which is built again on return
        // from the delay screen.
        if (isAdd) {
            action = Action(

                type = "scenes",
                sceneIdentifier = sceneId,
                operate = "fire"
            )

            // An auto scene is enabled or disabled instead of fired, and in initView this operate
            // value shows the autoEnable switch already selected.
            if (arguments?.getBoolean("isAuto", false) ?: false) {
                action?.operate = "enable"
            }
        }
    }

    override fun initData() {
        super.initData()
        // The result arrives from the delay screen opened by rlDelay, and is written into the
        // shared action before the label is refreshed.
        setFragmentResultListener("delay") { requestKey, bundle ->
            println("requestKey =" + requestKey + " bundle delay =" + bundle.getInt("delay") + "  action" + action)
            action?.delay = bundle.getInt("delay")
            setDelayText()
        }
    }

    var currentValue1: Int = 0
    var currentValue2: Int = 0
    override fun initView() {
        super.initView()
        initToolbar(binding.headView.toolBar)
        binding.name.text = SceneManager.getScene(sceneId)?.scenesName ?: sceneId
        if (isAdd) {
            binding.headView.title.setText(R.string.add_action)
        } else {
            binding.headView.title.setText(R.string.edit_action)
            binding.remove.visible()
        }
        // Only enable and disable show the switch; fire or any other operate leaves it hidden and
        // shows the execute text with the scene name, or the raw id when SceneManager has no such
        // scene.
        if (action?.operate == "disable") {
            binding.autoEnable.visible()
            binding.autoEnable.isSelected = false
            binding.state.text = getString(R.string.disable_auto)
        } else if (action?.operate == "enable") {
            binding.autoEnable.visible()
            binding.autoEnable.isSelected = true
            binding.state.text = getString(R.string.enable_auto)
        } else {
            binding.state.text =
                getString(R.string.execute_scene, SceneManager.getScene(sceneId)?.scenesName ?: sceneId)
        }
        binding.autoEnable.setOnClickListener {
            // Each tap flips the selection and writes the matching operate, so the saved action
            // always follows what the switch shows.
            binding.autoEnable.isSelected = !binding.autoEnable.isSelected
            if (binding.autoEnable.isSelected) {

                action?.operate = "enable"
                binding.state.text = getString(R.string.enable_auto)
            } else {

                action?.operate = "disable"
                binding.state.text = getString(R.string.disable_auto)
            }
        }
        val icon = SceneManager.getScene(sceneId)?.config?.img
        // An unknown scene gets the unknown icon, and a scene with no img gets the base icon.
        // Otherwise the text after the first ':' is taken as an offset; if it is missing or not a
        // number, index stays 0 and the base icon is used. For example, "a:3" gives base + 3.
        if (SceneManager.getScene(sceneId) == null) {
            binding.icon.setImageResource(R.mipmap.unknown)
        } else if (icon == null || icon.isEmpty()) {
            binding.icon.setImageResource(R.mipmap.scene_icon_01)
        } else {
            val sp = icon.split(":")
            var index = 0
            try {
                index = sp[1].toInt()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // scene icon resources are numbered on from this base resource id
            binding.icon.setImageResource(index + R.mipmap.scene_icon_01)

        }
        binding.name.text = SceneManager.getScene(sceneId)?.scenesName ?: sceneId
        binding.headView.done.setOnClickListener {
            doSave()
        }
        // The delete event carries the same action object as add and edit, and the same pop back
        // to sceneAdd follows.
        binding.remove.setOnClickListener {
            EventBus.getDefault()
                .post(ActionEvent(action, msg = "ActionDelete"))
            findNavController().popBackStack(R.id.sceneAdd, false)
        }

        binding.rlDelay.visible()
        binding.rlDelay.setOnClickListener {
            val bundle = Bundle()
            // The current delay is passed so the delay screen can start from it; with no action,
            // it starts from 0.
            bundle.putInt("delay", action?.delay ?: 0)
            findNavController().navigate(R.id.sceneDelayDest, bundle)
        }
        setDelayText()
    }

    /**
     * The delay is in milliseconds and is split by repeated % and /. For example, 3723500 gives ms
     * 500, then 3723 gives s 3, then 62 gives min 2 and hour 1, which goes to delay_format(1, 2,
     * 3, 500). Below an hour, the largest non-zero unit leads and smaller units follow even when
     * zero; 0 shows the no string.
     */
    private fun setDelayText() {
        action?.let {
            var leftText = it.delay
            val ms = leftText % 1000
            leftText /= 1000
            val s = leftText % 60
            leftText /= 60
            val min = leftText % 60
            leftText /= 60
            val hour = leftText
            if (hour == 0) {
                if (min == 0) {
                    if (s == 0) {
                        if (ms == 0) {
                            binding.delayTime.text = getString(R.string.no)
                        } else {
                            binding.delayTime.text = ms.toString() + getString(R.string.millisecond_abb)
                        }
                    } else {
                        binding.delayTime.text =
                            s.toString() + getString(R.string.second_abb) + " " + ms.toString() + getString(R.string.millisecond_abb)
                    }
                } else {
                    binding.delayTime.text =
                        min.toString() + getString(R.string.minute_abb) + " " + s.toString() + getString(R.string.second_abb) + " " + ms.toString() + getString(
                            R.string.millisecond_abb
                        )
                }
            } else {
                binding.delayTime.text =
                    getString(R.string.delay_format, hour, min, s, ms)
            }
        }
    }

    private fun doSave() {
        // The same event carries the action, and msg tells the receiver whether to add or
        // replace it.
        if (isAdd) {
            EventBus.getDefault()
                .post(ActionEvent(action, msg = "ActionAdd"))
        } else {
            EventBus.getDefault()
                .post(ActionEvent(action, msg = "ActionEdit"))
        }
        // inclusive is false, so sceneAdd stays on the stack and this screen and the delay screen
        // above it are removed.
        findNavController().popBackStack(R.id.sceneAdd, false)
    }


    override fun onNavigationOnClick(v: View) {
        // Back posts no event, but operate and delay changes already written into the companion
        // action remain on that object.
        activity?.onBackPressed()
    }
}
