package com.lorralix.commonpart.views

import com.contrarywind.adapter.WheelAdapter

/**
 * The items of a WheelView, from a list.
 */
class ArrayWheelAdapter<T>(private val items: List<T>) : WheelAdapter<T> {

    override fun getItemsCount(): Int {
        return items.size
    }

    override fun getItem(index: Int): T {
        return items[index]
    }
}
