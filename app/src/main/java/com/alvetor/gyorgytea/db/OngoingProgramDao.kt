/*
 * Room DAO for the active_programs table. It offers all rows both as a one-shot Single and as
 * observable LiveData. It also gives a blocking read of the rows that have notifications enabled,
 * and it upserts, deletes and toggles notifications one row at a time by id.
 */
package com.alvetor.gyorgytea.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.alvetor.gyorgytea.bo.OngoingProgram
import io.reactivex.Single

@Dao
interface OngoingProgramDao {
    @Query("SELECT * FROM active_programs")
    fun getAll(): Single<List<OngoingProgram>>

    @Query("SELECT * FROM active_programs")
    fun getAllAsLiveData(): LiveData<List<OngoingProgram>>

    @Query("SELECT * FROM active_programs where is_notification_enabled = 1")
    fun getNotifyablePrograms(): List<OngoingProgram>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProgram(ongoingProgram: OngoingProgram)

    @Query("DELETE FROM active_programs WHERE id = :id")
    fun deleteById(id: Int)

    /**
     * The flag is stored as an integer. Pass 1 to enable and 0 to disable, because
     * getNotifyablePrograms keeps only rows where it equals 1.
     */
    @Query("UPDATE active_programs SET is_notification_enabled = :isNotificationEnabled WHERE id = :id")
    fun updateNotification(id: Int, isNotificationEnabled: Int)

    @Query("DELETE FROM active_programs")
    fun deleteAll()
}
