/*
 * Implements AppComponent by holding an AppModule, and can be created only through its nested
 * Builder.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh.game.wordsearch.di;

/**
 * Builds the app component from its module.
 */
public final class AppComponentBuilder implements AppComponent {

    private final AppModule appModule;

    /**
     * Private, so build() is the only way in and its null check always applies.
     */
    private AppComponentBuilder(AppModule appModule) {
        this.appModule = appModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private AppModule appModule;

        public Builder appModule(AppModule appModule) {
            this.appModule = appModule;
            return this;
        }

        public AppComponent build() {
            // build() needs appModule(...) called first with a non-null module.
            if (appModule == null) {
                throw new IllegalStateException("AppModule must be set");
            }
            return new AppComponentBuilder(appModule);
        }
    }
}
