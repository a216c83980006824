/*
 * Parses the raw missions resource, an outer JSON array of route arrays, into PlaceModel lists;
 * the four public methods pick routes 0 to 3. Each call opens and parses the whole resource again,
 * keeps nothing between calls, and returns a new list the caller may change.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh.repository;

import android.content.Context;

import br.com.googleplaces.models.PlaceModel;
import br.com.peldafen.bibliasagrada.mulher_ntlh.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The places of the four mission routes, in route order, read from res/raw/missions.json.
 */
public class PlaceRepository {

    public static List<PlaceModel> getMission1Places(Context context) {
        return getMissionPlaces(context, 0);
    }

    public static List<PlaceModel> getMission2Places(Context context) {
        return getMissionPlaces(context, 1);
    }

    public static List<PlaceModel> getMission3Places(Context context) {
        return getMissionPlaces(context, 2);
    }

    public static List<PlaceModel> getMission4Places(Context context) {
        return getMissionPlaces(context, 3);
    }

    private static List<PlaceModel> getMissionPlaces(Context context, int mission) {
        List<PlaceModel> places = new ArrayList<PlaceModel>();
        try (InputStream in = context.getResources().openRawResource(R.raw.missions)) {
            // "\\A" matches only the start of input, so the single token is the whole resource
            // text.
            String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // An index past the outer array's end throws JSONException, wrapped below.
            JSONArray route = new JSONArray(text).getJSONArray(mission);
            for (int i = 0; i < route.length(); i++) {
                JSONObject entry = route.getJSONObject(i);
                PlaceModel place = new PlaceModel();
                place.name = entry.getString("name");
                place.description = entry.getString("description");
                // getDouble also accepts numeric strings such as "36.8"; other text throws.
                place.latitude = entry.getDouble("latitude");
                place.longitude = entry.getDouble("longitude");
                places.add(place);
            }
        } catch (IOException | JSONException e) {
            // A missing resource, key or bad number fails the whole call instead of returning a
            // partial list.
            throw new IllegalStateException("Unreadable mission data", e);
        }
        return places;
    }
}
