/*
 * Sets up process-wide services when the app starts: Crashlytics collection, a Timber tree that
 * forwards errors to Crashlytics, a static application context, the database, a messaging topic
 * subscription when discount notifications are on, and a sync. The order matters because
 * PrefManager and NotificationManager build their singletons from App.context, so it is assigned
 * before PrefManager is first used below.
 */
package com.alvetor.gyorgytea

import android.app.Application
import android.content.Context
import android.util.Log

import com.alvetor.gyorgytea.bl.PrefManager
import com.alvetor.gyorgytea.bl.SyncDbThread
import com.alvetor.gyorgytea.db.AppDatabase
import com.alvetor.starter.Constants
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging

import timber.log.Timber

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        Timber.plant(CrashlyticsTree())
        context = applicationContext
        AppDatabase.init(this)

        if (PrefManager.getInstance().isDiscountNotificationEnabled) {
            FirebaseMessaging.getInstance().subscribeToTopic(Constants.TOPIC_ALL_DEVICES)
        }

        SyncDbThread().sync()
    }

    companion object {
        /**
         * Set only in onCreate; any read before that throws because the property is lateinit.
         */
        lateinit var context: Context
    }

    class CrashlyticsTree : Timber.Tree() {
        /**
         * Only ERROR-priority logs reach Crashlytics; tag and message become custom keys,
         * overwritten on every call, and a missing throwable is replaced by a new Exception
         * carrying the message so a non-fatal is still recorded.
         */
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            if (priority != Log.ERROR) {
                return
            }

            val crashlytics = FirebaseCrashlytics.getInstance()
            if (tag != null) {
                crashlytics.setCustomKey(
                    CRASHLYTICS_KEY_TAG,
                    tag
                )
            }
            crashlytics.setCustomKey(
                CRASHLYTICS_KEY_MESSAGE,
                message
            )

            crashlytics.recordException(t ?: Exception(message))
        }

        companion object {
            private const val CRASHLYTICS_KEY_MESSAGE = "message"
            private const val CRASHLYTICS_KEY_TAG = "tag"
        }
    }
}
