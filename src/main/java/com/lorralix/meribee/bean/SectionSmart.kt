/*
 * Wraps a smart item of any type as a sectioned-list row, grouped by smartType.
 */
package com.lorralix.meribee.bean

import com.chad.library.adapter.base.entity.SectionEntity

data class SectionSmart<T>(var smart: T?=null,
                           var name: String = "",
                           var isSelect: Boolean = false,
                           var size: Int = 0,
                           val smartType:Int=0,
                           override val isHeader: Boolean = false) : SectionEntity {

    /**
     * Group codes for smartType: trigger 0, condition 1, action 2; the constructor default of 0
     * means trigger.
     */
    companion object {
        /**
         * Smart,按Type分组,一共三类：0 触发条件、1 条件、2 动作
         */
        val smartType_trigger: Int = 0
        val smartType_condition: Int = 1
        val smartType_action: Int = 2
    }

}
