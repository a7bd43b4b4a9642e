/*
 * Hosts the energy screens by loading the nav_ennergy graph into the nav_host container. It copies
 * the launching intent's "currentType" and "currentId" extras into an activity-scoped
 * EnergyViewModel, where fragments of that graph can read them.
 */
package com.lorralix.meribee.rootview.energyview

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.lorralix.meribee.BaseActivity
import com.lorralix.meribee.R
import com.lorralix.meribee.databinding.ActivityNavBinding

class EnergyActivity : BaseActivity() {
    lateinit var binding: ActivityNavBinding
    lateinit var viewModel: EnergyViewModel
    override fun initRootView() {
        super.initRootView()
        binding = ActivityNavBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        navHost.navController.setGraph(R.navigation.nav_ennergy)
    }

    override fun initData() {
        super.initData()
        // A missing type extra falls back to 0, while a missing id leaves the LiveData value null.
        val type = intent.getIntExtra("currentType", 0);
        val id = intent.getStringExtra("currentId")
        viewModel = ViewModelProvider(this).get(EnergyViewModel::class.java)
        viewModel.type.value = type
        viewModel.id.value = id
    }

    /**
     * Replaces the current graph with one inflated from nav_device, whose start destination is the
     * given id.
     */
    private fun navTo(id: Int) {
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val navController = navHost.navController
        val navInflater = navController.navInflater
        val navGraph = navInflater.inflate(R.navigation.nav_device)
        navGraph.setStartDestination(id)
        navController.graph = navGraph

    }

    override fun initView() {
        super.initView()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        println("device on back")
    }
}
