package com.alvetor.gyorgytea.geofence

import android.content.Context
import com.alvetor.gyorgytea.R
import com.google.android.gms.location.GeofenceStatusCodes

/**
 * Contains error handling methods that can be used for logging or debugging.
 */
object GeofenceErrorMessages {
    /**
     * Returns the error string for a geofencing error code.
     */
    fun getErrorString(context: Context, errorCode: Int): String {
        val mResources = context.resources
        // Only three status codes have their own text; any other code, including new ones, falls
        // to the generic message, so no code is left without a string.
        return when (errorCode) {
            GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE -> mResources.getString(R.string.geofence_not_available)
            GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES -> mResources.getString(R.string.geofence_too_many_geofences)
            GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS -> mResources.getString(R.string.geofence_too_many_pending_intents)
            else -> mResources.getString(R.string.unknown_geofence_error)
        }
    }
}
