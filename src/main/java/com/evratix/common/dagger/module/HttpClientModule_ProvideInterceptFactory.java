package com.evratix.common.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;

/**
 * Binds HttpClientModule.provideIntercept to a provider, in the style of the generated factories.
 */
public final class HttpClientModule_ProvideInterceptFactory implements Factory<Interceptor> {

    private final HttpClientModule module;

    public HttpClientModule_ProvideInterceptFactory(HttpClientModule module) {
        this.module = module;

    }

    public static Factory<Interceptor> create(HttpClientModule module) {
        return new HttpClientModule_ProvideInterceptFactory(module);
    }

    @Override
    public Interceptor get() {
        return Preconditions.checkNotNull(module.provideIntercept(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
