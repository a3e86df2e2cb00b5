/*
 * Room DAO for the diseases table. Its reads return LiveData, so observers get fresh results after
 * each write to the table. It also upserts in bulk and clears the table.
 */
package com.alvetor.gyorgytea.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.alvetor.gyorgytea.bo.Disease

@Dao
interface DiseaseDao {
    @Query("SELECT * FROM diseases")
    fun getAll(): LiveData<List<Disease>>

    @Query("SELECT * FROM diseases where id = :diseaseId")
    fun getById(diseaseId: String): LiveData<Disease>


    /**
     * Rows come back sorted by menu_name. Ids missing from the table are skipped, and an empty
     * list matches nothing.
     */
    @Query("SELECT * FROM diseases where id in (:diseaseIdList) order by menu_name")
    fun getByIdList(diseaseIdList: List<String>): LiveData<List<Disease>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDiseases(diseases: List<Disease>)

    @Query("DELETE FROM diseases")
    fun deleteAll()
}
