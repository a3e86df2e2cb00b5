/*
 * Room DAO for the rss_items table. It serves items newest first as LiveData, and it also upserts
 * in bulk and clears the table.
 */
package com.alvetor.gyorgytea.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.alvetor.gyorgytea.bo.RssItem

@Dao
interface RssFeedDao {
    @Query("SELECT * FROM rss_items ORDER BY published DESC")
    fun getAll(): LiveData<List<RssItem>>

    /**
     * Emits the item with the latest published value. When the table is empty, the LiveData emits
     * null.
     */
    @Query("SELECT * FROM rss_items ORDER BY published DESC LIMIT 1")
    fun getLastPublished(): LiveData<RssItem>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRssItems(rssItems: List<RssItem>)

    @Query("DELETE FROM rss_items")
    fun deleteAll()
}
