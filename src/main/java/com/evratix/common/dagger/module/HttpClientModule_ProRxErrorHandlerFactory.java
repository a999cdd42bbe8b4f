package com.evratix.common.dagger.module;

import android.app.Application;
import com.evratix.rxerrorhandler.RxErrorHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Binds HttpClientModule.proRxErrorHandler to a provider, in the style of the generated factories.
 */
public final class HttpClientModule_ProRxErrorHandlerFactory implements Factory<RxErrorHandler> {

    private final HttpClientModule module;
    private final Provider<Application> applicationProvider;

    public HttpClientModule_ProRxErrorHandlerFactory(HttpClientModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public static Factory<RxErrorHandler> create(HttpClientModule module, Provider<Application> applicationProvider) {
        return new HttpClientModule_ProRxErrorHandlerFactory(module, applicationProvider);
    }

    @Override
    public RxErrorHandler get() {
        return Preconditions.checkNotNull(module.proRxErrorHandler(applicationProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
