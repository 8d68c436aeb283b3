// Stand-in for Google Maps' GoogleMap: a plain renderer that lists each marker (icon and title) as a row of the
// map fragment's view (its position as the row's tag); tapping a row stands for tapping the marker's info window.
package com.google.android.gms.maps;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final LinearLayout markers;
    private OnInfoWindowClickListener infoWindowClickListener;

    GoogleMap(LinearLayout markers) {
        this.markers = markers;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker();
        TextView row = new TextView(markers.getContext());
        row.setText(options.getTitle());
        row.setTag(options.getPosition());
        row.setCompoundDrawablesWithIntrinsicBounds(options.getIcon().getResourceId(), 0, 0, 0);
        row.setOnClickListener(v -> {
            if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
        });
        markers.addView(row);
        return marker;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /** The camera's target is kept as the tag of the marker list. */
    public void moveCamera(CameraUpdate update) {
        markers.setTag(update.target);
    }
}
