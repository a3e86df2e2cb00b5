// Stand-in for Google Maps' Marker, not the real library: a marker placed on a GoogleMap.
package com.google.android.gms.maps.model;

public final class Marker {
    private final String snippet;

    public Marker(MarkerOptions options) {
        this.snippet = options.getSnippet();
    }

    public String getSnippet() {
        return snippet;
    }
}
