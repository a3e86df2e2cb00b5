/*
 * Room DAO for the herbs table. It returns LiveData that emits again whenever the table changes,
 * and it also upserts in bulk and clears the table.
 */
package com.alvetor.gyorgytea.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.alvetor.gyorgytea.bo.Herb

@Dao
interface HerbDao {
    @Query("SELECT * FROM herbs")
    fun getAll(): LiveData<List<Herb>>

    @Query("SELECT * FROM herbs where id = :herbId")
    fun getById(herbId: String): LiveData<Herb>

    /**
     * This query has no ORDER BY, unlike DiseaseDao.getByIdList, so rows come back in whatever
     * order SQLite returns them.
     */
    @Query("SELECT * FROM herbs where id in (:herbIdList)")
    fun getByIdList(herbIdList: List<String>): LiveData<List<Herb>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHerbs(herbs: List<Herb>)

    @Query("DELETE FROM herbs")
    fun deleteAll()
}
