/*
 * Turns a group of sockets on or off. initData reads groupId from arguments, empty if missing, and
 * initView hides the header's done button, titles the screen and wires the two buttons. Each press
 * sends one command, built by GroupServiceUtils for groupId, through MyConfig.messageSend.
 */
package com.lorralix.meribee.rootview.roomview

import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.findNavController
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.databinding.FragmentGroupSocketControlBinding
import com.lorralix.meribee.gone
import com.lorralix.meribee.utils.GroupServiceUtils

open class GroupSocketFragment : BaseFragment() {

    lateinit var binding: FragmentGroupSocketControlBinding

    var isUpdate:Boolean = false

    var groupId: String = ""

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentGroupSocketControlBinding.inflate(inflater)
        return binding.root
    }

    override fun initData() {
        super.initData()
        // Must run before the buttons are pressed, or commands carry an empty id.
        groupId = arguments?.getString("groupId")?:""
    }

    override fun initView() {
        super.initView()
        binding.headView.done.gone()
        binding.headView.title.setText(getString(R.string.socket))
        initToolbar(binding.headView.toolBar)
        binding.groupOn.setOnClickListener { doOn(it) }
        binding.groupOff.setOnClickListener { doOff(it) }
    }

    private fun doOff(it: View) {
        // No interval is used, since an on or off press is a single command.
        MyConfig.messageSend.setGroupService(GroupServiceUtils.groupOffService(groupId))
    }

    private fun doOn(it: View) {
        MyConfig.messageSend.setGroupService(GroupServiceUtils.groupOnService(groupId))
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onNavigationOnClick(view: View){
        // The toolbar's back arrow pops this fragment off the navigation stack.
        findNavController().navigateUp()
    }
}
