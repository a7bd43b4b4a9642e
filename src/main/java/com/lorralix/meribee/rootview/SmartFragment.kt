/*
 * Shows three tabbed pages for scenes, repeaters and automation in a ViewPager tied to a
 * TabLayout, plus an add button that opens a type picker and launches SmartActivity in add mode.
 * initView calls lazy(), which builds the adapter, attaches the mediator, restyles the tab views,
 * selects the tab at currentIndex and keeps currentIndex in step with later selections. An add
 * choice also sets currentIndex, so that tab is selected the next time lazy() runs.
 */
package com.lorralix.meribee.rootview

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lorralix.commonpart.dialogFragments.OneChooseDialog
import com.lorralix.commonpart.utils.LogUtils
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.ViewPagerAdapter
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.SmartType
import com.lorralix.meribee.databinding.FragmentSmartBinding
import com.lorralix.meribee.rootview.smartview.SmartActivity
import com.lorralix.meribee.utils.ToastUtil
import com.lorralix.meribee.views.AddSmartDialog

class SmartFragment : BaseFragment() {
    lateinit var binding: FragmentSmartBinding
    /**
     * Tab to show: 0 scenes, 1 repeaters, 2 automation; lazy() reads it to pick the starting tab,
     * and both tab selection and add choices write it.
     */
    var currentIndex = 0
    /**
     * Each add press builds a new dialog and stores it here before its listener is set and it is
     * shown.
     */
    var itemDialog: AddSmartDialog? = null
    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentSmartBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initCreate() {
        super.initCreate()
    }

    override fun initView() {
        super.initView()
        LogUtils.print("smart init")
        lazy()
    }

    private fun lazy() {
        binding.viewPager.let {
            it.adapter = ViewPagerAdapter(
                arrayListOf(
                    ScenesFragment(),
                    RepeatersFragment(),
                    AutoFragment()
                ), this
            )
        }
        val list = arrayListOf(
            getString(R.string.scenes),
            getString(R.string.repeaters),
            getString(R.string.automation)
        )
        // The mediator creates one tab per adapter page, so list must keep the same order as the
        // three fragments; attach() has to run before reflex and getTabAt, which both need the
        // tabs to exist.
        TabLayoutMediator(binding.tab, binding.viewPager) { tab, position ->
            tab.text = list[position]
            tab.view.setOnLongClickListener {
                // 拦截长按
                true
            }
        }.attach()
        reflex(binding.tab)
        LogUtils.print("smart lazy $currentIndex")
        // This selection happens before the listener is added, so it does not pass through
        // onTabSelected; the !! holds only while currentIndex is 0 to 2.
        binding.tab.getTabAt(currentIndex)!!.select()
        binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to the layout's selected position.
                currentIndex = tab?.position ?: binding.tab.selectedTabPosition
                LogUtils.print("currentIndex =$currentIndex")
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        binding.add.setOnClickListener {
            doAdd()
        }
    }

    /**
     * If there is no connection, no gateway connection or no user permission, this returns
     * silently and no dialog is shown.
     */
    private fun doAdd() {
        if(!MyConfig.isConnect)
            return
        if (!MyConfig.isGwConnect) {
            return
        }
        if (!ToastUtil.checkUserPermission()) {
            return
        }
        doAddSmart()
    }

    override fun onResume() {
        super.onResume()
        LogUtils.print("smart onResume $currentIndex")
    }

    /**
     * Walks the tab strip's children, making each tab view only as wide as its content with a
     * transparent background; tabs added after this call keep their default look.
     */
    fun reflex(tabLayout: TabLayout) {
        // 第一个子View是承载各个tab的LinearLayout
        val ll_tab: LinearLayout = tabLayout.getChildAt(0) as LinearLayout
        for (i in 0 until ll_tab.childCount) {
            val child: View = ll_tab.getChildAt(i)
            child.layoutParams.width =
                ViewGroup.LayoutParams.WRAP_CONTENT
            child.setBackgroundColor(resources.getColor(R.color.transparent, null))
        }
    }

    private fun doAddSmart() {
        val list = ArrayList<SmartType>()
        list.add(SmartType(getString(R.string.scene), getString(R.string.scene_desc)))
        list.add(SmartType(getString(R.string.repeater), getString(R.string.repeater_desc)))
        list.add(SmartType(getString(R.string.automation), getString(R.string.automation_desc)))
        itemDialog = AddSmartDialog(
            context,
            list, ""
        )
        itemDialog?.let {
            it.setListener(object : AddSmartDialog.ItemDialogListener {
                override fun onItemClick(position: Int, item: String) {
                    showProgress()
                    // Dialog positions map to different type extras: 0 sends type 2, 1 sends type
                    // 0 and 2 sends type 1, while currentIndex is set to the matching tab.
                    when(position){
                        0->{
                            (binding.viewPager.adapter as ViewPagerAdapter).let {
                                // 最多20个scene
                                if ((it.fragments[0] as ScenesFragment).scenes.size >= 20) {
                                    OneChooseDialog(getString(R.string.most_20_scenes), getString(R.string.ok)).show(parentFragmentManager, "")
                                    return
                                }
                            }
                            val intent = Intent(context, SmartActivity::class.java)
                            intent.putExtra("isAdd", true)
                            intent.putExtra("type", 2)
                            startActivity(intent)
                            currentIndex = 0
                        }
                        1->{
                            val intent = Intent(context, SmartActivity::class.java)
                            intent.putExtra("isAdd", true)
                            intent.putExtra("type", 0)
                            startActivity(intent)
                            currentIndex = 1
                        }
                        2->{
                            val intent = Intent(context, SmartActivity::class.java)
                            intent.putExtra("isAdd", true)
                            intent.putExtra("type", 1)
                            startActivity(intent)
                            currentIndex = 2
                        }
                    }
                }
            })

            itemDialog?.show()
        }
    }
}
