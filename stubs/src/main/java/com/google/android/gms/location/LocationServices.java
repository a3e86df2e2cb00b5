// Stand-in for Google Play services location's LocationServices, not the real library: one
// GeofencingClient per application, so what one caller registers the next one sees.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private static GeofencingClient geofencingClient;

    private LocationServices() {
    }

    public static synchronized GeofencingClient getGeofencingClient(Context context) {
        Context application = context.getApplicationContext();
        if (geofencingClient == null || geofencingClient.getContext() != application) {
            geofencingClient = new GeofencingClient(application);
        }
        return geofencingClient;
    }
}
