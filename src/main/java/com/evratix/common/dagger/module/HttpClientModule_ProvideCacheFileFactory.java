package com.evratix.common.dagger.module;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.io.File;
import javax.inject.Provider;

/**
 * Binds HttpClientModule.provideCacheFile to a provider, in the style of the generated factories.
 */
public final class HttpClientModule_ProvideCacheFileFactory implements Factory<File> {

    private final HttpClientModule module;
    private final Provider<Application> applicationProvider;

    public HttpClientModule_ProvideCacheFileFactory(HttpClientModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public static Factory<File> create(HttpClientModule module, Provider<Application> applicationProvider) {
        return new HttpClientModule_ProvideCacheFileFactory(module, applicationProvider);
    }

    @Override
    public File get() {
        return Preconditions.checkNotNull(module.provideCacheFile(applicationProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
