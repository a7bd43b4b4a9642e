/*
 * Shows one year of monthly energy use as a chart and a kWh total, for all devices, for one room
 * or for one device. Statistics responses arrive over EventBus and are cached per deviceID in
 * map_GwId_energy. handlerEnergy flattens them into datas, and calculateEnergy then sums them for
 * the current year and selection. For a room, calculateEnergy only sends a group request and keeps
 * its id in getGroupMsgId; the matching GroupGetOneResponse supplies the member device codes to
 * calculateGroupEnergy, which draws the result. Device and room events reset or recompute the
 * selection, and the summed values are written to the views on the main dispatcher via
 * lifecycleScope.
 */
package com.lorralix.meribee.rootview

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lorralix.commonpart.dialogs.ItemDialog
import com.lorralix.commonpart.utils.LogUtils
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.GroupManager
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.mqttsub.EnergyStatisticsResponse
import com.lorralix.meribee.bean.mqttsub.GroupGetOneResponse
import com.lorralix.meribee.databinding.FragmentEnergyBinding
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.event.EnergyEvent
import com.lorralix.meribee.event.EnergyStatisticsEvent
import com.lorralix.meribee.event.RoomEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.rootview.energyview.EnergyActivity
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Calendar

class EnergyFragment : BaseFragment(){


    /**
     * lateinit, so any access before initRootView assigns it throws; every UI update in this class
     * goes through it.
     */
    lateinit var binding: FragmentEnergyBinding

    override fun initRootView(inflater: LayoutInflater): View {
         binding = FragmentEnergyBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Year whose records are summed; set to the calendar year in initData and afterwards changed
     * only through showYear, which offers just this year and the one before.
     */
    var currentYear =0


    /**
     * Selection codes: currentType holds one of these three, and currentId is empty for type_All,
     * a group identifier for type_Room and a record Code for type_Device.
     */
    var type_All =0
        private set
    val type_Room =1
    val type_Device =2

    var currentType =type_All
    var currentId =""
     /**
      * Flat list of records from every successful cached response; null until handlerEnergy first
      * runs, and showYear uses that null to decide between refetching and just recomputing.
      */
     var datas:ArrayList<EnergyStatisticsResponse.Record> ?=null
    /**
     * One response per deviceID; a repeated response for the same key replaces the older one, so
     * its records are not counted twice. Cleared before each full request so responses from an
     * earlier fetch drop out.
     */
    val map_GwId_energy =HashMap<String,EnergyStatisticsResponse>()
    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
        currentYear = Calendar.getInstance().get(Calendar.YEAR)

        initProgressBar()
    }

    override fun onResume() {
        super.onResume()
        LogUtils.print(" enery onResume ${isVisible}")
    }

