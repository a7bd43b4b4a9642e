/*
 * Binds biorhythm point rows with the name, start time, colour temperature and level. The
 * colour-temperature row shows only for values in 2222..6250, and an editable adapter colours the
 * values orange.
 */
package com.lorralix.meribee.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.mqttpub.BiorhythmParams

class PointsAdapter(
    layout: Int,
    data: ArrayList<BiorhythmParams.BiorhythmPoint>,
    val editable: Boolean = false
) : BaseQuickAdapter<BiorhythmParams.BiorhythmPoint, BaseViewHolder>(layout, data) {

    override fun convert(holder: BaseViewHolder, item: BiorhythmParams.BiorhythmPoint) {
        holder.setText(R.id.pointName, item.name)
            .setText(R.id.pointTime, item.startTime)
            .setText(R.id.pointCct, context.getString(R.string.cct_format, item.colorTemperature ?: 0))
            .setText(R.id.pointDim, context.getString(R.string.value_percent, item.level))

        val cct = item.colorTemperature
        // Both ends of the range count: 2222 and 6250 show, while 2221 or null hide. Hidden rows
        // become invisible, so they keep their space.
        if (cct != null && cct in 2222..6250) {
            holder.setVisible(R.id.llPointCct, true)
        } else
            holder.setVisible(R.id.llPointCct, false)

        // Colours are only set, never reset. Because editable is fixed for the adapter's lifetime,
        // its rows never mix the two styles.
        if (editable)
            holder.setTextColorRes(R.id.pointTime, R.color.orange)
                .setTextColorRes(R.id.pointCct, R.color.orange)
                .setTextColorRes(R.id.pointDim, R.color.orange)
    }
}
