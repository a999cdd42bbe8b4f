package com.evratix.common.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.io.File;
import javax.inject.Provider;
import okhttp3.Cache;

/**
 * Binds HttpClientModule.provideCache to a provider, in the style of the generated factories.
 */
public final class HttpClientModule_ProvideCacheFactory implements Factory<Cache> {

    private final HttpClientModule module;
    private final Provider<File> cacheFileProvider;

    public HttpClientModule_ProvideCacheFactory(HttpClientModule module, Provider<File> cacheFileProvider) {
        this.module = module;
        this.cacheFileProvider = cacheFileProvider;
    }

    public static Factory<Cache> create(HttpClientModule module, Provider<File> cacheFileProvider) {
        return new HttpClientModule_ProvideCacheFactory(module, cacheFileProvider);
    }

    @Override
    public Cache get() {
        return Preconditions.checkNotNull(module.provideCache(cacheFileProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
