/*
 * Stores the Application passed in, for the component AppComponentBuilder builds around this
 * module.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh.game.wordsearch.di;

import android.app.Application;

/**
 * The app component's module: it holds the application.
 */
public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }
}
