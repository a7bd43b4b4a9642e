/*
 * Hosts the room navigation graph and passes the launching intent's data to its fragments. The
 * layout and graph are set in initRootView. initData then stores the room id and the add flag in
 * an activity-scoped RoomViewModel and, when adding, restarts the graph at the add screen.
 */
package com.lorralix.meribee.rootview.roomview

import androidx.annotation.IdRes
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.lorralix.meribee.BaseActivity
import com.lorralix.meribee.R
import com.lorralix.meribee.databinding.ActivityNavBinding

class RoomActivity : BaseActivity() {


    lateinit var binding: ActivityNavBinding
    lateinit var viewModel: RoomViewModel


    override fun initView() {
        super.initView()
    }

    override fun initRootView() {
        super.initRootView()
        binding = ActivityNavBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The cast throws if nav_host is not a NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val navController = navHostFragment.navController
        navController.setGraph(R.navigation.nav_room)
    }

    override fun initData() {
        super.initData()
        // Scoped to this activity, so fragments that fetch RoomViewModel from the activity get
        // this same instance.
        viewModel = ViewModelProvider(this).get(RoomViewModel::class.java)
        val id = intent.getStringExtra("room")
        // A missing extra counts as adding a room.
        val isAdd = intent.getBooleanExtra("isAdd",true)
        viewModel.groupId.value = id?:""
        viewModel.isAdd.value = isAdd
        if (isAdd)
            navTo(R.id.roomAdd)
    }


    /**
     * Needs the nav host set up by initRootView. It replaces the whole graph, so the given
     * destination becomes the start with nothing to go back to.
     */
    private fun navTo(@IdRes id: Int) {
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
        val navGraph = navController.navInflater.inflate(R.navigation.nav_room)
        navGraph.setStartDestination(id)
        navController.graph = navGraph
    }

}
