// Stand-in for Google Maps' OnMapReadyCallback (com.google.android.gms.maps), the renderer not being available here.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
