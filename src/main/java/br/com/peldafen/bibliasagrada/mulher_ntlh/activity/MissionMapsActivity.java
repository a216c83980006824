/*
 * Shows one of four mission routes on a map, with a numbered, clickable list of its places.
 * onCreate reads the mission title and id from preferences and requests the map asynchronously.
 * onMapReady stores the map, creates the marker list and calls setupMap, which picks the mission's
 * zoom and center, animates the camera and passes the mission's places to showPlaces. showPlaces
 * draws a numbered pin for each place, joins the places with a green polyline and binds the list.
 * The list's click listener shares the marker list, so tapping row i focuses marker i. Back press,
 * destroy and low memory all clear the map.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import br.com.peldafen.bibliasagrada.mulher_ntlh.R;
import br.com.peldafen.bibliasagrada.mulher_ntlh.adapter.MissionRowAdapter;
import br.com.peldafen.bibliasagrada.mulher_ntlh.repository.PlaceRepository;
import br.com.apps.utils.DialogUtils;
import br.com.apps.utils.DisplayUtils;
import br.com.apps.utils.IntentUtils;
import br.com.apps.utils.NetworkUtils;
import br.com.apps.utils.TextUtils;
import br.com.googleplaces.models.PlaceModel;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import constants.MapCoordinates;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MissionMapsActivity extends BaseActivity 
  implements OnMapReadyCallback {


	public int placeCount;

	/**
	 * Copy of mapCenter that setupMap animates the camera to.
	 */
	public LatLng cameraTarget;

	public String missionSubtitle = null;

    /**
     * Null until onMapReady; showPlaces fills it in place order, so index i matches list row i.
     */
    private List<Marker> markers = null;
    
    /**
     * Assigned only in onMapReady; setupMap checks for null, while showPlaces assumes the map is
     * already set.
     */
    private GoogleMap map = null;

  public ListView placeList = null;
  
  public LatLng mapCenter;
  
  /**
   * Overwritten by setupMap for missions 1 to 4.
   */
  private float zoom = 10;

	/**
	 * Read from preferences in onCreate; setupMap uses it to choose the center, zoom and place
	 * list.
	 */
	public int selectedMissionId = 0;

  public String missionTitle;


  /**
   * Runs after the map is ready; it does nothing while map is null.
   */
  private void setupMap() {
    
    
    if (map != null) {
    	LinearLayout missionTitleLayout = findViewById( R.id.missionTitleLayout );
    	int mapColor = getThemeColor();
    	// A theme color of 0 is treated as unset and leaves the layout's own background.
    	if (mapColor != 0) missionTitleLayout.setBackgroundColor( mapColor );
	    
	    TextView missionTitleView = findViewById(R.id.gameTitle);
	    missionTitleView.setText(missionTitle);
	    
	    // Must be assigned before showPlaces or scrollListTo run, since both use it without a null
	    // check.
	    placeList = findViewById(R.id.listViewMap);

      // When offline, no camera move, markers or list happen; only an alert is shown.
      if (NetworkUtils.isConnected(this)) {
        // Changing map type
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // Wider regions use smaller zooms; for example, mission 4 at 4.3 shows far more area than
        // mission 1 at 6.
        if (selectedMissionId == 1) {
          zoom = 6;
          mapCenter = MapCoordinates.MISSION_1_CENTER;
        }

        if (selectedMissionId == 2) {
          zoom = 5;
          mapCenter = MapCoordinates.MISSION_2_CENTER;
        }

        if (selectedMissionId == 3) {
          zoom = 5;
          mapCenter = MapCoordinates.MISSION_3_CENTER;
        }

        if (selectedMissionId == 4) {
          zoom = 4.3F;
          mapCenter = MapCoordinates.MISSION_4_CENTER;
        }

        cameraTarget = new LatLng( mapCenter.latitude, mapCenter.longitude);

        // move camera to zoom on map
        CameraUpdate newCamera = CameraUpdateFactory.newLatLngZoom(cameraTarget,
            zoom);

        map.animateCamera(newCamera);


        // For ids 1 to 4, exactly one repository list is shown.
        if (selectedMissionId == 1)
          showPlaces(
            PlaceRepository.getMission1Places(this)
          );

        if (selectedMissionId == 2)
          showPlaces(
            PlaceRepository.getMission2Places(this)
          );

        if (selectedMissionId == 3)
          showPlaces(
            PlaceRepository.getMission3Places(this)
          );


        if (selectedMissionId == 4)
          showPlaces(
            PlaceRepository.getMission4Places(this)
          );
      } else {
        
        String messageText = TextUtils.getResourceText(this, R.string.attention, getEncoding());

        DialogUtils.showAlert(this, getThemeColor(), messageText, true);  
      }
	  }    
  }

  private boolean shouldShowAds() {
      return getPreferences().getBoolean("SHOW_ADS", true);
  }

  /**
   * Jumps to index while keeping the current first row's pixel offset, so the list does not
   * visibly shift. For example, a first child top of 30 with padding 10 gives an offset of 20.
   */
  public void scrollListTo(int index) {
    // This is the offset in pixels from the top of the ListView of the 
    // item at position <index> that you want to have after scrolling
    View v = placeList.getChildAt(0);
    // With no visible rows, an offset of 0 places the item flush at the top.
    int offset = (v == null) ? 0 : (v.getTop() - placeList.getPaddingTop());
    
    placeList.setSelectionFromTop(index, offset);
    
  }

    /**
     * Returns a mutable copy of the drawable with the label drawn centered in its upper part, or
     * null if any step throws.
     */
    public Bitmap createLabelBitmap(Context context, int resourceId, String label) {
  	  
  	  Bitmap result = null;
  	  
  	  try {
  	    Resources resources = context.getResources();

    	    // Density scales the 14-unit text size; for example, density 2 gives 28 px text.
    	    float scale = DisplayUtils.getDisplayMetrics(this).density;
  	    
  	    Bitmap bitmap = BitmapFactory.decodeResource(resources, resourceId);
  	    Bitmap.Config bitmapConfig = bitmap.getConfig();
  	    // set default bitmap config if none
  	    if(bitmapConfig == null) {
  	      bitmapConfig = Bitmap.Config.ARGB_8888;
  	    }
  	    // resource bitmaps are imutable, 
  	    // so we need to convert it to mutable one
  	    bitmap = bitmap.copy(bitmapConfig, true);

  	    Canvas canvas = new Canvas(bitmap);
  	    // new antialised Paint
  	    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  	    // text color
  	    paint.setColor(Color.BLACK);
  	    // text size in pixels
  	    paint.setTextSize((int) (14 * scale));
  	    // bold text with shadow
  	    paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
  	    paint.setShadowLayer(1f, 0f, 1f, Color.DKGRAY);

  	    // draw text to the Canvas center
  	    Rect bounds = new Rect();
  	    paint.getTextBounds(label, 0, label.length(), bounds);
  	    // Centers horizontally: a 100 px wide pin with 20 px wide text gives x = 40.
  	    int x = (bitmap.getWidth() - bounds.width()) / 2;
  	    // Half of the bitmap height plus the text height is the baseline for vertical centering;
  	    // for example, 120 and 30 give 75.
  	    int y = (bitmap.getHeight() + bounds.height()) / 2;

  	    // Raising the text by a fifth of the height moves the number toward the pin head: 75 - 24
  	    // = 51 for a 120 px pin.
  	    canvas.drawText(label, x , y - bitmap.getHeight() / 5, paint);



  	    result = bitmap;
  	  } catch (Exception e ) {
  	  }
  	  return result;
  	}

    /**
     * Must run after onMapReady because it uses map and markers; places are numbered from 1 in
     * list order.
     */
    public void showPlaces(List<PlaceModel> places) {
      String[] placesEntries = new String[places.size()];
      int markerNumber = 1;
      Bitmap customMarker;
      
      PolylineOptions routeOptions = new PolylineOptions();
      
      // adding markers to the map
      for (PlaceModel place : places) {
        
        LatLng placePosition = new LatLng(place.latitude, place.longitude);
        
        customMarker = 
          createLabelBitmap(this, 
            R.drawable.pin, Integer.toString(markerNumber));
          
        Marker placeMarker = map.addMarker(new MarkerOptions()
          .position(placePosition)
            .title(place.name)
              .icon(BitmapDescriptorFactory.fromBitmap(customMarker)));
          // Appended in the same order as places, so the click listener can look up a marker by
          // row position.
          markers.add(placeMarker);

        // Writes the 1-based number back onto the model, matching the number drawn on its pin.
        place.order = markerNumber;
        
        placesEntries[markerNumber - 1] = place.description;
        
        // Polyline vertices follow list order, so the route connects pins 1, 2, 3 and so on in
        // sequence.
        routeOptions.add(placePosition);

        markerNumber = markerNumber + 1;
      }

      routeOptions.color(Color.GREEN).width(10);
      map.addPolyline(routeOptions);

      MissionRowAdapter adapter =             
          new MissionRowAdapter(this, R.layout.mission_row, 
            R.id.churchName, places);

      placeList.setAdapter(adapter);  
      
      placeList.setVisibility(View.VISIBLE); 
      
      // The listener receives the same markers list reference that was just filled.
      AdapterView.OnItemClickListener listener = new MarkerItemClickListener(map, markers);
      placeList.setOnItemClickListener(listener);
    }
    
    /**
     * Static, so it holds no reference to the activity; the map is held only weakly.
     */
    private static class MarkerItemClickListener implements AdapterView.OnItemClickListener {
      
      private WeakReference<GoogleMap> mapRef;
      
      private List<Marker> markers;
      
      private MarkerItemClickListener() {
      }
    
      protected MarkerItemClickListener(GoogleMap map, List<Marker> markers) {
        mapRef = new WeakReference<GoogleMap>(map);
        this.markers = markers;
      }
    
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          try {
            // The row position indexes markers directly; any failure, such as an out-of-range row
            // or a map that is no longer reachable, is silently ignored.
            Marker marker = markers.get(position);
            marker.showInfoWindow();
            // move camera to zoom on map
            CameraUpdate newCamera = CameraUpdateFactory.newLatLngZoom(
              marker.getPosition(), 8);
            mapRef.get().animateCamera(newCamera);
          } catch (Exception e) {
          }
      }
    };

  @Override
  public void onBackPressed() {
    try {
      if (map != null) {
        // Removes the markers and the route before leaving.
        map.clear();
      }
    } catch (Exception e) {
    }

    // Back always returns to DashboardActivity with a custom close animation, rather than using
    // default back navigation.
    IntentUtils.openActivity(MissionMapsActivity.this, DashboardActivity.class);
    overridePendingTransition(0, R.anim.play_panel_close_background);
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate( savedInstanceState );

    setContentView(R.layout.missions);

    missionTitle = getPreferences().getString("MISSION_TITLE","");
    // A missing id defaults to mission 4.
    selectedMissionId = getPreferences().getInt("MISSION_SELECTED_ID", 4 );

    try {   
      if (GoogleApiAvailability
        .getInstance()

          .isGooglePlayServicesAvailable(MissionMapsActivity.this) == ConnectionResult.SUCCESS) {   
        if (map != null) {

          map.clear();
        }
      }
    } catch (Exception e) {
      // ignored
    }

    FragmentManager manager = getSupportFragmentManager();
    SupportMapFragment mapFragment =
        (SupportMapFragment) manager.findFragmentById(R.id.map);

    // The map arrives later through onMapReady; nothing map-related happens until then.
    mapFragment.getMapAsync(this);

  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    
    try {
      if (map != null) {

        map.clear();
      }
    } catch (Exception e) {
      // ignored
    }
  }
  
  @Override
  public void onLowMemory() {
    super.onLowMemory();
    
    try {
      if (map != null) {
        map.clear();
      }
    } catch (Exception e) {
      // ignored
    }
  }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        map = googleMap;
        // A fresh marker list is created for each ready map, and showPlaces needs it before adding
        // markers.
        markers = new ArrayList<Marker>();

        // now it has a guaranteed non-null instance at this point onwards.
        setupMap();

    }

    @Override
    protected void onResume() {
      super.onResume();

        // Not relevant ads
        getPreferences().getBoolean("SHOW_NOT_RELEVANTS_ADS", false);
    }
}
