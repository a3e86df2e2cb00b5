// Stand-in for Google Maps' GoogleMap, not the real library: no map is drawn. Each marker is one
// tappable entry (its snippet and position) in a vertical list; tapping an entry shows the marker's
// info window under it, and tapping the info window calls the info-window click listener.
package com.google.android.gms.maps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
    private final LinearLayout entries;
    private final UiSettings uiSettings = new UiSettings();
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private View infoWindow;

    GoogleMap(LinearLayout entries) {
        this.entries = entries;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    /** Nothing is drawn, so there is no camera to move. */
    public void animateCamera(CameraUpdate update) {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        TextView entry = new TextView(entries.getContext());
        LatLng position = options.getPosition();
        entry.setText(options.getSnippet() + " (" + position.latitude + ", " + position.longitude + ")");
        if (options.getIcon() != null) {
            entry.setCompoundDrawablesWithIntrinsicBounds(options.getIcon().getResourceId(), 0, 0, 0);
        }
        entry.setTag(marker);
        entry.setOnClickListener(v -> showInfoWindow(marker, entry));
        entries.addView(entry);
        return marker;
    }

    /** The adapter's info window first, then its contents; without either, the snippet. */
    private void showInfoWindow(Marker marker, View entry) {
        if (infoWindow != null) {
            entries.removeView(infoWindow);
        }
        View view = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (view == null && infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoContents(marker);
        }
        if (view == null) {
            TextView text = new TextView(entries.getContext());
            text.setText(marker.getSnippet());
            view = text;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setOnClickListener(v -> {
            if (onInfoWindowClickListener != null) {
                onInfoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        entries.addView(view, entries.indexOfChild(entry) + 1);
        infoWindow = view;
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }
}
