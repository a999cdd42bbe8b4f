package com.evratix.common.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.HttpUrl;

/**
 * Binds HttpClientModule.provideBaseUrl to a provider, in the style of the generated factories.
 */
public final class HttpClientModule_ProvideBaseUrlFactory implements Factory<HttpUrl> {

    private final HttpClientModule module;

    public HttpClientModule_ProvideBaseUrlFactory(HttpClientModule module) {
        this.module = module;

    }

    public static Factory<HttpUrl> create(HttpClientModule module) {
        return new HttpClientModule_ProvideBaseUrlFactory(module);
    }

    @Override
    public HttpUrl get() {
        return Preconditions.checkNotNull(module.provideBaseUrl(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
