/*
 * Adapts a list of AppInfo to the platform's two-line list rows.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.mulher_ntlh.model.AppInfo;

import java.util.List;

/**
 * A row per app: its name over its description.
 */
public class AppListAdapter extends ArrayAdapter<AppInfo> {

    public AppListAdapter(Activity activity, List<AppInfo> apps) {
        // text1 is where ArrayAdapter writes each item's toString, which getView then overwrites.
        super(activity, android.R.layout.simple_list_item_2, android.R.id.text1, apps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or recycles the row and fills text1; setting both lines
        // afterwards keeps a recycled row from showing an earlier app's text.
        View row = super.getView(position, convertView, parent);
        AppInfo app = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(app.getName());
        ((TextView) row.findViewById(android.R.id.text2)).setText(app.getDescription());
        return row;
    }
}