    /**
     * Each time the fragment is shown again, the cache is emptied and all statistics are requested
     * afresh; the answers arrive through getUserEvent.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden ){
            map_GwId_energy.clear()
            MyConfig.messageSend.getAllEnergyStatistics()
        }
    }

    override fun initView() {
        super.initView()
        binding.year.text = currentYear.toString()
        binding.year.setOnClickListener {
            showYear()
        }


        showTypeString()
        binding.type.setOnClickListener {
            val intent = Intent(context, EnergyActivity::class.java)
            intent.putExtra("currentType", currentType)
            intent.putExtra("currentId", currentId)
            startActivity(intent)
        }

        binding.refresh.setOnClickListener {
            // Taps while disconnected do nothing and show no spinner.
            if(!MyConfig.isConnect){
                return@setOnClickListener
            }

            // The spinner is dismissed by the first EnergyStatisticsEvent, or after 10 s (1000 *
            // 10 ms) by the delayed post below if none arrives.
            showProgress()
            map_GwId_energy.clear()
            MyConfig.messageSend.getAllEnergyStatistics()

            it.postDelayed({ dismissProgress() }, 1000 * 10)
        }
    }

    /**
     * Room names come from GroupManager, falling back to the raw id when the group is not found;
     * device names come from DeviceNameUtils.
     */
    private fun showTypeString(){

        if (currentType == type_All){
            binding.type.setText(R.string.total)
        }else if (currentType == type_Room){
            val group = GroupManager.getGroup(currentId)
            val groupName = group?.groupName ?: currentId
            binding.type.setText(groupName)
        }else if (currentType == type_Device){
            binding.type.text = DeviceNameUtils.getDeviceName(currentId, requireContext())
        }

    }
    /**
     * The dialog list is built from today's year, so position 0 maps to year - 1 and position 1 to
     * year.
     */
    fun showYear(){
        val year = Calendar.getInstance().get(Calendar.YEAR)
        val itemDialog =  ItemDialog(context, arrayListOf<String>((year-1).toString(),year.toString()),"")
        itemDialog.show()

        itemDialog.setListener(object :ItemDialog.ItemDialogListener{
            override fun onItemClick(position: Int, item: String) {
                if(position ==0){
                    currentYear= year -1
                }else {
                    currentYear= year
                }

                binding.year.text =currentYear. toString()
                // Without any data yet, a fresh request is sent; otherwise the cached records are
                // only re-summed for the chosen year, with no network round trip.
                if(datas ==null){
                    map_GwId_energy.clear()
                    MyConfig.messageSend.getAllEnergyStatistics()
                }else {
                    calculateEnergy()
                }
            }

        })

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    /**
     * Runs on the thread that posted the event, so the spinner dismissal is moved to the main
     * dispatcher; a null response still clears the spinner but leaves the cache untouched.
     */
    @Subscribe
    fun getUserEvent(event: EnergyStatisticsEvent) {
        lifecycleScope.launch(Dispatchers.Main){
            dismissProgress()
        }

        if(event.energyStatisticsResponse == null){
            return
        }

        // Store, then rebuild: handlerEnergy re-flattens every cached response, so each arriving
        // response redraws the totals with everything received so far.
        map_GwId_energy.put(event.energyStatisticsResponse.deviceID,event.energyStatisticsResponse)
        handlerEnergy()
    }
    @Subscribe
    fun getEnergyEvent(event: EnergyEvent) {
        // Replaces the selection and recomputes; for a room this sends a group request instead of
        // drawing immediately.
        currentType = event.type
        currentId = event.id
        calculateEnergy()
        showTypeString()
    }


    /**
     * Only responses with code 200 and non-null records contribute; if none do, datas becomes an
     * empty list rather than null, so later year changes recompute to zero instead of refetching.
     */
    fun handlerEnergy(){
        val newDatas = ArrayList<EnergyStatisticsResponse.Record>()
        for (energy in map_GwId_energy.values) {
            if(energy.code == 200){
                val records = energy.data.records
                if(records != null){

                    newDatas.addAll(records)
                }
            }
        }
        datas = newDatas
        calculateEnergy()

    }

    /**
     * Sums each month across matching records into a list of twelve values, January first, which
     * setEnergyPoints draws. For example, two matching records for currentYear with January values
     * 1.5 and 2.0 give a January point of 3.5.
     */
    private fun calculateEnergy(){

        var data_January =0.0
        var data_February =0.0
        var data_March =0.0
        var data_April =0.0
        var data_May =0.0
        var data_June =0.0
        var data_July =0.0
        var data_August =0.0
        var data_September =0.0
        var data_October =0.0
        var data_November =0.0
        var data_December =0.0
        var lastUpdate =""

        val listData =ArrayList<Double>()

        if(currentType == type_All){

            if(datas != null){
                for (energy in datas!!) {
                    if(energy.Year == currentYear){

                        // UpdateTime is compared as a string, so the kept value is the
                        // lexicographically greatest; starting from "", any non-empty value
                        // replaces it.
                        if( energy.UpdateTime.compareTo(lastUpdate)>0){
                            lastUpdate = energy.UpdateTime
                        }

                        data_January += energy.January
                        data_February += energy.February
                        data_March += energy.March
                        data_April += energy.April
                        data_May += energy.May
                        data_June += energy.June
                        data_July += energy.July
                        data_August += energy.August
                        data_September += energy.September
                        data_October += energy.October
                        data_November += energy.November
                        data_December += energy.December
                    }
                }
            }

        }else if(currentType == type_Room){
            if(datas != null){
                 // Room totals need the group's member devices, so this branch only requests the
                 // group, keeps the request id for getGroupEvent to match, and returns before the
                 // UI update below. When datas is null, nothing is requested and the chart shows
                 // twelve zeros.
                 getGroupMsgId =MyConfig.messageSend.getGroup(currentId) ?: ""
                return
            }


        }else if(currentType == type_Device){
            if(datas != null){
                for (energy in datas!!) {
                    if(energy.Year == currentYear){
                        // Device records are selected by matching their Code against currentId.
                        if(energy.Code == currentId){
                            if( energy.UpdateTime.compareTo(lastUpdate)>0){
                                lastUpdate = energy.UpdateTime
                            }

                            data_January += energy.January
                            data_February += energy.February
                            data_March += energy.March
                            data_April += energy.April
                            data_May += energy.May
                            data_June += energy.June
                            data_July += energy.July
                            data_August += energy.August
                            data_September += energy.September
                            data_October += energy.October
                            data_November += energy.November
                            data_December += energy.December
                        }

                    }
                }
            }


        }
        listData.add(data_January)
        listData.add(data_February)
        listData.add(data_March)
        listData.add(data_April)
        listData.add(data_May)
        listData.add(data_June)
        listData.add(data_July)
        listData.add(data_August)
        listData.add(data_September)
        listData.add(data_October)
        listData.add(data_November)
        listData.add(data_December)

        //求和
        var total =listData.sum()


        // The total is shown with two decimals, so 3.456 appears as "3.46kWh"; a total of exactly
        // 0.0 shows the noData placeholder.
        lifecycleScope.launch(Dispatchers.Main){

            binding.view.setEnergyPoints(listData)
            binding.latestUpdated.text = lastUpdate

            binding.totalEnergy.text = String.format("%.2f",total) + "kWh"

            if( total ==0.0){
                binding.noData.visible()
            }else {
                binding.noData.gone()
            }
        }
    }
    @Subscribe
    fun getDeviceEvent(event: DeviceEvent) {
        // Events are matched on their msg string; any other string is ignored.
        when(event.msg){
            "DeviceUpdate"->{
                if(currentType == type_Device && event.deviceId == currentId){
                    //设备名称更新

                    lifecycleScope.launch(Dispatchers.Main){
                        showTypeString()
                    }
                }
            }
            "DeviceRoomChange"->{
            }
            "DeviceOut"->{
                // When the shown device is removed, the view falls back to the all-devices total.
                // In room view any removal recomputes, which re-requests the group so its
                // membership is current.
                if(currentType == type_Device && event.deviceId == currentId){
                    //当前设备 被删除
                    currentType = type_All
                    currentId =""
                    calculateEnergy()
                    lifecycleScope.launch(Dispatchers.Main){
                        showTypeString()
                    }
                }else if(currentType == type_Room ){
                    //重新计算
                    calculateEnergy()
                }
            }




        }

    }
    @Subscribe
    fun getRoomEvent(event: RoomEvent) {
        when(event.msg){
            "RoomUpdate"->{
                if(currentType == type_Room && event.roomId == currentId){
                    lifecycleScope.launch(Dispatchers.Main){
                        showTypeString()
                    }
                }
            }
            "RoomDelete"->{
                // Deleting the shown room falls back to the all-devices total, in the same way as
                // a removed device.
                if(currentType == type_Room && event.roomId == currentId){
                    currentType = type_All
                    currentId =""

                    calculateEnergy()
                    lifecycleScope.launch(Dispatchers.Main){
                        showTypeString()
                    }
                }
            }
            "RoomDeviceUpdate"->{
                // A membership change recomputes, which fetches the group again before the room
                // totals are redrawn.
                if(currentType == type_Room && event.roomId == currentId){
                    calculateEnergy()
                }
            }





        }

    }


    /**
     * Id of the most recent group request; a GroupGetOneResponse with any other id is ignored, so
     * only the answer to the latest room calculation is drawn.
     */
    var  getGroupMsgId =""

    @Subscribe
    fun getGroupEvent(event: GroupGetOneResponse) {

        LogUtils.print("getGroupEvent && ${isVisible}")

        if(event.id == getGroupMsgId){
            //用当前房间组的 ： 设备
            if(event.data.groupIdentifier == currentId ){
                LogUtils.print("getGroupEvent 333")
                calculateGroupEnergy(event.data.subDevices)
            }else {
                calculateGroupEnergy(ArrayList<String>())
            }

        }

    }

    /**
     * Same monthly summation as the device branch of calculateEnergy, but a record counts when its
     * Code is in subDevices; an empty list gives twelve zeros and shows noData.
     */
    private fun calculateGroupEnergy(subDevices: ArrayList<String>){
        var data_January =0.0
        var data_February =0.0
        var data_March =0.0
        var data_April =0.0
        var data_May =0.0
        var data_June =0.0
        var data_July =0.0
        var data_August =0.0
        var data_September =0.0
        var data_October =0.0
        var data_November =0.0
        var data_December =0.0
        var lastUpdate =""

        val listData =ArrayList<Double>()


            if(datas != null){
                for (energy in datas!!) {
                    if(energy.Year == currentYear){
                        if(subDevices .contains( energy.Code)){


                            if( energy.UpdateTime.compareTo(lastUpdate)>0){
                                lastUpdate = energy.UpdateTime
                            }

                            data_January += energy.January
                            data_February += energy.February
                            data_March += energy.March
                            data_April += energy.April
                            data_May += energy.May
                            data_June += energy.June
                            data_July += energy.July
                            data_August += energy.August
                            data_September += energy.September
                            data_October += energy.October
                            data_November += energy.November
                            data_December += energy.December
                        }

                    }
                }
            }



        listData.add(data_January)
        listData.add(data_February)
        listData.add(data_March)
        listData.add(data_April)
        listData.add(data_May)
        listData.add(data_June)
        listData.add(data_July)
        listData.add(data_August)
        listData.add(data_September)
        listData.add(data_October)
        listData.add(data_November)
        listData.add(data_December)

        //求和
        var total =listData.sum()


        lifecycleScope.launch(Dispatchers.Main){

            binding.view.setEnergyPoints(listData)
            binding.latestUpdated.text = lastUpdate

            binding.totalEnergy.text = String.format("%.2f",total) + "kWh"

            if( total ==0.0){
                binding.noData.visible()
            }else {
                binding.noData.gone()
            }
        }
    }
}
