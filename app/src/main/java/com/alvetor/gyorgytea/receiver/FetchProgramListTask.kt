/*
 * Posts a reminder for each ongoing program that has herbs listed for today. In the background it
 * loads the programs the DAO returns as notifiable. On the main thread it gets the day difference
 * between now and each program's start date from TimeUtil, and uses that number to look up the
 * program's herbByPosition. When the entry found is non-empty, it shows a notification and logs an
 * analytics event. The context is held weakly, and a collected context skips everything.
 */
package com.alvetor.gyorgytea.receiver

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.AsyncTask
import android.text.TextUtils

import androidx.core.app.NotificationCompat

import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.analytics.AnalyticsConstants
import com.alvetor.gyorgytea.analytics.FirebaseAnalyticsClient
import com.alvetor.gyorgytea.bo.OngoingProgram
import com.alvetor.gyorgytea.db.AppDatabase
import com.alvetor.gyorgytea.ui.calendar.TimeUtil
import com.alvetor.gyorgytea.ui.main.MainActivity

import java.lang.ref.WeakReference
import java.text.ParseException
import java.util.Date

import timber.log.Timber

class FetchProgramListTask(
        private val channelId: String,
        context: Context
) : AsyncTask<Void, Void, List<OngoingProgram>>() {

    private val contextRef: WeakReference<Context> = WeakReference(context)

    override fun doInBackground(vararg voids: Void?): List<OngoingProgram>? {
        return AppDatabase.getInstance().ongoingProgramDao().getNotifyablePrograms()
    }

    override fun onPostExecute(programList: List<OngoingProgram>?) {
        val context = contextRef.get()
        // An empty list passes this check and simply loops zero times.
        if (programList == null || context == null) {
            Timber.d("Not showing program notifications")
            return
        }

        val now = Date()

        for (program in programList) {
            try {
                val dayDiff = TimeUtil.getDayDifference(now, program.getStartDateAsDate()).toInt()
                // The non-null assertion requires every notifiable program to have herbByPosition
                // set; a null here throws NullPointerException, which the ParseException catch
                // below does not handle.
                val herbByPosition = program.herbByPosition!!
                val herbs = herbByPosition[dayDiff]
                // TextUtils.isEmpty treats null and "" alike, so days without an entry produce no
                // notification.
                if (!TextUtils.isEmpty(herbs)) {
                    showNotification(context, herbs, program)
                }

            } catch (e: ParseException) {
                // The catch sits inside the loop, so a program whose start date fails to parse is
                // logged and skipped while the rest are still processed.
                Timber.e(e)
            }
        }


    }

    private fun showNotification(context: Context,
                                 herbs: String?,
                                 program: OngoingProgram) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val mainActivityIntent = Intent(context, MainActivity::class.java)
        mainActivityIntent.putExtra(ProgramAlarmReceiver.EXTRA_PROGRAM_NOTIFICATION, "")
        mainActivityIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // Every program notification shares this request code and an identical intent, so they all
        // resolve to the same PendingIntent opening MainActivity.
        val pendingIntent = PendingIntent.getActivity(context, ProgramAlarmReceiver.REQUEST_CODE,
                mainActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        val builder = NotificationCompat.Builder(context, channelId)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_notification)
                .setTicker(context.getString(R.string.app_name))
                .setContentTitle(context.getString(R.string.daily_tea_notification_title))
                .setContentText(context.getString(R.string.daily_tea_notification_message, herbs))
                .setStyle(NotificationCompat.BigTextStyle().bigText(
                        context.getString(R.string.daily_tea_notification_message, herbs)))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

        // The tag is the program id and the id is the shared REQUEST_CODE. For example, program 7
        // posts under tag "7" and id 337, so each program has its own slot and a later alarm
        // replaces only that program's earlier notification.
        notificationManager.notify(program.id.toString(), ProgramAlarmReceiver.REQUEST_CODE, builder.build())
        log(context, program)
    }

    /**
     * The program title is logged under the cure key, with an empty string when it is null.
     */
    private fun log(context: Context, program: OngoingProgram) {
        val client = FirebaseAnalyticsClient(context)
        client.logEvent(
                AnalyticsConstants.Notification.PROGRAM,
                mapOf(Pair(AnalyticsConstants.Programs.CURE, program.title ?: ""))
        )
    }
}
