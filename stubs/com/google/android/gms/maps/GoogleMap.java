package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps (the served SDK never becomes ready without the Google Play services
 * app): a map that draws nothing and keeps what the screen gives it, its type, camera, markers
 * and polylines.
 */
public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
    private int mapType;
    private CameraUpdate camera;

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getMapType() {
        return mapType;
    }

    /**
     * The camera takes the update at once here, whereas the SDK's map animates towards it.
     */
    public void animateCamera(CameraUpdate update) {
        camera = update;
    }

    /** Where the camera was last moved, or null. */
    public com.google.android.gms.maps.model.LatLng getCameraTarget() {
        return camera == null ? null : camera.target;
    }

    public float getCameraZoom() {
        return camera == null ? 0 : camera.zoom;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    /**
     * Returns nothing here, whereas the SDK returns the added Polyline.
     */
    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }

    public List<PolylineOptions> getPolylines() {
        return polylines;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }
}
