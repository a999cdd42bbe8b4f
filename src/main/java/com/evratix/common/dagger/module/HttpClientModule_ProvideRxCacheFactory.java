package com.evratix.common.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.io.File;
import javax.inject.Provider;
import io.rx_cache2.internal.RxCache;

/**
 * Binds HttpClientModule.provideRxCache to a provider, in the style of the generated factories.
 */
public final class HttpClientModule_ProvideRxCacheFactory implements Factory<RxCache> {

    private final HttpClientModule module;
    private final Provider<File> cacheFileProvider;

    public HttpClientModule_ProvideRxCacheFactory(HttpClientModule module, Provider<File> cacheFileProvider) {
        this.module = module;
        this.cacheFileProvider = cacheFileProvider;
    }

    public static Factory<RxCache> create(HttpClientModule module, Provider<File> cacheFileProvider) {
        return new HttpClientModule_ProvideRxCacheFactory(module, cacheFileProvider);
    }

    @Override
    public RxCache get() {
        return Preconditions.checkNotNull(module.provideRxCache(cacheFileProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
