/*
 * Controls a group of lights by sending group service commands, built by GroupServiceUtils for
 * groupId, through MyConfig.messageSend. Each control follows one pattern: while the user drags,
 * the latest value goes to setGroupServiceInterval, and on release cancelInterval runs before one
 * final setGroupService with the end value. Two tabs switch between the hue/saturation wheel and
 * the color temperature picker, and two brightness controls send level commands. groupId comes
 * from arguments in initData, so it must be set before any control is touched.
 */
package com.lorralix.meribee.rootview.roomview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayout
import com.lorralix.commonpart.views.CustomProgressBar
import com.lorralix.easythingspro.interfaces.CctPickHSVCallback
import com.lorralix.easythingspro.interfaces.ColorPickHSVCallback
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.databinding.FragmentGroupLightControlBinding
import com.lorralix.meribee.gone
import com.lorralix.meribee.invisible
import com.lorralix.meribee.utils.GroupServiceUtils
import com.lorralix.meribee.visible

open class GroupLightFragment : BaseFragment() {

    lateinit var binding: FragmentGroupLightControlBinding

    /**
     * Index of the selected tab: 0 shows the color wheel, 1 the temperature picker.
     */
    var currentIndex: Int = 0

    /**
     * Cleared to false on each user change to color, temperature or brightness.
     */
    var isUpdate:Boolean = false
    /**
     * True only between the start and end of a touch drag on sbBr, so progress set in code sends
     * nothing.
     */
    private var sbBrChange:Boolean = false

