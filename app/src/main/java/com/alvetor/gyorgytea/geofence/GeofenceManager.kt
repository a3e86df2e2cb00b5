package com.alvetor.gyorgytea.geofence

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.alvetor.gyorgytea.bl.PrefManager
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices

/**
 * Builds one geofence per location when constructed. start() and stop() register or remove all of
 * them at once through a single shared PendingIntent.
 */
public class GeofenceManager(geoFenceLocationList: List<GeofenceLocation>, private val context: Context) {
    private var geofencingClient: GeofencingClient? = null
    private val geofenceList: MutableList<Geofence> = ArrayList()
    private var geofencePendingIntent: PendingIntent? = null

    companion object {
        /**
         * Used to set an expiration time for a geofence. After this amount of time Location Services stops tracking the geofence.
         * In this app with an unlimited duration: the geofences never expire
         */
        private const val GEOFENCE_EXPIRATION_IN_MILLISECONDS = -1L

        /**
         * Used to set the geofence radius using Location Services.
         */
        private const val GEOFENCE_RADIUS_IN_METERS = 200f
    }

    interface GeofenceLocation {
        val latitude: Double
        val longitude: Double
        val locationID: Int
    }

    /**
     * Rebuilt from geofenceList on every access. INITIAL_TRIGGER_ENTER makes a device that is
     * already inside a fence get an enter event right after registering.
     */
    private val geofencingRequest: GeofencingRequest
        get() {
            val builder = GeofencingRequest.Builder()
            builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            builder.addGeofences(geofenceList)
            return builder.build()
        }

    public fun start() {
        // The status flag is written before registration is requested, and the returned task is
        // not observed.
        PrefManager.getInstance().setGeofenceStatus(true)
        geofencingClient!!.addGeofences(geofencingRequest, getGeofencePendingIntent())
    }

    public fun stop() {
        PrefManager.getInstance().setGeofenceStatus(false)
        // Removing by PendingIntent removes every geofence registered with it. This only matches
        // because getGeofencePendingIntent() hands back the same cached intent.
        geofencingClient!!.removeGeofences(getGeofencePendingIntent())
    }

    private fun initGeoFence(context: Context, geoFenceLocationList: List<GeofenceLocation>) {
        geofencingClient = LocationServices.getGeofencingClient(context)
        for (geofenceLocation in geoFenceLocationList) {
            // The request ID is the locationID as a decimal string, and the service looks the shop
            // up by it. Two locations with the same ID share one request ID, and Play services
            // keeps only the later geofence.
            geofenceList.add(Geofence.Builder().setRequestId("${geofenceLocation.locationID}") // Set the request ID of the geofence. This is a string to identify this geofence.
                    .setCircularRegion(geofenceLocation.latitude, geofenceLocation.longitude, GEOFENCE_RADIUS_IN_METERS) // Set the circular region of this geofence: latitude and longitude
                    .setExpirationDuration(GEOFENCE_EXPIRATION_IN_MILLISECONDS) // Set the expiration duration of the geofence.
                    // With unlimited duration this is the same as Geofence.NEVER_EXPIRE
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT) // Set the transition types of interest. Alerts are only generated for these
                    // transition. We track entry and exit transitions.
                    .build())

        }
    }

    private fun getGeofencePendingIntent(): PendingIntent {
        // Reuse the PendingIntent if we already have it.
        if (geofencePendingIntent != null) {
            return geofencePendingIntent!!
        }
        val intent = Intent(context, ShopGeofenceIntentService::class.java) // We use FLAG_UPDATE_CURRENT so that we get the same pending intent back when calling addGeofences()

        // Request code 0 and the fixed target service make this the same PendingIntent on every
        // call, so add and remove refer to the same registration.
        geofencePendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        return geofencePendingIntent as PendingIntent
    }

    /**
     * Kotlin runs initializers in textual order, so this block must stay below geofenceList.
     * Placed above it, the list would still be null here.
     */
    init {
        initGeoFence(context, geoFenceLocationList)
    }
}
