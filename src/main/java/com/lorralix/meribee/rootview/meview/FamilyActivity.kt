/*
 * Shows the users of the current gateway in a list and lets the viewer open member screens or add
 * one, depending on their role. loadUsers fetches users for MyConfig.current_gateway_id through
 * GatewayService and refills the users list, which both FamilyAdapter and the click handler read.
 * The member and add screens are started through launcher, and an OK result from either reloads
 * the list. Role-change callbacks either reload or close the screen, and an EventBus string event
 * can also close it.
 */
package com.lorralix.meribee.rootview.meview

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.lorralix.meribee.BaseToolBarActivity
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.FamilyAdapter
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.databinding.ActivityFamilyBinding
import com.lorralix.meribee.net.GatewayService
import com.lorralix.meribee.net.MeribeeServiceCreator
import com.lorralix.meribee.net.apiRequest.DeviceDetail
import com.lorralix.meribee.net.apiResponse.GetGwUsers
import com.lorralix.meribee.net.apiResponse.User
import com.lorralix.meribee.utils.ToastUtil
import com.lorralix.meribee.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

class FamilyActivity : BaseToolBarActivity() {
    val users = ArrayList<User>()
    lateinit var binding: ActivityFamilyBinding
    lateinit var adapter: FamilyAdapter
    var deviceId: String = ""
    /**
     * Registered as a property so it exists before the activity starts; only RESULT_OK triggers a
     * reload, so a cancelled member or add screen leaves the list as it is.
     */
    val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            loadUsers()
        }
    }

    override fun initRootView() {
        super.initRootView()
        binding = ActivityFamilyBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()
        initProgressBar()
        loadUsers()
    }

    private fun loadUsers() {
        showProgress()
        // Only the gateway id is filled in; the other four DeviceDetail arguments stay null.
        val request: DeviceDetail = DeviceDetail(
            null, MyConfig.current_gateway_id, null, null, null
        )
        MeribeeServiceCreator.create(GatewayService::class.java).getUsers(request).observe(this) {
            dismissProgress()
            // Only the code "10001" refills the list; any other code goes to
            // ToastUtil.showStateCode and leaves the current entries showing.
            if (it.code == "10001") {
                users.clear()
                // A null data field becomes an empty list, so a successful response without data
                // clears the display.
                val data: GetGwUsers? = it.data as GetGwUsers?
                val list: List<User> = data?.list ?: arrayListOf()
                users.addAll(list)
                adapter.setList(users)
            } else {
                ToastUtil.showStateCode(it.code)
            }
        }

    }

    override fun onResume() {
        super.onResume()

    }

    override fun doBeUser() {
        finish()
    }

    /**
     * Becoming manager refetches the list on the main dispatcher.
     */
    override fun doBeManager() {
        super.doBeManager()
        lifecycleScope.launch(Dispatchers.Main) {
            loadUsers()
        }
    }

    override fun initView() {
        super.initView()
        binding.apply {
            headView.done.visibility = View.GONE
            headView.rightIv.setOnClickListener {
                doAdd()
            }
            headView.title.setText(R.string.family_guests)
            initToolbar(headView.toolBar)
            headView.rightIv.visible()
            headView.rightIv.setImageResource(R.mipmap.add)

            // The adapter is built on the same users list that loadUsers clears and refills.
            adapter = FamilyAdapter(R.layout.item_user, users)
            adapter.addHeaderView(View.inflate(this@FamilyActivity, R.layout.item_head_empty, null))
            rcv.adapter = adapter
            adapter.setOnItemClickListener { adapter, view, position ->
                val user = users[position]
                val email = MyConfig.user?.email ?: ""
                val intent = Intent(this@FamilyActivity, MemberActivity::class.java)
                intent.putExtra("user", user)

                // An owner can open any entry except their own, while a manager or guest can open
                // only their own entry. Any other role opens nothing. If MyConfig.user is null,
                // the comparison uses an empty email.
                when (MyConfig.currentRole) {
                    "owner" -> {
                        if (user.email != email)
                            launcher.launch(intent)
                    }
                    "manager" -> {
                        if (user.email == email) {
                            launcher.launch(intent)
                        }
                    }
                    "guest" -> {
                        if (user.email == email) {
                            launcher.launch(intent)
                        }
                    }
                }
            }
        }
    }

    private fun doAdd() {
        // The general permission check runs first, and managers are then refused separately, so
        // only other roles reach AddMemberActivity.
        if (!ToastUtil.checkUserPermission()) {
            return
        }
        if (MyConfig.currentRole == "manager") {
            ToastUtil.showToast(R.string.no_permission)
            return
        }
        val intent = Intent(this@FamilyActivity, AddMemberActivity::class.java)
        launcher.launch(intent)
    }


    /**
     * EventBus subscriber; of the strings it receives, only "closeFamily" finishes the activity.
     */
    @Subscribe
    fun getCLose(s: String) {
        when (s) {
            "closeFamily" -> {
                finish()
            }
        }
    }

    override fun doLostConnect(status: Int) {

    }

}
