/*
 * Room DAO for the shops table. It gives the list and single shops as LiveData, plus one blocking
 * lookup by id, a bulk upsert and a clear.
 */
package com.alvetor.gyorgytea.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.alvetor.gyorgytea.bo.Shop

@Dao
interface ShopDao {
    @Query("SELECT * FROM shops")
    fun getAll(): LiveData<List<Shop>>

    /**
     * Same query as getByIdAndObserve, but it runs synchronously, so callers must stay off the
     * main thread.
     */
    @Query("SELECT * FROM shops where id = :shopId")
    fun getById(shopId: String): Shop

    @Query("SELECT * FROM shops where id = :shopId")
    fun getByIdAndObserve(shopId: String): LiveData<Shop>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertShops(shops: List<Shop>)

    @Query("DELETE FROM shops")
    fun deleteAll()
}
