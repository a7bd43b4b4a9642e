/*
 * Lists the actions that can be applied to a group of lights or sockets and opens the
 * action-detail screen for the one the user taps. initCreate reads the device kind and device id
 * list from the arguments and builds the display labels. For lights, each label is paired by index
 * with an action identifier string. initView shows the labels in a list under a header. A tap
 * turns its position into an identifier and navigates to multipleActionDest with the identifier,
 * the device ids and flags marking a new multi-device action.
 */
package com.lorralix.meribee.rootview.smartview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.ActionsAdapter
import com.lorralix.meribee.databinding.FragmentSceneDeviceBinding
import com.lorralix.meribee.gone

class MultipleActionsFragment : BaseFragment() {
    lateinit var binding: FragmentSceneDeviceBinding
    lateinit var adapter: ActionsAdapter
    var type = 0 // 0: light, 1: socket
    /**
     * Passed through unchanged to the next screen; without the argument it is an empty list.
     */
    var deviceIds = ArrayList<String>()
    val actions = ArrayList<String>()
    /**
     * Filled only for lights, where it runs parallel to actions, with the identifier at each index
     * matching the label at that index.
     */
    private val actionIdentifies = ArrayList<String>()

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentSceneDeviceBinding.inflate(inflater)
        return binding.root
    }

    override fun initCreate() {
        super.initCreate()
        type = arguments?.getInt("type") ?: 0
        deviceIds = arguments?.getStringArrayList("deviceIds") ?: ArrayList()
        // Cleared first so that running initCreate again does not duplicate the labels.
        actions.clear()
        initActions()
    }

    /**
     * Adding, removing or reordering a light label needs the same change in actionIdentifies, or a
     * tap sends the identifier of a different action.
     */
    fun initActions() {
        //0 light, 1 socket
        if (type == 0) {
            actions.add(getString(R.string.turn_on))//OnOffClusterOn
            actions.add(getString(R.string.turn_off))//OnOffClusterOff
            actions.add(getString(R.string.toggle_on_off))//OnOffClusterToggle
            actions.add(getString(R.string.set_a_brightness))//LevelControlClusterMoveToLevelWithOnOff
            actions.add(getString(R.string.set_a_temperature))//ControlClusterMoveToColorTemperature
            actions.add(getString(R.string.set_a_color))//ControlClusterMoveToHueAndSaturation
            actions.add(getString(R.string.step_brightness_up))//LevelControlClusterStepUp
            actions.add(getString(R.string.step_brightness_down))//LevelControlClusterStepDown
            actions.add(getString(R.string.step_color_temperature_up))//ColorControlClusterStepColorTemperatureUp
            actions.add(getString(R.string.step_color_temperature_down))//ColorControlClusterStepColorTemperatureDown
            actions.add(getString(R.string.step_hue_up))//ColorControlClusterStepHueUp
            actions.add(getString(R.string.step_hue_down))//ColorControlClusterStepHueDown
            actions.add(getString(R.string.move_brightness_up))//LevelControlClusterMoveUpWithOnOff
            actions.add(getString(R.string.move_brightness_down))//LevelControlClusterMoveDownWithOnOff
            actions.add(getString(R.string.stop_moving_brightness))//LevelControlClusterMoveStop
            actions.add(getString(R.string.move_color_temperature_up))//ColorControlClusterMoveColorTemperatureUp
            actions.add(getString(R.string.move_color_temperature_down))//ColorControlClusterMoveColorTemperatureDown
            actions.add(getString(R.string.stop_moving_color_temperature))//ColorControlClusterMoveColorTemperatureStop
            actions.add(getString(R.string.move_hue_up))//ColorControlClusterMoveHueUp
            actions.add(getString(R.string.move_hue_down))//ColorControlClusterMoveHueDown
            actions.add(getString(R.string.stop_moving_hue))//ColorControlClusterMoveHueStop

            actionIdentifies.add("OnOffClusterOn")
            actionIdentifies.add("OnOffClusterOff")
            actionIdentifies.add("OnOffClusterToggle")
            actionIdentifies.add("LevelControlClusterMoveToLevelWithOnOff")
            actionIdentifies.add("ControlClusterMoveToColorTemperature")
            actionIdentifies.add("ControlClusterMoveToHueAndSaturation")
            actionIdentifies.add("LevelControlClusterStepUp")
            actionIdentifies.add("LevelControlClusterStepDown")
            actionIdentifies.add("ColorControlClusterStepColorTemperatureUp")
            actionIdentifies.add("ColorControlClusterStepColorTemperatureDown")
            actionIdentifies.add("ColorControlClusterStepHueUp")
            actionIdentifies.add("ColorControlClusterStepHueDown")
            actionIdentifies.add("LevelControlClusterMoveUpWithOnOff")
            actionIdentifies.add("LevelControlClusterMoveDownWithOnOff")
            actionIdentifies.add("LevelControlClusterMoveStop")
            actionIdentifies.add("ColorControlClusterMoveColorTemperatureUp")
            actionIdentifies.add("ColorControlClusterMoveColorTemperatureDown")
            actionIdentifies.add("ColorControlClusterMoveColorTemperatureStop")
            actionIdentifies.add("ColorControlClusterMoveHueUp")
            actionIdentifies.add("ColorControlClusterMoveHueDown")
            actionIdentifies.add("ColorControlClusterMoveHueStop")
        } else {
            // Sockets get three labels and no identifier list; the click handler maps their
            // positions 0 to 2 to identifiers directly.
            actions.add(getString(R.string.turned_on))
            actions.add(getString(R.string.turned_off))
            actions.add(getString(R.string.toggle_on_off))
        }
    }

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()
        // Choosing an action happens by tapping a row, so the done button is hidden.
        binding.headView.done.gone()
        binding.headView.title.setText(if (type == 0) R.string.lights else R.string.sockets)
        initToolbar(binding.headView.toolBar)
        adapter = ActionsAdapter(R.layout.item_add_device, actions)
        val headView = View.inflate(context, R.layout.item_head2, null) as TextView
        headView.setText(R.string.actions)
        adapter.addHeaderView(headView)
        binding.rcv.adapter = adapter
        // The click position is used directly as the index into the label and identifier lists.
        adapter.setOnItemClickListener { adapter, view, position ->
            val action = actions[position]
            // A device kind other than 0 or 1 leaves the identifier as an empty string.
            var actionId = ""
            if (type == 0) {
                actionId = actionIdentifies[position]
            } else if (type == 1) {
                // For example, the third socket row, position 2, maps to OnOffClusterToggle.
                when (position) {
                    0 -> actionId = "OnOffClusterOn"
                    1 -> actionId = "OnOffClusterOff"
                    2 -> actionId = "OnOffClusterToggle"
                }
            }
            val bundle = Bundle()
            bundle.putString("serviceIdentifier", actionId)
            // The bundle carries the identifier, isAdd and isMultiple both set to true, the
            // unchanged device id list, an intValue of 0 and the device kind.
            bundle.putBoolean("isAdd", true)
            bundle.putBoolean("isMultiple", true)
            bundle.putStringArrayList("deviceIds", deviceIds)
            bundle.putInt("intValue", 0)
            bundle.putInt("type", type)
            println("actions ids = $deviceIds")
            findNavController().navigate(R.id.multipleActionDest, bundle)
        }
    }

    /**
     * The toolbar's back button closes this screen without opening the detail screen.
     */
    override fun onNavigationOnClick(view: View) {
        activity?.onBackPressed()
    }
}
