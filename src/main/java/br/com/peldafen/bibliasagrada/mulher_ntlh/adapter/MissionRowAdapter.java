/*
 * Adapts PlaceModel lists to rows of a layout the caller supplies.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.googleplaces.models.PlaceModel;

import java.util.List;

/**
 * A row per place: its number on the route and its description.
 */
public class MissionRowAdapter extends ArrayAdapter<PlaceModel> {

    /**
     * Kept here because ArrayAdapter keeps the field id it was given private.
     */
    private final int textViewId;

    public MissionRowAdapter(Context context, int layout, int textViewId, List<PlaceModel> places) {
        super(context, layout, textViewId, places);
        this.textViewId = textViewId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // The superclass has already written toString into that view; it is replaced, so order 3
        // with description "Antioch" reads "3. Antioch". The layout must contain a TextView with
        // textViewId.
        PlaceModel place = getItem(position);
        ((TextView) row.findViewById(textViewId)).setText(place.order + ". " + place.description);
        return row;
    }
}
