/*
 * Receives the mobile ads SDK's initialization-complete callback; it keeps the application passed
 * in at construction but does nothing when initialization finishes.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh.activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class InitCompleteListener implements OnInitializationCompleteListener {
    final MyApplication application;

    InitCompleteListener(MyApplication application){
        this.application = application;
    }

    @Override
    public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
    }
}
