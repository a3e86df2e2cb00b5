/*
 * Room DAO for the programs table: observes programs that have not yet ended, upserts in bulk and
 * clears the table.
 */
package com.alvetor.gyorgytea.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.alvetor.gyorgytea.bo.Program

@Dao
interface ProgramDao {
    /**
     * date('now') gives today's UTC date as YYYY-MM-DD text. Matching rows come back in ascending
     * program_start order.
     */
    @Query("SELECT * FROM programs WHERE program_end >= date('now') ORDER BY program_start")
    fun getAllActive(): LiveData<List<Program>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPrograms(programList: List<Program>)

    @Query("DELETE FROM programs")
    fun deleteAll()
}
