/*
 * Drives MissionMapsActivity under Robolectric and checks what the map and the place list show for
 * the selected mission, how a row tap and the back key change the map, the offline path and the
 * pin label helper. Each test first writes preferences through prefs. It then builds a resumed
 * screen with launch() and reads its map through map(), which has to drain the main looper because
 * the map only arrives through a callback. Every put must come before the launch it should affect,
 * because each screen is built fresh from the stored values.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.apps.utils.ContextHelper;
import br.com.googleplaces.models.PlaceModel;
import br.com.peldafen.bibliasagrada.mulher_ntlh.activity.DashboardActivity;
import br.com.peldafen.bibliasagrada.mulher_ntlh.activity.MissionMapsActivity;
import br.com.peldafen.bibliasagrada.mulher_ntlh.repository.PlaceRepository;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import constants.MapCoordinates;

@RunWith(RobolectricTestRunner.class)
public class MissionMapsActivityTest {

    private Application app;
    /**
     * Writes into the application's shared preferences, so a value put here stays for every later
     * launch in the same test unless it is overwritten.
     */
    private ContextHelper prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = new ContextHelper(app);
        // Stored before any launch because the title bar test expects exactly this text in
        // gameTitle.
        prefs.putString("MISSION_TITLE", "Primeira viagem");
    }

    @Test
    public void eachMissionShowsItsRouteOnTheMapAndInTheList() {
        // Expected routes, centres and zooms are all indexed by mission minus one; for mission 3
        // the test reads routes.get(2), centers.get(2) and zooms[2], which is 5.
        List<List<PlaceModel>> routes = Arrays.asList(PlaceRepository.getMission1Places(app),
                PlaceRepository.getMission2Places(app), PlaceRepository.getMission3Places(app),
                PlaceRepository.getMission4Places(app));
        List<LatLng> centers = Arrays.asList(MapCoordinates.MISSION_1_CENTER, MapCoordinates.MISSION_2_CENTER,
                MapCoordinates.MISSION_3_CENTER, MapCoordinates.MISSION_4_CENTER);
        float[] zooms = {6, 5, 5, 4.3f};
        // A new screen is launched after each id is stored, so each pass checks the route for that
        // id alone and not the previous mission's.
        for (int mission = 1; mission <= 4; mission++) {
            prefs.putInt("MISSION_SELECTED_ID", mission);
            MissionMapsActivity screen = launch();
            GoogleMap map = map(screen);
            List<PlaceModel> places = routes.get(mission - 1);
            assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
            assertEquals(centers.get(mission - 1), map.getCameraTarget());
            assertEquals(zooms[mission - 1], map.getCameraZoom(), 0.001);

            List<LatLng> route = new ArrayList<LatLng>();
            // Pins must come in route order: marker i is matched against place i, and the same
            // index picks the list row, so reordering either side fails here.
            assertEquals(places.size(), map.getMarkers().size());
            for (int i = 0; i < places.size(); i++) {
                Marker pin = map.getMarkers().get(i);
                // The route is collected alongside the pins so the polyline can later be compared
                // with the same points in the same order.
                route.add(new LatLng(places.get(i).latitude, places.get(i).longitude));
                assertEquals(places.get(i).name, pin.getTitle());
                assertEquals(route.get(i), pin.getPosition());
                assertNotNull(pin.getIcon().getBitmap());
                // The adapter builds row i with no recycled view; its text must be the one-based
                // position, a dot and a space, then the description, so the first row reads "1. "
                // followed by the first place's description.
                TextView row = (TextView) screen.placeList.getAdapter().getView(i, null, screen.placeList);
                assertEquals((i + 1) + ". " + places.get(i).description, row.getText().toString());
            }
            // Exactly one polyline joins all the pins; its points must equal the route gathered
            // above, drawn in green at width 10.
            assertEquals(1, map.getPolylines().size());
            PolylineOptions line = map.getPolylines().get(0);
            assertEquals(route, line.getPoints());
            assertEquals(Color.GREEN, line.getColor());
            assertEquals(10, line.getWidth(), 0);
        }
    }

    @Test
    public void theTitleBarShowsTheMissionTitleInTheThemeColour() {
        MissionMapsActivity screen = launch();
        // The map is fetched and discarded so that the main looper has run its pending work before
        // the title views are read.
        map(screen);
        assertEquals("Primeira viagem", ((TextView) screen.findViewById(R.id.gameTitle)).getText().toString());
        assertEquals(ContextCompat.getColor(app, R.color.theme_female),
                ((ColorDrawable) screen.findViewById(R.id.missionTitleLayout).getBackground()).getColor());
    }

    @Test
    public void tappingARowShowsItsPinAndZoomsToIt() {
        // Mission 2 is used so the list has at least three rows. Clicking position 2 must open the
        // third pin's info window, leave the second pin's closed, and centre the camera on that
        // pin at zoom 8.
        prefs.putInt("MISSION_SELECTED_ID", 2);
        MissionMapsActivity screen = launch();
        GoogleMap map = map(screen);
        screen.placeList.performItemClick(null, 2, 2);
        Marker pin = map.getMarkers().get(2);
        assertTrue(pin.isInfoWindowShown());
        assertFalse(map.getMarkers().get(1).isInfoWindowShown());
        assertEquals(pin.getPosition(), map.getCameraTarget());
        assertEquals(8, map.getCameraZoom(), 0);
    }

    @Test
    public void offlineShowsTheAlertAndLeavesTheMapEmpty() {
        // With no active network the screen must show its alert and draw nothing, leaving no
        // markers and no camera target.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MissionMapsActivity screen = launch();
        GoogleMap map = map(screen);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(map.getMarkers().isEmpty());
        assertNull(map.getCameraTarget());
    }

    @Test
    public void backClearsTheMapAndOpensTheDashboard() {
        MissionMapsActivity screen = launch();
        GoogleMap map = map(screen);
        assertFalse(map.getMarkers().isEmpty());
        // Back must empty the same map object of markers and polylines, start the dashboard and
        // finish this screen.
        screen.onBackPressed();
        assertTrue(map.getMarkers().isEmpty());
        assertTrue(map.getPolylines().isEmpty());
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void createLabelBitmapDrawsOnACopyOfThePinOrGivesNull() {
        MissionMapsActivity screen = launch();
        Bitmap pin = BitmapFactory.decodeResource(app.getResources(), R.drawable.pin);
        // The label bitmap keeps the pin's width and height and is mutable, so text can be drawn
        // on it; a resource id of 0 gives null and no exception.
        Bitmap label = screen.createLabelBitmap(app, R.drawable.pin, "7");
        assertEquals(pin.getWidth(), label.getWidth());
        assertEquals(pin.getHeight(), label.getHeight());
        assertTrue(label.isMutable());
        assertNull(screen.createLabelBitmap(app, 0, "7"));
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so the layout and the
     * map fragment exist when this returns.
     */
    private static MissionMapsActivity launch() {
        return Robolectric.buildActivity(MissionMapsActivity.class).setup().get();
    }

    private static GoogleMap map(MissionMapsActivity screen) {
        // A one-element array lets the lambda pass the map out. The callback only fires once the
        // main looper is idled below, so returning before idle() would give null.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> map[0] = ready);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }
}
