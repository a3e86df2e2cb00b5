/*
 * Declares the app's Room database of ten entity tables at schema version 30 and exposes ten DAO
 * accessors. It registers the four type converters that store dates, opening lists and program
 * herb data as columns. init must run before getInstance, which returns the one shared instance
 * held in the companion.
 */
package com.alvetor.gyorgytea.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.alvetor.gyorgytea.bo.Calendar
import com.alvetor.gyorgytea.bo.Disease
import com.alvetor.gyorgytea.bo.DiseasesHerbals
import com.alvetor.gyorgytea.bo.Event
import com.alvetor.gyorgytea.bo.Herb
import com.alvetor.gyorgytea.bo.Notification
import com.alvetor.gyorgytea.bo.OngoingProgram
import com.alvetor.gyorgytea.bo.Program
import com.alvetor.gyorgytea.bo.RssItem
import com.alvetor.gyorgytea.bo.Shop

/**
 * No migrations are added to the builder, so a change of version makes Room drop and recreate the
 * tables, and the stored rows are lost.
 */
@Database(entities = [Herb::class, Disease::class, DiseasesHerbals::class, Shop::class, RssItem::class, Program::class, Calendar::class, OngoingProgram::class, Notification::class, Event::class], version = 30)
@TypeConverters(OpeningConverter::class, DateConverter::class, ProgramHerbConverter::class, SpecialOpeningConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun herbDao(): HerbDao
    abstract fun diseaseDao(): DiseaseDao
    abstract fun diseaseHerbsDao(): DiseaseHerbDao
    abstract fun shopDao(): ShopDao
    abstract fun rssFeedDao(): RssFeedDao
    abstract fun programDao(): ProgramDao
    abstract fun calendarDao(): CalendarDao
    abstract fun ongoingProgramDao(): OngoingProgramDao
    abstract fun notificationDao(): NotificationDao
    abstract fun eventDao(): EventDao

    companion object {
        /**
         * Only init sets this. Reading it through getInstance before init throws
         * UninitializedPropertyAccessException.
         */
        internal lateinit var instance: AppDatabase

        /**
         * Builds a database file named gyorgytea. Calling it again replaces the shared instance
         * with a newly built one.
         */
        fun init(context: Context) {
            instance = Room.databaseBuilder(context, AppDatabase::class.java, "gyorgytea")
                .fallbackToDestructiveMigration()
                .build()
        }

        fun getInstance(): AppDatabase {
            return instance
        }
    }
}
