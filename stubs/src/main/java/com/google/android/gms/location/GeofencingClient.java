// Stand-in for Google Play services location's GeofencingClient, not the real library: it keeps
// the registered geofences, is told the device's position through setLocation, works out enter and
// exit against each fence's circle and sends the fence's PendingIntent with an intent that
// GeofencingEvent.fromIntent reads.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeofencingClient {
    private static final String TAG = "GeofencingClient";

    private final Context context;
    private final List<Registration> registrations = new ArrayList<>();
    private boolean hasLocation;
    private double latitude;
    private double longitude;

    GeofencingClient(Context context) {
        this.context = context;
    }

    Context getContext() {
        return context;
    }

    /** A fence with the request id of one already registered replaces it. */
    public synchronized void addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        ArrayList<String> entered = new ArrayList<>();
        for (Geofence geofence : request.getGeofences()) {
            registrations.removeIf(r -> r.geofence.getRequestId().equals(geofence.getRequestId()));
            Registration registration = new Registration(geofence, pendingIntent);
            registrations.add(registration);
            registration.inside = isInside(geofence);
            if (registration.inside && (request.getInitialTrigger() & GeofencingRequest.INITIAL_TRIGGER_ENTER) != 0
                    && (geofence.getTransitionTypes() & Geofence.GEOFENCE_TRANSITION_ENTER) != 0) {
                entered.add(geofence.getRequestId());
            }
        }
        if (!entered.isEmpty()) {
            send(pendingIntent, Geofence.GEOFENCE_TRANSITION_ENTER, entered);
        }
    }

    /** Removes every geofence registered with this PendingIntent. */
    public synchronized void removeGeofences(PendingIntent pendingIntent) {
        registrations.removeIf(r -> r.pendingIntent.equals(pendingIntent));
    }

    /** Stand-in only (for tests and runs): the geofences registered now. */
    public synchronized List<Geofence> getRegisteredGeofences() {
        List<Geofence> geofences = new ArrayList<>();
        for (Registration registration : registrations) {
            geofences.add(registration.geofence);
        }
        return geofences;
    }

    /**
     * Stand-in only (for tests and runs): the device is now at this position. Each fence whose
     * inside/outside state changes sends its PendingIntent, one intent per PendingIntent and
     * transition, if the fence reports that transition.
     */
    public synchronized void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        hasLocation = true;
        long now = SystemClock.elapsedRealtime();
        registrations.removeIf(r -> r.expiresAt <= now);
        Map<PendingIntent, ArrayList<String>> entered = new LinkedHashMap<>();
        Map<PendingIntent, ArrayList<String>> exited = new LinkedHashMap<>();
        for (Registration registration : registrations) {
            boolean inside = isInside(registration.geofence);
            if (inside == registration.inside) {
                continue;
            }
            registration.inside = inside;
            int transition = inside ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
            if ((registration.geofence.getTransitionTypes() & transition) != 0) {
                (inside ? entered : exited).computeIfAbsent(registration.pendingIntent, k -> new ArrayList<>())
                        .add(registration.geofence.getRequestId());
            }
        }
        for (Map.Entry<PendingIntent, ArrayList<String>> entry : exited.entrySet()) {
            send(entry.getKey(), Geofence.GEOFENCE_TRANSITION_EXIT, entry.getValue());
        }
        for (Map.Entry<PendingIntent, ArrayList<String>> entry : entered.entrySet()) {
            send(entry.getKey(), Geofence.GEOFENCE_TRANSITION_ENTER, entry.getValue());
        }
    }

    private boolean isInside(Geofence geofence) {
        if (!hasLocation) {
            return false;
        }
        float[] distance = new float[1];
        Location.distanceBetween(latitude, longitude, geofence.getLatitude(), geofence.getLongitude(), distance);
        return distance[0] <= geofence.getRadius();
    }

    private void send(PendingIntent pendingIntent, int transition, ArrayList<String> requestIds) {
        Intent intent = new Intent();
        intent.putExtra(GeofencingEvent.EXTRA_TRANSITION, transition);
        intent.putStringArrayListExtra(GeofencingEvent.EXTRA_REQUEST_IDS, requestIds);
        try {
            pendingIntent.send(context, 0, intent);
        } catch (PendingIntent.CanceledException e) {
            Log.w(TAG, "geofence PendingIntent was cancelled", e);
        }
    }

    private static final class Registration {
        final Geofence geofence;
        final PendingIntent pendingIntent;
        final long expiresAt;
        boolean inside;

        Registration(Geofence geofence, PendingIntent pendingIntent) {
            this.geofence = geofence;
            this.pendingIntent = pendingIntent;
            long duration = geofence.getExpirationDuration();
            expiresAt = duration < 0 ? Long.MAX_VALUE : SystemClock.elapsedRealtime() + duration;
        }
    }
}
