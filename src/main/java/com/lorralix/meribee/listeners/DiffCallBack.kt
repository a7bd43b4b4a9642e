/*
 * Tells DiffUtil how two device lists differ: rows are the same item when their deviceID matches,
 * and a matched row is unchanged only while its online flag is equal in both lists.
 */
package com.lorralix.meribee.listeners

import androidx.recyclerview.widget.DiffUtil

import com.lorralix.meribee.bean.mqttsub.Device

class DiffCallBack(
    val oldData: ArrayList<Device>,
    val newData: ArrayList<Device>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldData.size

    override fun getNewListSize() = newData.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldData[oldItemPosition].deviceID == newData[newItemPosition].deviceID

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldName = oldData[oldItemPosition].deviceID
        val newName = newData[newItemPosition].deviceID

        val oldStatus = oldData[oldItemPosition].online
        val newStatus = newData[newItemPosition].online
        // Only a change in online makes DiffUtil rebind a matched row; other fields are not
        // compared here.
        if (oldStatus != newStatus) {
            return false
        }
        return true
    }
}
