/*
 * Serves a fixed fragment list to ViewPager2: the page count is the list size, and each position
 * returns the list's already built fragment.
 */
package com.lorralix.meribee.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 *@Description: ViewPager展示的fragments  适配器
 */
class ViewPagerAdapter(val fragments: ArrayList<Fragment>, activity: Fragment) :
    FragmentStateAdapter(activity) {
    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
