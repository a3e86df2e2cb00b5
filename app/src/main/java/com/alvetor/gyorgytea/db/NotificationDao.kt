/*
 * Room DAO for the notification table: upserts one row, deletes by id or deletes all, and reads
 * all rows in a blocking call.
 */
package com.alvetor.gyorgytea.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.alvetor.gyorgytea.bo.Notification

@Dao
interface NotificationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(notification: Notification)

    @Query("DELETE FROM notification")
    fun deleteAll()

    @Query("DELETE FROM notification WHERE id = :id")
    fun delete(id: Int)

    /**
     * This is exposed as a property getter. Each access runs the query again on the calling
     * thread.
     */
    @get:Query("SELECT * FROM notification")
    val all: List<Notification>
}
