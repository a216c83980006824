/*
 * Holds four fixed latitude and longitude pairs in degrees; LatLng is immutable, so these shared
 * constants cannot be altered.
 */
package constants;

import com.google.android.gms.maps.model.LatLng;

/**
 * Centres of the four mission routes' maps.
 */
public class MapCoordinates {

    public static final LatLng MISSION_1_CENTER = new LatLng(36.8, 32.5);

    public static final LatLng MISSION_2_CENTER = new LatLng(38.5, 28.5);

    public static final LatLng MISSION_3_CENTER = new LatLng(36.0, 30.5);

    public static final LatLng MISSION_4_CENTER = new LatLng(36.5, 24.0);
}
