/*
 * Reads and writes each device's stored Tsl in the TslPack table. The public insertTsl and
 * updateTsl wrap a TslBean's deviceId and tsl in a TslPack first. An insert replaces any row that
 * has the same deviceId.
 */
package com.lorralix.meribee.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.lorralix.meribee.bean.TslBean

/**
 * Plain (non-suspend) calls: the database allows main-thread queries, and MqttListenerImp calls
 * them from plain functions.
 */
@Dao
abstract class TslDao {
    @Query("SELECT * FROM TslPack")
    abstract fun getAllTsl(): List<TslPack>

    fun insertTsl(tslBean: TslBean) = insert(TslPack(tslBean.deviceId, tslBean.tsl))

    /**
     * Changes only an existing row; when no row has that deviceId, nothing is written.
     */
    fun updateTsl(tslBean: TslBean) = update(TslPack(tslBean.deviceId, tslBean.tsl))

    @Query("DELETE FROM TslPack WHERE deviceId = :deviceId")
    abstract fun deleteTsl(deviceId: String?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insert(tslPack: TslPack)

    @Update
    protected abstract fun update(tslPack: TslPack)
}
