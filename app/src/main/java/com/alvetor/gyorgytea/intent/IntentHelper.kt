/*
 * Reports whether at least one activity on the device resolves the given intent, counting only
 * activities that accept the default category.
 */
package com.alvetor.gyorgytea.intent

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

object IntentHelper {

    fun isAvailable(ctx: Context, intent: Intent): Boolean {
        val packageManager = ctx.packageManager
        val list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY)
        return list.size > 0
    }

}
