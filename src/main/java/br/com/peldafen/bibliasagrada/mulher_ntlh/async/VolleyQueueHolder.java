/*
 * Creates one Volley RequestQueue per application context on first use and hands out its holder,
 * so requests from every caller share that queue's worker threads.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh.async;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the application's one Volley request queue.
 */
public class VolleyQueueHolder {

    private static VolleyQueueHolder instance;

    private Context application;

    private RequestQueue requestQueue;

    public static synchronized VolleyQueueHolder getInstance(Context context) {
        Context application = context.getApplicationContext();
        // A different application context, as with a fresh test application, replaces the holder
        // and its queue; otherwise the existing one is returned.
        if (instance == null || instance.application != application) {
            instance = new VolleyQueueHolder();
            instance.application = application;
            instance.requestQueue = Volley.newRequestQueue(application);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Context context, Request<T> request) {
        requestQueue.add(request);
    }
}
