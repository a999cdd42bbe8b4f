/*
 * get() asks the module again on every call and never caches. Since AppModule returns the
 * Application fixed in its constructor, each call yields the same object. A null result would make
 * Preconditions.checkNotNull throw with the message below.
 */
package com.evratix.common.dagger.module;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Binds AppModule.provideApplication to a provider, in the style of the generated factories.
 */
public final class AppModule_ProvideApplicationFactory implements Factory<Application> {

    private final AppModule module;

    public AppModule_ProvideApplicationFactory(AppModule module) {
        this.module = module;

    }

    public static Factory<Application> create(AppModule module) {
        return new AppModule_ProvideApplicationFactory(module);
    }

    @Override
    public Application get() {
        return Preconditions.checkNotNull(module.provideApplication(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
