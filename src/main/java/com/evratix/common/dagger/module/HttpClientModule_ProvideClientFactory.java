package com.evratix.common.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Binds HttpClientModule.provideClient to a provider, in the style of the generated factories.
 */
public final class HttpClientModule_ProvideClientFactory implements Factory<OkHttpClient> {

    private final HttpClientModule module;
    private final Provider<Cache> cacheProvider;
    private final Provider<Interceptor> interceptProvider;

    public HttpClientModule_ProvideClientFactory(HttpClientModule module, Provider<Cache> cacheProvider, Provider<Interceptor> interceptProvider) {
        this.module = module;
        this.cacheProvider = cacheProvider;
        this.interceptProvider = interceptProvider;
    }

    public static Factory<OkHttpClient> create(HttpClientModule module, Provider<Cache> cacheProvider, Provider<Interceptor> interceptProvider) {
        return new HttpClientModule_ProvideClientFactory(module, cacheProvider, interceptProvider);
    }

    @Override
    public OkHttpClient get() {
        return Preconditions.checkNotNull(module.provideClient(cacheProvider.get(), interceptProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
