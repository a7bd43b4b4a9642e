/*
 * Binds one gateway firmware row per OtaBean and chooses which of four panels shows: check, new
 * version, updating or update. The row at position 0 is labelled the primary gateway and hides its
 * ID row, while every later row is a sub gateway. All rows compare against one target version held
 * by the adapter, and setNewVersion replaces it and rebinds every row. The panel comes from
 * gwStatus: "check", "updating", or any other value, which falls back to comparing versions.
 */
package com.lorralix.meribee.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R
import com.lorralix.meribee.rootview.meview.UpdateGwsActivity.OtaBean

class UpdateGwsAdapter(layout: Int, data: ArrayList<OtaBean>, private var newVersion: String) :
    BaseQuickAdapter<OtaBean, BaseViewHolder>(layout, data) {

    override fun convert(holder: BaseViewHolder, item: OtaBean) {
        if (holder.adapterPosition == 0)
        {
            holder.setText(R.id.gwNameType, R.string.primary_gateway)
            holder.setGone(R.id.rlId, true)
        }
        else
        {
            holder.setText(R.id.gwNameType, R.string.sub_gateway_name)
            holder.setVisible(R.id.rlId, true)
        }
        holder.setText(R.id.gwName, item.name)
        holder.setText(R.id.gwId, item.gwId)
        holder.setText(R.id.currentVersion, item.currentVersion)
        // Both version labels are set again on each bind because the up-to-date branch below
        // overwrites them, and a recycled holder would otherwise keep "no update".
        holder.setText(R.id.newVersionText, R.string.new_version)
        holder.setText(R.id.newVersion,newVersion)

        // Every branch sets all four panels, since a recycled holder keeps whatever visibility its
        // previous row left.
        if (item.gwStatus == "check") {
            val rlNewVersion: View = holder.getView(R.id.rlNewVersion)
            rlNewVersion.visibility = View.GONE
            val rlUpdating: View = holder.getView(R.id.rlUpdating)
            rlUpdating.visibility = View.GONE
            val rlCheck: View = holder.getView(R.id.rlCheck)
            rlCheck.visibility = View.VISIBLE
            val rlUpdate = holder.getView<View>(R.id.rlUpdate)
            rlUpdate.visibility = View.GONE
        } else if (item.gwStatus == "updating") {
            val rlNewVersion: View = holder.getView(R.id.rlNewVersion)
            rlNewVersion.visibility = View.GONE
            val rlUpdating: View = holder.getView(R.id.rlUpdating)
            rlUpdating.visibility = View.VISIBLE
            val rlCheck = holder.getView<View>(R.id.rlCheck)
            rlCheck.visibility = View.GONE
            val rlUpdate = holder.getView<View>(R.id.rlUpdate)
            rlUpdate.visibility = View.GONE

            // Values -4 to -1 show the failure text; any other value shows as a percentage, e.g.
            // 45 becomes "45%".
            if (item?.updateProcess == -4 || item?.updateProcess == -3 || item?.updateProcess == -2
                || item?.updateProcess == -1 ) {
                holder.setText(R.id.updateProgress, R.string.update_fail)
            } else {
                holder.setText(R.id.updateProgress, "${item?.updateProcess}%")
                if (item?.updateProcess == 100) {
                    // Writing the target into the item means a later bind outside "updating" finds
                    // equal versions and shows the no-update state.
                    item.currentVersion = newVersion
                    holder.setText(R.id.currentVersion, newVersion)
                }
            }
        } else {
            // Without both versions no comparison can run, so the row shows the check panel, as
            // the "check" status does.
            if (item.currentVersion.isNullOrEmpty() || newVersion.isNullOrEmpty()) {
                val rlCheck: View = holder.getView(R.id.rlCheck)
                rlCheck.visibility = View.VISIBLE
                val rlNewVersion: View = holder.getView(R.id.rlNewVersion)
                rlNewVersion.visibility = View.GONE
                val rlUpdating: View = holder.getView(R.id.rlUpdating)
                rlUpdating.visibility = View.GONE
                val rlUpdate: View = holder.getView(R.id.rlUpdate)
                rlUpdate.visibility = View.GONE
            }
            else { //已检测  对比版本
                // Any string difference counts as an update, e.g. "1.2" against "1.3"; no ordering
                // of versions is compared.
                if (newVersion != item.currentVersion) {
                    holder.getView<View>(R.id.rlCheck).visibility = View.GONE
                    holder.getView<View>(R.id.rlNewVersion).visibility = View.VISIBLE
                    holder.getView<View>(R.id.rlUpdating).visibility = View.GONE
                    holder.getView<View>(R.id.rlUpdate).visibility = View.VISIBLE
                } else {
                    holder.getView<View>(R.id.rlCheck).visibility = View.GONE
                    holder.getView<View>(R.id.rlNewVersion).visibility = View.VISIBLE
                    holder.getView<View>(R.id.rlUpdating).visibility = View.GONE
                    holder.getView<View>(R.id.rlUpdate).visibility = View.GONE
                    holder.setText(R.id.newVersionText,R.string.no_update)
                    holder.setText(R.id.newVersion,"")
                }
            }
        }
    }

    /**
     * Every row's panels depend on this target, so all rows are rebound.
     */
    fun setNewVersion(version: String)
    {
        newVersion = version
        notifyDataSetChanged()
    }
}
