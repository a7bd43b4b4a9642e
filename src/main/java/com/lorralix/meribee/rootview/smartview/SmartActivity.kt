/*
 * Hosts the scene navigation graph and copies the launch extras scene, isAdd and type into a
 * SmartViewModel owned by this activity. initRootView first sets the graph with its own start
 * destination. initData then fills the view model and, for type 2 only, replaces the graph with
 * one that starts at zigbeeSceneAdd.
 */
package com.lorralix.meribee.rootview.smartview

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.lorralix.meribee.BaseActivity
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.mqttsub.Scene
import com.lorralix.meribee.databinding.ActivityNavBinding

class SmartActivity : BaseActivity() {
    lateinit var binding: ActivityNavBinding
    lateinit var viewModel: SmartViewModel
    override fun initRootView() {
        super.initRootView()
        binding = ActivityNavBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val host = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        host.navController.setGraph(R.navigation.nav_scene)
    }

    override fun initData() {
        super.initData()
        // The view model is stored in this activity's ViewModelStore, so it survives configuration
        // changes.
        viewModel = ViewModelProvider(this, SmartViewModel.ModelFactory(this))[SmartViewModel::class.java]
        // Missing extras give a null scene, false and type 0, which keeps the default start
        // destination.
        val scene = intent.getParcelableExtra<Scene>("scene")
        val isAdd = intent.getBooleanExtra("isAdd", false)
        val type = intent.getIntExtra("type", 0)
        viewModel.scene.value = scene
        viewModel.isAdd = isAdd
        viewModel.type = type
        if (type == 2) {
            navTo(R.id.zigbeeSceneAdd)
        }

    }

    override fun initView() {
        super.initView()
    }

    /**
     * Inflates a fresh copy of nav_scene, changes its start and assigns it, replacing the graph
     * set in initRootView, so the controller shows targetId as the new start.
     */
    private fun navTo(targetId: Int) {
        val host = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val navController = host.navController
        val inflater = navController.navInflater
        val graph = inflater.inflate(R.navigation.nav_scene)
        graph.setStartDestination(targetId)
        navController.graph = graph

    }
}
