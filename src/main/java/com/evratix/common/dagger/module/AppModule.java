/*
 * A Dagger module that supplies, as a singleton, the Application passed to its constructor;
 * AppModule_ProvideApplicationFactory wraps provideApplication for injection.
 */
package com.evratix.common.dagger.module;

import android.app.Application;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Singleton
    @Provides
    public Application provideApplication() {
        return application;
    }
}
