/*
 * Hosts the add-device navigation graph in a NavHostFragment and hands the target gateway id to an
 * AddViewModel scoped to this activity. initRootView sets the content view and graph, and initData
 * keeps the screen on and fills in currentGwId.
 */
package com.lorralix.meribee.rootview.adddevice

import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.lorralix.meribee.BaseActivity
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.databinding.ActivityNavBinding

/**
 * 添加设备
 */
class AddActivity : BaseActivity() {
    lateinit var binding: ActivityNavBinding
    lateinit var model: AddViewModel

    override fun initRootView() {
        super.initRootView()
        binding = ActivityNavBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The NavHostFragment is found in the content view set just above, so this lookup must
        // come after setContentView.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        navHostFragment.navController.setGraph(R.navigation.nav_add_device)
    }

    override fun initData() {
        super.initData()
        //  保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        model = ViewModelProvider(this).get(AddViewModel::class.java)
        // If the intent carries no "gwId" extra, the gateway id stored in MyConfig is used.
        val gwId = intent.getStringExtra("gwId") ?: MyConfig.current_gateway_id
        println("gwId=$gwId")
        model.currentGwId.value = gwId
    }

    /**
     * Assigning the rebuilt graph makes the controller open targetId as its new first screen.
     */
    private fun navTo(targetId: Int) {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val inflater = navHostFragment.navController.navInflater
        // 重新加载导航图，然后再设置一遍
        val graph = inflater.inflate(R.navigation.nav_add_device)
        // 设置当前启动目的地
        graph.setStartDestination(targetId)
        navHostFragment.navController.graph = graph
    }
}
