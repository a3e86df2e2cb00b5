package com.alvetor.gyorgytea.geofence

import android.app.IntentService
import android.content.Intent
import com.alvetor.gyorgytea.R
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import timber.log.Timber

/**
 * Listener for geofence transition changes.
 *
 *
 * Receives geofence transition events from Location Services in the form of an Intent containing
 * the transition type and geofence id(s) that triggered the transition. Creates a notification
 * as the output.
 */


public abstract class GeofenceTransitionsIntentService : IntentService(GeofenceTransitionsIntentService::class.java.simpleName) {
    /**
     * Handles incoming intents.
     *
     * @param intent sent by Location Services. This Intent is provided to Location
     * Services (inside a PendingIntent) when addGeofences() is called.
     */
    override fun onHandleIntent(intent: Intent?) {
        // The !! makes an intent without a geofencing event throw instead of being skipped.
        val geofencingEvent = GeofencingEvent.fromIntent(intent)
        // On an error the event is only logged and dropped; no notification is sent.
        if (geofencingEvent!!.hasError()) {
            val errorMessage = GeofenceErrorMessages.getErrorString(this, geofencingEvent.errorCode)
            Timber.e(errorMessage)
            return
        }

        // Get the transition type.
        val geofenceTransition = geofencingEvent.geofenceTransition

        // Test that the received transition is of interest.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER || geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            // Send notification and log the transition details.
            val triggeringGeofences = geofencingEvent.triggeringGeofences
            // Only the first triggering geofence is used. If several fences fire in one event, for
            // example overlapping 200 m shop radii, the others get no notification.
            sendNotification(triggeringGeofences[0].requestId, geofenceTransition)
            Timber.i(triggeringGeofences[0].requestId)
        } else {
            // Log the error.
            Timber.e(getString(R.string.geofence_transition_invalid_type))
        }
    }


    /**
     * Posts a notification in the notification bar when a transition is detected.
     */


     abstract fun sendNotification(locationID: String, transitionType: Int)


    /**
     * Maps geofence transition types to their human-readable equivalents.
     *
     * @param transitionType A transition type constant defined in Geofence
     * @return A String indicating the type of transition
     */
    fun getTransitionString(transitionType: Int): String {
        // Used as notification text. Any type other than enter or exit gets the generic string.
        return when (transitionType) {

            Geofence.GEOFENCE_TRANSITION_ENTER -> getString(R.string.geofence_transition_entered)

            Geofence.GEOFENCE_TRANSITION_EXIT -> getString(R.string.geofence_transition_exited)
            else -> getString(R.string.unknown_geofence_transition)
        }
    }
}
