package com.evratix.common.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Binds HttpClientModule.provideRetrofit to a provider, in the style of the generated factories.
 */
public final class HttpClientModule_ProvideRetrofitFactory implements Factory<Retrofit> {

    private final HttpClientModule module;
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<HttpUrl> baseUrlProvider;

    public HttpClientModule_ProvideRetrofitFactory(HttpClientModule module, Provider<OkHttpClient> clientProvider, Provider<HttpUrl> baseUrlProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.baseUrlProvider = baseUrlProvider;
    }

    public static Factory<Retrofit> create(HttpClientModule module, Provider<OkHttpClient> clientProvider, Provider<HttpUrl> baseUrlProvider) {
        return new HttpClientModule_ProvideRetrofitFactory(module, clientProvider, baseUrlProvider);
    }

    @Override
    public Retrofit get() {
        return Preconditions.checkNotNull(module.provideRetrofit(clientProvider.get(), baseUrlProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
