/*
 * Downloads the RSS feed on a background thread with a blocking call and replaces the cached feed
 * rows in the local database. A response without a body or a failed request leaves the existing
 * cache untouched.
 */
package com.alvetor.gyorgytea.ui.start

import android.os.AsyncTask
import com.alvetor.gyorgytea.bl.ServerManager
import com.alvetor.gyorgytea.db.AppDatabase
import java.io.IOException
import timber.log.Timber

class UpdateRssFeedTask : AsyncTask<Void, Void, Void>() {

    override fun doInBackground(vararg voids: Void): Void? {
        try {
            val response = ServerManager.instance.webpageApi.getRssFeed().execute()
            if (response.body() != null) {
                val rssItemEntityList = response.body()!!.getItems(10)
                // Old rows are deleted before the insert, so the table holds only the latest
                // batch.
                AppDatabase.getInstance().rssFeedDao().deleteAll()
                AppDatabase.getInstance().rssFeedDao().insertRssItems(rssItemEntityList)
            }
        } catch (e: IOException) {
            // Network failures are only logged; the task still returns normally.
            Timber.e(e)
        }

        return null
    }
}
