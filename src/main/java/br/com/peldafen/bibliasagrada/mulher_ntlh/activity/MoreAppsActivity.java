/*
 * Lists other apps fetched as a JSON array from a configured server and opens the one the user
 * taps. When online, onCreate binds an adapter over apps, shows a non-cancelable loading dialog
 * and queues a Volley request. The response callback closes the dialog, turns each JSON object
 * into an AppInfo while skipping this app's own package, and then notifies the adapter. When
 * offline, only an alert is shown and no list or request is set up. onResume colors and titles the
 * action bar and applies the configured theme to the list.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh.activity;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import br.com.peldafen.bibliasagrada.mulher_ntlh.R;
import br.com.peldafen.bibliasagrada.mulher_ntlh.adapter.AppListAdapter;
import br.com.peldafen.bibliasagrada.mulher_ntlh.async.VolleyQueueHolder;
import br.com.peldafen.bibliasagrada.mulher_ntlh.model.AppInfo;
import br.com.peldafen.bibliasagrada.mulher_ntlh.util.ThemeUtils;
import br.com.apps.utils.ContextHelper;
import br.com.apps.utils.DialogUtils;
import br.com.apps.utils.HtmlUtils;
import br.com.apps.utils.NetworkUtils;
import br.com.apps.utils.PackageUtils;
import br.com.apps.utils.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;

import dmax.dialog.SpotsDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private ContextHelper prefs;
    private AppListAdapter appsAdapter;
    /**
     * Created in the constructor so it exists before the adapter is bound; list row positions
     * index into it.
     */
    private List<AppInfo> apps;
    /**
     * Non-null only while the loading spinner is showing.
     */
    private AlertDialog loadingDialog;

    public MoreAppsActivity() {
        apps = new ArrayList<AppInfo>();
    }

    /**
     * Sets the field to null after dismissing, so later calls from onDestroy or the error path do
     * nothing.
     */
    private void dismissLoadingDialog() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_apps);

        boolean isOnline = NetworkUtils.isConnected(this);

        if (!isOnline) {
            String messageText = getString(R.string.attention);

            DialogUtils.showAlert(this, getThemeColor(), messageText, true);
        } else {
            listView = findViewById(R.id.list);

            appsAdapter = new AppListAdapter(this, apps);
            listView.setAdapter(appsAdapter);

            // clicking list items
            listView.setOnItemClickListener(this);

            // show loader before making request
            loadingDialog = new SpotsDialog.Builder().setContext(this).setMessage(
                    getString(R.string.loading)).setCancelable(
                    false).build();
            // The dialog is not cancelable, so it stays until the response or error callback
            // dismisses it.
            loadingDialog.show();

            // A server_base_url entry in the config overrides the built-in base URL; the
            // suggestion path is appended in either case.
            String suggestionUriFullString = getConfig()
                    .getString("server_base_url",
                            getString(R.string.base_url_server))
                    .concat(getString(R.string.suggestion_url));

            String encodedUri =
                    TextUtils.encode(this, suggestionUriFullString, "UTF-8");

            // Making volley's json array request
            JsonArrayRequest moreAppsRequest = new JsonArrayRequest(encodedUri,
                    new Response.Listener<JSONArray>() {

                        @Override
                        public void onResponse(JSONArray response) {

                            // Dismissed first, so the spinner goes away even if every entry fails
                            // to parse.
                            dismissLoadingDialog();

                            String appPackage =
                                    MoreAppsActivity.this.getPackageName();

                            // looping through apps json object nodes
                            // json array
                            for (int i = 0; i < response.length(); i++) {
                                try {
                                    // get app object
                                    JSONObject obj = response.getJSONObject(i);

                                    // A missing key throws JSONException, which drops only this
                                    // entry and the loop continues.
                                    String jsonAppPackage = obj.getString("package");

                                    // prevent loading this app
                                    if (appPackage.equals(jsonAppPackage))
                                        continue;

                                    // create app object and adding it to list
                                    AppInfo app = new AppInfo();
                                    // Fields are read in order, so a missing image also skips the
                                    // entry before it is added.
                                    app.setImage(obj.getString("image"));
                                    String sName = null;
                                    try {
                                        sName = obj.getString("name");
                                        // The name's bytes in getEncoding() are decoded again with
                                        // the platform default charset; if that encoding is
                                        // unsupported, the stack trace is printed and the name
                                        // read from the JSON is kept.
                                        byte[] utf8 = sName.getBytes(getEncoding());
                                        sName = new String(utf8);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    app.setName(sName);
                                    app.setDescription(obj.getString("description"));
                                    app.setPackageName(jsonAppPackage);

                                    apps.add(app);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // notifying list adapter about data changes
                            // so that it renders the list view correctly
                            appsAdapter.notifyDataSetChanged();
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the list stays empty; the only effects are the log entry and
                    // dismissing the dialog.
                    VolleyLog.d("MoreAppsActivity", "Error: "
                            + error.getMessage());

                    dismissLoadingDialog();
                }
            });

            // Adding request to request queue
            VolleyQueueHolder.getInstance(this).addToRequestQueue(this, moreAppsRequest);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still open if the activity ends before a reply arrives.
        dismissLoadingDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Relies on list positions matching the order of apps.
        PackageUtils.openPackage(this, apps.get(position).getPackageName());
    }

    @Override
    protected void onResume() {
        super.onResume();

        getSupportActionBar().setDisplayHomeAsUpEnabled( false );

        int theme_color_general = getThemeColor();

        // A theme color of 0 means none is set, so the theme_female color resource is used
        // instead.
        if (theme_color_general != 0) {
            ColorDrawable colorDrawable
                    = new ColorDrawable(
                    theme_color_general);

            getSupportActionBar().setBackgroundDrawable(colorDrawable);
        } else {
            ColorDrawable colorDrawable
                    = new ColorDrawable(
                    ContextCompat.getColor(this, R.color.theme_female));

            getSupportActionBar().setBackgroundDrawable(colorDrawable);
        }
        // The title is wrapped in color markup built from the color resource read as a string,
        // then parsed as HTML in legacy mode for the action bar.
        String actionBarTitle =
                HtmlUtils.colorize(
                        getString(R.color.action_bar_title_color),
                        getString(R.string.more_apps)
                );

        getSupportActionBar().setTitle( HtmlCompat.fromHtml(actionBarTitle,
                HtmlCompat.FROM_HTML_MODE_LEGACY));

        ThemeUtils.applyTheme(ThemeUtils.getTheme(getConfig()), listView);
    }
}
