/*
 * Room DAO for the calendar table: reads all rows once as an RxJava Single, looks one row up by
 * its date string, upserts in bulk and clears the table.
 */
package com.alvetor.gyorgytea.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.alvetor.gyorgytea.bo.Calendar
import io.reactivex.Single

@Dao
interface CalendarDao {
    @Query("SELECT * FROM calendar")
    fun getAll(): Single<List<Calendar>>

    /**
     * This call is blocking and has no wrapper, so it must run off the main thread, because Room
     * throws when it is called there.
     */
    @Query("SELECT * FROM calendar WHERE date = :date LIMIT 1")
    fun getByDate(date: String): Calendar

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCalendar(calendarList: List<Calendar>)

    @Query("DELETE FROM calendar")
    fun deleteAll()
}