    var groupId: String = ""

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentGroupLightControlBinding.inflate(inflater)
        return binding.root
    }

    override fun initData() {
        super.initData()
        // With no arguments or no "groupId" key, commands are built for an empty id.
        groupId = arguments?.getString("groupId")?:""
    }

    /**
     * Tabs must be added in this order because the tab listener treats position 0 as color and any
     * other position as temperature.
     */
    fun initDeviceView(){
        var tab = binding.tab.newTab().setText(R.string.color)
        tab.view.setOnLongClickListener{
            // Returning true consumes the long press, so the tab reacts to nothing but a tap.
            true
        }
        binding.tab.addTab(tab)
        tab = binding.tab.newTab().setText(R.string.temperature)
        tab.view.setOnLongClickListener{
            true
        }
        binding.tab.addTab(tab)
        // Throws if currentIndex is outside 0..1, since only two tabs exist.
        binding.tab.getTabAt(currentIndex)!!.select()
        reflex(binding.tab)
        // The tab listener is attached later in initView, so this selection does not switch
        // pickers, and the color wheel is shown directly instead.
        binding.colorPick.visible()
        binding.tab.visible()
        binding.rlBr.visible()
        initCctMaxMin()
    }

    private fun initCctMaxMin() {
        // The temperature picker only yields values from 2200 to 6250, so only those reach the
        // group service.
        binding.cctPick.setMinMax(2200 , 6250)
    }

    override fun initView() {
        super.initView()
        // Tabs are built first so that the listener added below starts with both tabs in place.
        initDeviceView()
        binding.headView.done.gone()
        binding.headView.title.setText(getString(R.string.lights))
        initToolbar(binding.headView.toolBar)
        binding.groupOn.setOnClickListener { doOn(it) }
        binding.groupOff.setOnClickListener { doOff(it) }
        binding.colorPick.setColorCallback(object : ColorPickHSVCallback {
            override fun onChangeColor(hsv: FloatArray?) {
                isUpdate = false
                hsv?:return
                // Hue is truncated to whole degrees and saturation scaled from 0..1 to a percent,
                // e.g. hsv = [210.7, 0.456, 1.0] gives hue 210 and saturation 45, and hsv[2] is
                // not sent because brightness has its own controls.
                MyConfig.messageSend.setGroupServiceInterval(GroupServiceUtils.groupHueAndSaturationService(groupId,hsv[0].toInt(),(hsv[1]*100).toInt()))
            }

            override fun onStopChangeColor(hsv: FloatArray?,sendHsv: FloatArray?) {
                // The interval is cancelled even when hsv is null, so a drag always stops the
                // repeating send.
                MyConfig.messageSend.cancelInterval()
                hsv?:return
                MyConfig.messageSend.setGroupService(GroupServiceUtils.groupHueAndSaturationService(groupId,hsv[0].toInt(),(hsv[1]*100).toInt()))
            }
        })
        binding.cctPick.setCctCallback(object : CctPickHSVCallback {
            override fun onChangeColor(rgbColor: Int, cctValue: Int) {
                binding.cctValue.text = getString(R.string.cct_format,cctValue)
                isUpdate = false
                MyConfig.messageSend.setGroupServiceInterval(GroupServiceUtils.groupColorTemperatureService(groupId,cctValue))
            }

            override fun onStopChangeColor(rgbColor: Int, cctValue: Int) {
                binding.cctValue.text = getString(R.string.cct_format,cctValue)
                MyConfig.messageSend.cancelInterval()
                MyConfig.messageSend.setGroupService(GroupServiceUtils.groupColorTemperatureService(groupId,cctValue))
            }
        })
        binding.brPick.setListener(object :CustomProgressBar.CustomProgressBarListener{
            override fun didCustomProgressBarValueChanged(value: Int) {
                isUpdate = false
                // brPick reports brightness as a percent, shown as e.g. "75%".
                binding.brPickValue.text = "$value%"
                MyConfig.messageSend.setGroupServiceInterval(GroupServiceUtils.groupLevelService(groupId,value))
            }

            override fun didCustomProgressBarValueStopChanged(value: Int) {
                MyConfig.messageSend.cancelInterval()
                MyConfig.messageSend.setGroupService(GroupServiceUtils.groupLevelService(groupId,value))
            }
        })
        // Set before the listener is attached, and sbBrChange is false anyway, so this starting
        // value sends no command.
        binding.sbBr.progress = 100
        binding.brValue.text = "100%"
        binding.sbBr.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Gated on sbBrChange rather than fromUser, so only changes during a touch drag
                // are sent.
                if (!sbBrChange)
                    return
                isUpdate = false
                binding.brValue.text = "$progress%"
                MyConfig.messageSend.setGroupServiceInterval(GroupServiceUtils.groupLevelService(groupId,progress))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                sbBrChange = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                sbBrChange = false
                MyConfig.messageSend.cancelInterval()
                // Falls back to binding.sbBr if the callback passes a null SeekBar.
                MyConfig.messageSend.setGroupService(GroupServiceUtils.groupLevelService(groupId,(seekBar?:binding.sbBr).progress))
            }
        })
        binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Throws if the tab is null.
                currentIndex = tab!!.position
                if (currentIndex==0){
                    binding.colorPick.visible()
                    binding.cctPick.gone()
                    binding.cctValue.gone()
                }else{
                    // The wheel is made invisible, keeping its space, while the temperature views
                    // are removed from the layout with gone.
                    binding.colorPick.invisible()
                    binding.cctPick.visible()
                    binding.cctValue.visible()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
    }


    private fun doOff(it: View) {
        // Each press sends a single command with no interval.
        MyConfig.messageSend.setGroupService(GroupServiceUtils.groupOffService(groupId))
    }

    private fun doOn(it: View) {
        MyConfig.messageSend.setGroupService(GroupServiceUtils.groupOnService(groupId))
    }

    // Lets every tab view in the tab strip wrap its content
    fun reflex(tabLayout: TabLayout) {
        // Assumes the TabLayout's first child is the tab strip LinearLayout, and the cast throws
        // if it is not.
        val childTab = tabLayout.getChildAt(0) as LinearLayout
        val childTabChildCount = childTab.childCount
        for (oo in 0 until childTabChildCount) {
            val tabViewChild = childTab.getChildAt(oo)
            try {
                val allFiled = tabViewChild.layoutParams
                allFiled.width = ViewGroup.LayoutParams.WRAP_CONTENT
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onNavigationOnClick(view: View){
        // The toolbar's back arrow pops this fragment off the navigation stack.
        findNavController().navigateUp()
    }
}
