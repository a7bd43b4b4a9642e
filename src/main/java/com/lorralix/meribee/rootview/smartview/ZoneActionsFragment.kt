/*
 * Shows a fixed list of zone actions and, when one is tapped, opens the action-setting screen for
 * it. initActions fills two parallel lists: localized titles for display and service identifier
 * strings to send on. The tapped row's position picks the identifier. That identifier is passed on
 * with the zone id and an add flag. The two lists must stay in step, so the title at each index
 * pairs with the identifier at the same index, with 21 entries in each.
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

class ZoneActionsFragment : BaseFragment() {

    lateinit var binding: FragmentSceneDeviceBinding

    val actions = arrayListOf<String>()
    lateinit var adapter: ActionsAdapter
    /**
     * Taken from the arguments and only passed forward, and it is empty when absent.
     */
    var zoneId = ""

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentSceneDeviceBinding.inflate(inflater)
        return binding.root
    }


    override fun initCreate() {
        super.initCreate()
        zoneId = arguments?.getString("zoneId") ?: ""
        // actions is emptied before being refilled so its titles are not listed twice.
        actions.clear()
        initActions()
    }

    /**
     * Order is the contract between the two blocks. For example, index 0 pairs the turn-on title
     * with OnOffClusterOn, and index 3 pairs the set-brightness title with
     * LevelControlClusterMoveToLevelWithOnOff. Adding, removing or reordering an entry in one
     * block without the other sends the wrong identifier.
     */
    private fun initActions() {
        actions.add(getString(R.string.turn_on))
        actions.add(getString(R.string.turn_off))
        actions.add(getString(R.string.toggle_on_off))
        actions.add(getString(R.string.set_a_brightness))
        actions.add(getString(R.string.set_a_temperature))
        actions.add(getString(R.string.set_a_color))
        actions.add(getString(R.string.step_brightness_up))
        actions.add(getString(R.string.step_brightness_down))
        actions.add(getString(R.string.step_color_temperature_up))
        actions.add(getString(R.string.step_color_temperature_down))
        actions.add(getString(R.string.step_hue_up))
        actions.add(getString(R.string.step_hue_down))
        actions.add(getString(R.string.move_brightness_up))
        actions.add(getString(R.string.move_brightness_down))
        actions.add(getString(R.string.stop_moving_brightness))
        actions.add(getString(R.string.move_color_temperature_up))
        actions.add(getString(R.string.move_color_temperature_down))
        actions.add(getString(R.string.stop_moving_color_temperature))
        actions.add(getString(R.string.move_hue_up))
        actions.add(getString(R.string.move_hue_down))
        actions.add(getString(R.string.stop_moving_hue))

        // actionIdentifies is created when the fragment is built, before this runs, even though it
        // is declared further down.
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
    }

    // Service identifiers, in the same order as actions
    private val actionIdentifies = arrayListOf<String>()

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()
        // The done button is hidden because tapping a row is what moves forward.
        binding.headView.done.gone()
        binding.headView.title.text = getString(R.string.add_action)
        initToolbar(binding.headView.toolBar)
        // The adapter is given the actions list filled in initCreate, so its rows are the titles
        // in that order.
        adapter = ActionsAdapter(R.layout.item_add_device, actions)
        val head = View.inflate(context, R.layout.item_head2, null) as TextView
        head.setText(R.string.actions)
        adapter.addHeaderView(head)
        binding.rcv.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            val title = actions[position]
            // The same position indexes the identifier list, so tapping the turn-off row sends
            // OnOffClusterOff.
            val identify = actionIdentifies[position]
            val bundle = Bundle()
            bundle.putString("serviceIdentifier", identify)
            // From this list the flag is always true, because every tap starts a new action for
            // the zone.
            bundle.putBoolean("isAdd", true)
            bundle.putString("zoneId", zoneId)
            findNavController().navigate(R.id.zoneActionSetDest, bundle)
        }
    }

    /**
     * The back arrow hands control to the activity's back handling instead of navigating directly.
     */
    override fun onNavigationOnClick(view: View) {
        activity?.onBackPressed()
    }
}
