/*
 * The provide methods form a chain: the cache file gives the Cache, the Cache and interceptor give
 * the OkHttpClient, and the client and base URL give the Retrofit. Outside injection, getRetrofit
 * runs that chain by hand on the module the constructor recorded, so a HttpClientModule must be
 * constructed before the first getRetrofit call. Both paths store the result in the static
 * sRetrofit, and only the first build counts.
 */
package com.evratix.common.dagger.module;

import android.app.Application;

import com.evratix.common.config.ApplicationConfig;
import com.evratix.rxerrorhandler.RxErrorHandler;
import com.evratix.thinksnsplus.base.AppApplication;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import io.rx_cache2.internal.RxCache;
import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The HTTP stack: one OkHttpClient and Retrofit for every backend host the app names.
 * When the system property {@value #BACKEND_PROPERTY} is set (for example http://127.0.0.1:8080),
 * every request goes to that server instead, with its path and query kept.
 */
@Module
public class HttpClientModule {

    public static final String BACKEND_PROPERTY = "app.backend";
    /**
     * 10 * 1024 * 1024 = 10485760 bytes of disk for responses.
     */
    private static final long HTTP_CACHE_SIZE = 10 * 1024 * 1024;

    private static HttpClientModule sInstance;
    /**
     * Shared by getRetrofit and provideRetrofit. Whichever runs first builds it; later calls get
     * that same object, with the client and base URL of the first build.
     */
    private static Retrofit sRetrofit;

    private final Application application;

    public HttpClientModule(Application application) {
        this.application = application;
        // Records the most recently constructed module for getRetrofit; a second construction
        // replaces it.
        sInstance = this;
    }

    /** The Retrofit the repositories create their clients from. */
    public static synchronized Retrofit getRetrofit() {
        if (sRetrofit == null) {
            HttpClientModule module = sInstance;
            File cacheFile = module.provideCacheFile(module.application);
            // The return value is not needed here, because provideRetrofit stores the instance in
            // sRetrofit, which is returned below.
            module.provideRetrofit(module.provideClient(module.provideCache(cacheFile), module.provideIntercept()),
                    module.provideBaseUrl());
        }
        return sRetrofit;
    }

    /** The url on the server the setting names, or url itself when it names none. */
    public static HttpUrl toBackend(HttpUrl url) {
        // Read on every request, so changing the property redirects later requests while the app
        // runs.
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (backend == null || backend.isEmpty()) {
            return url;
        }
        HttpUrl target = HttpUrl.get(backend);
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    @Singleton
    @Provides
    public File provideCacheFile(Application application) {
        return new File(application.getCacheDir(), "http");
    }

    @Singleton
    @Provides
    public Cache provideCache(File cacheFile) {
        return new Cache(cacheFile, HTTP_CACHE_SIZE);
    }

    /** Sends the login token and points the request at the configured backend. */
    @Singleton
    @Provides
    public Interceptor provideIntercept() {
        return chain -> {
            // The URL is rewritten before anything else, so absolute URLs in the clients, such as
            // those in DeviceManageClient, are redirected too.
            Request.Builder request = chain.request().newBuilder().url(toBackend(chain.request().url()));
            String token = AppApplication.getToken();
            // An empty token sends no Authorization header. The token is read per request, so a
            // new login takes effect from the next request.
            if (!token.isEmpty()) {
                request.header("Authorization", "Bearer " + token);
            }
            return chain.proceed(request.build());
        };
    }

    @Singleton
    @Provides
    public OkHttpClient provideClient(Cache cache, Interceptor intercept) {
        // As an application interceptor, the rewrite runs before the cache is consulted;
        // connecting may take 15 s and each read 30 s.
        return new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(intercept)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    @Singleton
    @Provides
    public HttpUrl provideBaseUrl() {
        // Retrofit requires a base URL that ends in a slash; relative paths in the clients resolve
        // against it.
        return HttpUrl.get(ApplicationConfig.cur_path + "/");
    }

    @Singleton
    @Provides
    public synchronized Retrofit provideRetrofit(OkHttpClient client, HttpUrl baseUrl) {
        if (sRetrofit == null) {
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sRetrofit;
    }

    @Singleton
    @Provides
    public RxCache provideRxCache(File cacheFile) {
        // Placed beside the http directory in the app's cache directory, not inside it.
        return new RxCache(new File(cacheFile.getParentFile(), "rxcache"));
    }

    @Singleton
    @Provides
    public RxErrorHandler proRxErrorHandler(Application application) {
        return new RxErrorHandler(application);
    }
}
