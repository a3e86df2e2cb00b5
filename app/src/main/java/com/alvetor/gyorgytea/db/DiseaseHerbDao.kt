/*
 * Room DAO for the diseases_herbs link table, which pairs disease ids with herb ids. Callers can
 * find every link from either side as LiveData.
 */
package com.alvetor.gyorgytea.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.alvetor.gyorgytea.bo.DiseasesHerbals

@Dao
interface DiseaseHerbDao {

    @Query("SELECT * FROM diseases_herbs")
    fun getAll(): LiveData<List<DiseasesHerbals>>

    /**
     * An id with no links gives an empty list rather than null.
     */
    @Query("SELECT * FROM diseases_herbs where disease_id = :diseaseId")
    fun getByDiseaseId(diseaseId: String): LiveData<List<DiseasesHerbals>>

    @Query("SELECT * FROM diseases_herbs where herb_id = :herbId")
    fun getByHerbId(herbId: String): LiveData<List<DiseasesHerbals>>

    /**
     * REPLACE overwrites a row whose primary key already exists instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDiseaseHerbs(diseasesHerbals: List<DiseasesHerbals>)

    @Query("DELETE FROM diseases_herbs")
    fun deleteAll()
}
