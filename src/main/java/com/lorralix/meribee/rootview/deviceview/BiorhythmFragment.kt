/*
 * Shows and edits one device's circadian lighting schedule. After the enter animation it requests
 * the schedule through MyConfig.messageSend, and the reply comes back as a BiorhythmEvent on
 * EventBus, which fills the repeat-day list, the point list and the curve. Point and mode editing
 * happen on other destinations: edited points come back through the activity-scoped
 * DeviceViewModel plus a PointsEvent, and a new mode arrives as a ModeEvent. Saving encodes the
 * selected days into a bitmask and sends the params back. biorhythm, currentpoints and repeats
 * live on the fragment, so they outlive view recreation when navigating back here.
 */
package com.lorralix.meribee.rootview.deviceview

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController

import com.blankj.utilcode.util.ConvertUtils
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.PointsAdapter
import com.lorralix.meribee.adapter.RepeatAdapter
import com.lorralix.meribee.bean.LightType
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.RepeatBean
import com.lorralix.meribee.bean.mqttpub.BiorhythmParams
import com.lorralix.meribee.bean.mqttpub.BiorhythmSet
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.databinding.FragmentBiorhythmBinding
import com.lorralix.meribee.event.BiorhythmEvent
import com.lorralix.meribee.event.ModeEvent
import com.lorralix.meribee.event.PointsEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.utils.DeviceTypeUtils
import com.lorralix.meribee.views.CurveView
import com.lorralix.meribee.visible

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class BiorhythmFragment : BaseFragment() {

    lateinit var binding: FragmentBiorhythmBinding
    /**
     * Filled by the device observer in initCreate; it must hold the real id before the request is
     * sent and before replies are filtered against it.
     */
    var deviceId = ""
    var deviceGwId = ""
    var deviceBean: Device? = null
    lateinit var viewModel: DeviceViewModel
    lateinit var repeatAdapter: RepeatAdapter
    val repeats: ArrayList<RepeatBean> = ArrayList()
    lateinit var pointsAdapter: PointsAdapter
    /**
     * The same list instance is handed to pointsAdapter and curveView, so it is always cleared and
     * refilled in place rather than reassigned.
     */
    val currentpoints:ArrayList<BiorhythmParams.BiorhythmPoint> = ArrayList()

    /**
     * Set once the first request has been sent, so returning from a child screen neither
     * re-requests nor shows the loading state again.
     */
    var onEnterAnimationEnd = false

    var biorhythm:BiorhythmParams ?= null
    /**
     * Set by the first matching get reply; any later get reply for this fragment is dropped.
     */
    var getBior = false

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentBiorhythmBinding.inflate(inflater)
        return binding.root
    }

    val popWidth = ConvertUtils.dp2px(72f)

    val popHeight = ConvertUtils.dp2px(66f)

    lateinit var popupWindow: PopupWindow

    fun initPop(){
        val view = View.inflate(context, R.layout.popwindow, null)
        // -2 is WRAP_CONTENT for both width and height.
        popupWindow = PopupWindow(view, -2, -2)
    }

    fun disPop(){
        popupWindow.dismiss()
    }

    fun showPop(position: Int, view:View, x:Float, y:Float){
        // Dismissed first so only one popup is ever on screen when the user taps another point.
        disPop()
        val timeView = popupWindow.contentView.findViewById<TextView>(R.id.time)
        val cctView = popupWindow.contentView.findViewById<TextView>(R.id.cct)
        val dimView = popupWindow.contentView.findViewById<TextView>(R.id.dim)
        timeView.text = currentpoints[position].startTime
        cctView.text = getString(R.string.cct_k_format, currentpoints[position].colorTemperature?: 0)
        dimView.text = getString(R.string.dim_format, currentpoints[position].level)
        // x is centred by subtracting half the popup width. showAsDropDown measures from the
        // anchor's bottom edge, so subtracting view.height moves the reference to the top of the
        // view, and then popHeight plus 3dp lifts the popup just above the touch point.
        popupWindow.showAsDropDown(view, x.toInt() - popWidth / 2, (y - view.height - popHeight - ConvertUtils.dp2px(3f)).toInt())
        // Points without a colour temperature, such as those made for DIM lights, hide the CCT
        // row.
        if (currentpoints[position].colorTemperature == null){
            cctView.gone()
        }
    }

    private val curveViewListener = object: CurveView.OnCliclkListener{
        override fun onClick(position: Int, x: Float, y: Float) {
            showPop(position, binding.curveView, x, y)
        }

        override fun cancelClick() {
            disPop()
        }
    }

    override fun initCreate() {
        super.initCreate()
        initPop()
        EventBus.getDefault().register(this)
        val repeatDatas = resources.getStringArray(R.array.repeats)
        repeats.clear()
        repeatDatas.forEachIndexed { index, s ->
            repeats.add(RepeatBean(s, index + 1, false))
        }
        // Scoped to the activity, so the points and mode screens share the same device and points
        // LiveData.
        viewModel = ViewModelProvider(activity as DeviceActivity).get(DeviceViewModel::class.java)
        viewModel.device.observe(this) {
            deviceBean = it
            deviceId = it.deviceID
            deviceGwId = it.gwId
        }
    }

    override fun initData() {
        super.initData()
        println("initdata")
        viewModel.onBackClick.observe(viewLifecycleOwner){
            println("onBackClick $it")
            // Fragments kept in the back stack also observe this; only the resumed one reacts.
            if (!isResumed) return@observe
            if (it == true){
                disPop()
            }
        }
    }

    override fun onEnterAnimationEnd() {
        super.onEnterAnimationEnd()
        println("onEnterAnimationEnd")
        if (onEnterAnimationEnd){
            return
        }
        onEnterAnimationEnd = true
        MyConfig.messageSend.getDeviceBiorhythm(deviceGwId, deviceId)
    }

    override fun initView() {
        super.initView()
        println("initView")
        if (onEnterAnimationEnd){
            binding.llLoading.gone()
            binding.scrollView.visible()
        }
        else{
            // Save stays hidden until params exist; initViewByParams shows it.
            binding.headView.done.gone()
        }
        binding.headView.done.setText(R.string.save)
        binding.headView.title.setText(R.string.circadian_rhythm)
        binding.headView.done.setOnClickListener {
            doSave()
        }
        binding.headView.leftTv.visible()
        binding.headView.leftTv.setOnClickListener { it ->
            disPop()
            it.findNavController().navigateUp()
        }
        repeatAdapter = RepeatAdapter(R.layout.item_repeat, repeats)
        binding.repeatRcv.adapter =repeatAdapter
        repeatAdapter.setOnItemClickListener { adapter, view, position ->
            repeats[position].isSelect = !repeats[position].isSelect
            repeatAdapter.notifyItemChanged(position)
            var datas = 0
            repeats.forEach {
                if (it.isSelect){
                    val temp = if (it.value == 7) {
                        0x01 shl (7 - it.value)
                    } else {
                        0x01 shl it.value
                    }
                    datas = datas or temp
                }
            }
            println("datas =$datas")
        }

        pointsAdapter = PointsAdapter(R.layout.item_point, currentpoints)
        binding.rcv.adapter = pointsAdapter

        binding.editPoint.setOnClickListener {
            disPop()
            // Each point is rebuilt as a new object, so edits on the points screen don't touch
            // currentpoints until a PointsEvent copies them back.
            val newList = ArrayList<BiorhythmParams.BiorhythmPoint>()
            currentpoints.forEach {
                val point = BiorhythmParams.BiorhythmPoint(it.colorTemperature, it.enable, it.level, it.name, it.startTime)
                newList.add(point)
            }
            viewModel.points.value = newList
            it.findNavController().navigate(R.id.action_deviceBio_to_points)
        }

        binding.pointView.setOnClickListener {
            val isDot = binding.curveView.isVisible
            // Switches between the table and curve views; the popup belongs to the curve, so it is
            // closed when the curve is hidden.
            if (!isDot) {
                binding.rcv.gone()
                binding.curveView.visible()
                binding.pointView.setImageResource(R.mipmap.table)
            } else {
                disPop()
                binding.rcv.visible()
                binding.curveView.gone()
                binding.pointView.setImageResource(R.mipmap.curve)
            }
        }

        binding.rlMode.setOnClickListener { it ->
            val bundle = Bundle()
            // 0 (gradual) is passed when no params have loaded yet.
            bundle.putInt("mode", biorhythm?.mode ?: 0)
            disPop()
            it.findNavController().navigate(R.id.action_deviceBio_to_changeMode, bundle)
        }

        binding.enableIv.setOnClickListener { it ->
            it.isSelected = !it.isSelected
            // Before params load only the icon toggles; nothing is stored.
            biorhythm?.let {
                it.enable = !it.enable
            }
        }

        // Re-applies the loaded state when the view is rebuilt after navigating back, including
        // any mode changed through ModeEvent.
        biorhythm?.let {
            binding.enableIv.isSelected = it.enable
            if (it.mode == 0){
                binding.changeMode.setText(R.string.gradual)
                binding.changeModeTip.setText(R.string.gradient_mode_tip)
            }else{
                binding.changeMode.text = getString(R.string.last_minutes, it.mode)
                binding.changeModeTip.text = getString(R.string.chage_delay_tip, it.mode)
            }
        }

        // Shown after a 400 reply; the user starts from default params instead.
        binding.emptyBtn.setOnClickListener {
            binding.emptyGroup.gone()
            newBiorhythmParams()
            // newBiorhythmParams has just assigned biorhythm, so it is non-null here.
            initViewByParams(biorhythm!!)
        }

        binding.curveView.setBiorhythmPoints(currentpoints)
        binding.curveView.onCliclkListener = curveViewListener

    }

    fun getCurveViewListener(): CurveView.OnCliclkListener{
        return curveViewListener
    }

    private fun doSave(){
        // Repeat entries have values 1 to 7. Value 7 maps to bit 0 and value v (1 to 6) maps to
        // bit v. For example, selecting the first and the seventh entries gives 2 | 1 = 3, and
        // selecting all seven gives 127.
        var datas = 0
        repeats.forEach {
            if (it.isSelect){
                val temp = if (it.value == 7) {
                    0x01 shl (7 - it.value)
                } else {
                    0x01 shl it.value
                }
                datas = datas or temp
            }
        }
        println("datas =$datas")
        // If params never loaded, nothing is sent but the screen still closes.
        biorhythm?.let {
            it.dates = datas
            // The saved point list is replaced wholesale by whatever the screen currently shows.
            it.points.clear()
            it.points.addAll(currentpoints)
            MyConfig.messageSend.setDeviceBiorhythm(deviceGwId, BiorhythmSet(deviceId, params = it))
        }
        findNavController().navigateUp()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The popup is dismissed here so it does not outlive the view it is anchored to.
        disPop()
        println("onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        println("onDestroy")
        // Pairs with the register call in initCreate, so the fragment keeps receiving events while
        // it sits in the back stack.
        EventBus.getDefault().unregister(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        println("onAttach")
    }

    @Subscribe
    fun getBiorhythmEvent(event: BiorhythmEvent){
        // With no threadMode, EventBus calls this on the posting thread, hence the launch on Main
        // before any view is touched.
        if (event.msg == "BiorhythmGetEvent"){
            if (getBior){
                return
            }
            if (event.deviceID != deviceId){
                return
            }
            getBior = true
            // 200 carries the params. 400 means none are stored and offers the empty state. Other
            // codes leave the loading view up.
            if (event.code == 200){
                lifecycleScope.launch(Dispatchers.Main){
                    event.biorhythm?.let {
                        biorhythm = it
                        initViewByParams(it)
                    }
                }
            }else if (event.code == 400){
                lifecycleScope.launch(Dispatchers.Main){
                    binding.llLoading.gone()
                    binding.emptyGroup.visible()
                }
            }
        }
    }

    /**
     * Renders params into every part of the screen; biorhythm itself is assigned by the caller.
     */
    private fun initViewByParams(biorhythmParams: BiorhythmParams){
        binding.llLoading.gone()
        binding.scrollView.visible()
        binding.headView.done.visible()
        binding.enableIv.isSelected = biorhythmParams.enable

        if (biorhythmParams.mode == 0){
            binding.changeMode.setText(R.string.gradual)
            binding.changeModeTip.setText(R.string.gradient_mode_tip)
        }else{
            binding.changeMode.text = getString(R.string.last_minutes, biorhythmParams.mode)
            binding.changeModeTip.text = getString(R.string.chage_delay_tip, biorhythmParams.mode)
        }

        // bit 0 maps to the last repeat entry, bits 1..6 to the first six
        val datas = biorhythmParams.dates
        // Reverses the doSave encoding. For dates = 3, bit 0 selects repeats[6] and bit 1 selects
        // repeats[0]. The repeats array resource therefore needs at least seven entries.
        for (index in (0..6)){
            val temp = (datas shr index) and 0x01;
            if(index == 0) {
                repeats[6 - index].isSelect = temp == 1;
            }else {
                repeats[index - 1].isSelect = temp == 1;
            }
        }
        repeatAdapter.notifyDataSetChanged()
        println("biorhythmParams.points=" + biorhythmParams.points!!.size)
        currentpoints.clear()
        // points is nullable in BiorhythmParams; it must be present here.
        currentpoints.addAll(biorhythmParams.points!!)
        println("biorhythmParams.points 2222 =" + biorhythmParams.points!!.size)
        binding.curveView.setBiorhythmPoints(currentpoints)
        println("points=" + currentpoints.size + "    " + (binding.rcv.visibility == View.VISIBLE))
        pointsAdapter.notifyDataSetChanged()
    }

    private fun newBiorhythmParams(){
        val points = ArrayList<BiorhythmParams.BiorhythmPoint>()
        // 127 sets all seven day bits, so every repeat day starts selected. The schedule starts
        // enabled with mode 0 (gradual).
        biorhythm = BiorhythmParams(127, true, 0,points)

        val lightType = DeviceTypeUtils.getLightType(viewModel.device.value)
        // Dimming-only lights get points with no colour temperature; other lights get a Kelvin
        // value per point.
        if (lightType == LightType.DIM){
            val wake = BiorhythmParams.BiorhythmPoint(null, true, 20, getString(R.string.wake_up), "6:20")
            val sunlight = BiorhythmParams.BiorhythmPoint(null, true, 100, getString(R.string.sunlight), "10:00")
            val comfortable = BiorhythmParams.BiorhythmPoint(null, true, 80, getString(R.string.comfortable), "20:00")
            val night_light = BiorhythmParams.BiorhythmPoint(null, true, 5, getString(R.string.night_light), "23:00")
            currentpoints.clear()
            currentpoints.add(wake)
            currentpoints.add(sunlight)
            currentpoints.add(comfortable)
            currentpoints.add(night_light)
        }else{
            val wake = BiorhythmParams.BiorhythmPoint(3229, true, 20, getString(R.string.wake_up), "6:30")
            val sunlight = BiorhythmParams.BiorhythmPoint(6250, true, 100, getString(R.string.sunlight), "10:30")
            val comfortable = BiorhythmParams.BiorhythmPoint(4236, true, 80, getString(R.string.comfortable), "20:00")
            val night_light = BiorhythmParams.BiorhythmPoint(2222, true, 5, getString(R.string.night_light), "23:00")
            currentpoints.clear()
            currentpoints.add(wake)
            currentpoints.add(sunlight)
            currentpoints.add(comfortable)
            currentpoints.add(night_light)
        }
        println("new  points =" + currentpoints.size)
        // currentpoints and biorhythm.points end up as separate lists holding the same point
        // objects.
        biorhythm?.let {
            it.points?.clear()
        }
        println("new  points =" + currentpoints.size)
        biorhythm?.let {
            it.points?.addAll(currentpoints)
        }
    }

    @Subscribe
    fun getPointEvent(event: PointsEvent) {
        // The edited list comes from the shared ViewModel rather than from the event. If it is
        // null, the views are only refreshed.
        viewModel.points.value?.let {
            println("getPointEvent ${it.size}")
            currentpoints.clear()
            currentpoints.addAll(it)
            println("getPointEvent points ${currentpoints.size}")
        }
        pointsAdapter.notifyDataSetChanged()
        binding.curveView.setBiorhythmPoints(currentpoints)
    }
    @Subscribe
    fun getPointEvent(event: ModeEvent) {
        // Only the stored mode changes; the labels are updated by initView when this screen's view
        // is recreated.
        biorhythm?.let {
            it.mode = event.mode
        }
    }
}
