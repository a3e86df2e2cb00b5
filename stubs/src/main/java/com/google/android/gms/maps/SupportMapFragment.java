// Stand-in for Google Maps' SupportMapFragment, not the real library: its view is a scrolling
// list in which the GoogleMap shows its markers; getMapAsync calls back on the main thread once
// that view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> callbacks = new ArrayList<>();
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout entries = new LinearLayout(inflater.getContext());
        entries.setOrientation(LinearLayout.VERTICAL);
        ScrollView view = new ScrollView(inflater.getContext());
        view.addView(entries);
        map = new GoogleMap(entries);
        deliverMap();
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callbacks.add(callback);
        deliverMap();
    }

    private void deliverMap() {
        if (map == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            while (!callbacks.isEmpty()) {
                callbacks.remove(0).onMapReady(map);
            }
        });
    }
}
