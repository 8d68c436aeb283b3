// Stand-in for Google Maps' SupportMapFragment: its view is a scrolling list of the map's markers.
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

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout markers = new LinearLayout(inflater.getContext());
        markers.setOrientation(LinearLayout.VERTICAL);
        map = new GoogleMap(markers);
        ScrollView view = new ScrollView(inflater.getContext());
        view.addView(markers);
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // Posts at once, unlike Google Maps, which waits until ready; before onCreateView it
        // passes null.
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
