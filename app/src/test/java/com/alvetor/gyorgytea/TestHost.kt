package com.alvetor.gyorgytea

import android.os.Looper
import com.alvetor.gyorgytea.db.AppDatabase
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Idles the main looper, where background work delivers its results, until [until] holds (20 s at most). */
fun idle(until: () -> Boolean = { true }) {
    val deadline = System.currentTimeMillis() + 20000
    while (!until() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** The first column of the first row that [sql] gives on the app's database, or null. */
fun query(sql: String) = AppDatabase.getInstance().openHelper.readableDatabase
        .query(sql).use { if (it.moveToFirst()) it.getString(0) else null }
