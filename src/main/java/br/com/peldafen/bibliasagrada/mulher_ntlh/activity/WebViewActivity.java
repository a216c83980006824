/*
 * Fills the screen with a WebView and loads the address carried in the launching intent.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh.activity;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page of WEBVIEW_URL, titled WEBVIEW_TITLE.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // BrowserUtils.openLink sets both extras; a missing title extra yields a null title.
        setTitle(getIntent().getStringExtra("WEBVIEW_TITLE"));
        webView.loadUrl(getIntent().getStringExtra("WEBVIEW_URL"));
    }
}
