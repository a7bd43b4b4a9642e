/*
 * Shows the "Me" screen: the signed-in user's email, nickname and avatar, or, in local mode, a
 * local-gateway label and the current gateway's name, plus entries that open other screens or send
 * gateway backup commands. getUser refreshes the header when data loads, when the fragment resumes
 * while visible, and when it is un-hidden. It uses the shared MyConfig.user when present and
 * otherwise fetches the user through UserService. EventBus is registered in initData and
 * unregistered in onDestroy; between those calls, user and gateway-name events rewrite the header.
 */
package com.lorralix.meribee.rootview

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorralix.meribee.AllOnceClick
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.mqttsub.GwNameSetReply
import com.lorralix.meribee.databinding.FragmentMeBinding
import com.lorralix.meribee.event.UserEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.net.GatewayService
import com.lorralix.meribee.net.MeribeeServiceCreator
import com.lorralix.meribee.net.ServiceCreator
import com.lorralix.meribee.net.UserService
import com.lorralix.meribee.net.apiRequest.DeviceDetail
import com.lorralix.meribee.net.apiResponse.BackUpGetResponse
import com.lorralix.meribee.net.apiResponse.UserDetailResponse
import com.lorralix.meribee.rootview.meview.AboutActivity
import com.lorralix.meribee.rootview.meview.DevicesActivity
import com.lorralix.meribee.rootview.meview.GatewayActivity
import com.lorralix.meribee.rootview.meview.PrivacyActivity
import com.lorralix.meribee.rootview.meview.SensorsActivity
import com.lorralix.meribee.rootview.meview.SetActivity
import com.lorralix.meribee.rootview.meview.SwitchesActivity
import com.lorralix.meribee.rootview.meview.UserActivity
import com.lorralix.meribee.utils.DataStoreUtils
import com.lorralix.meribee.utils.OssUtils
import com.lorralix.meribee.utils.ToastUtil
import com.lorralix.meribee.visible

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MeFragment : BaseFragment() {

    lateinit var binding: FragmentMeBinding
    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentMeBinding.inflate(layoutInflater)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
        getUser()
    }

    override fun onResume() {
        super.onResume()
        // isVisible stops a resume from refreshing while this fragment is hidden behind a sibling;
        // onHiddenChanged covers the moment it is shown.
        if (isVisible) {
            getUser()
        }
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            getUser()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun getUser() {
        // In local mode the header holds gateway info set in initView, so the account lookup is
        // skipped.
        if (MyConfig.isLocal){
            return
        }
        val token:String  = DataStoreUtils.getString("token", "")
        // The stored avatar is shown before any network call, so a picture appears even while the
        // user request is still pending.
        initPic()
        // A cached user skips the request, so later profile changes reach this screen only through
        // getUserEvent.
        if (MyConfig.user != null) {
            binding.userAccount.text = MyConfig.user!!.email
            binding.userNickName.text = MyConfig.user!!.nickname
        } else {
            ServiceCreator.create(UserService::class.java).getUerDetail().observe(this){response->
                val code  = response!!.code
                // Only code 10001 fills MyConfig.user; any other code is passed to
                // ToastUtil.showStateCode and the labels stay as they were.
                if (code== "10001") {
                    MyConfig.user=(response.data as UserDetailResponse?)?.user
                    if (MyConfig.user!=null){
                        binding.userAccount.text = MyConfig.user!!.email
                        binding.userNickName.text = MyConfig.user!!.nickname
                        val timeStamp:String? = DataStoreUtils.getString("latestUpdated")
                        // A server timestamp that differs from the stored "latestUpdated" value
                        // triggers a fresh avatar download. This includes the case where nothing
                        // is stored yet. A matching timestamp just reloads the local file.
                        if (MyConfig.user!!.latestUpdated != timeStamp){
                            // context?.let skips the download when the fragment is no longer
                            // attached by the time the response arrives.
                            context?.let { OssUtils.downPicAndSaveRetrofit(it, token, DataStoreUtils.getString("user_id")) }
                        }else{
                            initPic()
                        }
                    }

                } else {
                    ToastUtil.showStateCode(response.code)
                }
            }
        }
    }

    private fun initPic() {
        // requireContext throws if the fragment is detached, so this must run only while attached.
        val file:File = OssUtils.write(requireContext(), DataStoreUtils.getString("user_id"))
        // Memory and disk caching are off so each load reads the file again. Without this, a
        // replaced avatar at the same path would keep showing the old cached image.
        Glide.with(this).load(file)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .placeholder(R.mipmap.default_gateway)
            .into(binding.userIcon)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        if (MyConfig.isLocal){
            binding.userNickName.text = getString(R.string.local_gateway)
            // When there is no gateway bean, or it has no name, the raw gateway id is shown
            // instead.
            binding.userAccount.text = MyConfig.currentGatewayBean?.name?:MyConfig.current_gateway_id
            binding.imageView.gone()
            binding.rlGateway.gone()

            binding.signOut.visible()
        }
        //以下隐藏
        binding.rlEnergy.gone()
        binding.rlMsg.gone()
        binding.switchDeliver.gone()

        binding.clUser.setOnClickListener {
            doUser()
        }
        binding.rlGateway.setOnClickListener {
            doGateway()
        }
        binding.rlSet.setOnClickListener {
            // Settings open only when both connection flags are true; otherwise the tap is ignored
            // with no message.
            if (!MyConfig.isConnect){
                return@setOnClickListener
            }
            if (!MyConfig.isGwConnect){
                return@setOnClickListener
            }
            doSet()
        }
        binding.rlMsg.setOnClickListener {
            doMsg()
        }
        binding.rlEnergy.setOnClickListener {
        }

        AllOnceClick(binding.rlPrivacy){
            startActivity(Intent(activity, PrivacyActivity::class.java))
        }

        AllOnceClick (binding.rlAbout){
            startActivity(Intent(activity, AboutActivity::class.java))
        }

        binding.signOut.setOnClickListener {
            doLocalSignOut()
        }
        binding.rlDevices.setOnClickListener {
            startActivity(Intent(context,DevicesActivity::class.java))
        }
        binding.rlSensors.setOnClickListener {
            startActivity(Intent(context,SensorsActivity::class.java))
        }
        binding.rlSwitch.setOnClickListener {
            startActivity(Intent(context,SwitchesActivity::class.java))
        }
        binding.backSave.setOnClickListener {

            MyConfig.messageSend.backUpSave(MyConfig.current_gateway_id)
        }
        binding.backRestore.setOnClickListener {
            val service = MeribeeServiceCreator.create(GatewayService::class.java)
            // The request carries only the current gateway id; the other DeviceDetail fields are
            // null.
            service.gwBackUpRestore(DeviceDetail(null,MyConfig.current_gateway_id,null,null,null))
                .observe(this){response->
                    println("gwBackUpRestore==$response")
                    // Code 10001 means a backup record was returned. Code 20004 shows a fixed "no
                    // back up" toast, and any other code is toasted as is.
                    when (response.code){
                        "10001" -> {
                            val backUpGetResponse = response.data as BackUpGetResponse?
                            if (backUpGetResponse==null){
                                println("gwBackUpRestore=data=null")
                            }else{
                                // The backup's md5, size and url are forwarded unchanged to
                                // backUpRestore for the current gateway.
                                val backUpGetInfo= backUpGetResponse.backup
                                //下发恢复命令
                                MyConfig.messageSend.backUpRestore(MyConfig.current_gateway_id,backUpGetInfo.md5,backUpGetInfo.size,backUpGetInfo.url)
                            }
                        }
                        "20004" ->{
                            ToastUtil.showStateCode("no back up fail")
                        }
                        else -> {
                            ToastUtil.showStateCode(response.code)
                        }
                    }

                }
        }
    }

    private fun doLocalSignOut(){
        // Signing out in local mode only finishes the hosting activity; no stored state is cleared
        // here.
        activity?.finish()
    }

    private fun doGateway() {
        startActivity(Intent(activity, GatewayActivity::class.java))
    }

    private fun doSet() {
        startActivity(Intent(activity, SetActivity::class.java))
    }

    private fun doUser() {
        // In local mode there is no account, so the user details screen is never opened.
        if (MyConfig.isLocal){
            return
        }
        startActivity(Intent(context, UserActivity::class.java))
    }

    private fun doMsg() {

    }
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initData, so the bus stops delivering events to this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this)
    }
    @SuppressLint("SetTextI18n")
    @Subscribe
    fun getUserEvent(event: UserEvent){
        val msg = event.msg
        // Only avatar and nickname updates refresh the header. Other UserEvent messages are
        // ignored, as is any event when no user is cached.
        if (msg=="UserIcon"||msg=="UserNameUpdate"){
            if (MyConfig.user!=null){
                binding.userAccount.setText(MyConfig.user!!.email)
                binding.userNickName.setText(MyConfig.user!!.nickname)
                initPic()
            }
        }
    }

    @Subscribe
    fun getGwEvent(event: GwNameSetReply){
        if (MyConfig.isLocal){
            // Launching on the main dispatcher lets the label be set on the UI thread whatever
            // thread posted the event. Only local mode reacts, because only there the account line
            // shows the gateway name.
            lifecycleScope.launch(Dispatchers.Main) {
                binding.userAccount.text = event.name
            }
        }
    }
}
