/*
 * Room DAO for the events table: reads all rows once as a Single, upserts in bulk with REPLACE
 * when keys clash, and clears the table.
 */
package com.alvetor.gyorgytea.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.alvetor.gyorgytea.bo.Event
import io.reactivex.Single

@Dao
interface EventDao {
    @Query("SELECT * FROM events")
    fun getAll(): Single<List<Event>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEvents(eventList: List<Event>)

    @Query("DELETE FROM events")
    fun deleteAll()
}
