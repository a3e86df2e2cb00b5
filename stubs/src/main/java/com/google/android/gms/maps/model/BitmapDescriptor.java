// Stand-in for Google Maps' BitmapDescriptor, not the real library: it keeps the drawable
// resource id of a marker image.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** Stand-in only: the drawable resource the image comes from. */
    public int getResourceId() {
        return resourceId;
    }
}
