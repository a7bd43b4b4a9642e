package com.lorralix.meribee.db

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.lorralix.meribee.bean.Tsl

/**
 * One row per device: the Tsl's fields are stored as columns beside deviceId, its lists as JSON
 * text through the converters.
 */
@Entity
data class TslPack(
    @PrimaryKey
    val deviceId: String,
    @Embedded
    val tsl: Tsl
)
