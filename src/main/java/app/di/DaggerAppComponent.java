/*
 * Builds the application-wide object graph. The Builder collects module instances, build checks
 * the required ones, and initialize wires a chain of providers from them. Each provider is wrapped
 * in DoubleCheck, so every binding is created on its first get and then reused for the component's
 * life. Networking runs from the Application through a cache file, an HTTP cache, an interceptor
 * and a client to Retrofit, which then yields the chat client and its holder. The same cache file
 * also feeds RxCache, then CacheImp, then the common cache holder, while the accessors just read
 * these providers.
 */
package app.di;

import android.app.Application;

import com.evratix.baseproject.cache.CacheImp;
import com.evratix.common.dagger.module.AppModule;
import com.evratix.common.dagger.module.AppModule_ProvideApplicationFactory;
import com.evratix.common.dagger.module.HttpClientModule;
import com.evratix.common.dagger.module.HttpClientModule_ProRxErrorHandlerFactory;
import com.evratix.common.dagger.module.HttpClientModule_ProvideBaseUrlFactory;
import com.evratix.common.dagger.module.HttpClientModule_ProvideCacheFactory;
import com.evratix.common.dagger.module.HttpClientModule_ProvideCacheFileFactory;
import com.evratix.common.dagger.module.HttpClientModule_ProvideClientFactory;
import com.evratix.common.dagger.module.HttpClientModule_ProvideInterceptFactory;
import com.evratix.common.dagger.module.HttpClientModule_ProvideRetrofitFactory;
import com.evratix.common.dagger.module.HttpClientModule_ProvideRxCacheFactory;
import com.evratix.common.dagger.module.ImageModule;
import com.evratix.common.dagger.module.ImageModule_ProvideImageLoaderFactory;
import com.evratix.common.utils.imageloader.core.ImageLoader;
import com.evratix.rxerrorhandler.RxErrorHandler;
import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.base.AppComponent;
import com.evratix.thinksnsplus.data.source.remote.ChatInfoClient;
import com.evratix.thinksnsplus.modules.edit_userinfo.UserInfoViewModel;
import com.evratix.thinksnsplus.modules.home.mine.PersonalPageViewModel;
import com.evratix.thinksnsplus.modules.password.findpassword.ForgetPasswordViewModel;
import com.evratix.thinksnsplus.modules.settings.NoticeSettingViewModel;

import app.di.cache.CommonCacheHolder;
import app.di.cache.CommonCacheHolderFactory;
import app.di.chat.ChatInfoHolder;
import app.di.chat.ChatInfoHolderFactory;

import dagger.internal.MembersInjectors;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

import io.rx_cache2.internal.RxCache;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {

    /**
     * Every field is assigned once in initialize and holds a DoubleCheck-wrapped provider, so
     * repeated get calls on any of them return one shared instance.
     */
    private Provider<Application> applicationProvider;
    private Provider<File> cacheFileProvider;
    private Provider<Cache> cacheProvider;
    private Provider<Interceptor> interceptorProvider;
    private Provider<OkHttpClient> okHttpClientProvider;
    private Provider<HttpUrl> baseUrlProvider;
    private Provider<Retrofit> retrofitProvider;
    private Provider<ChatInfoClient> chatInfoClientProvider;
    private Provider<ChatInfoHolder> serviceManagerProvider;
    private Provider<RxCache> rxCacheProvider;
    private Provider<CacheImp> cacheImplProvider;
    private Provider<CommonCacheHolder> cacheManagerProvider;
    private Provider<RxErrorHandler> rxErrorHandlerProvider;
    private Provider<ImageLoader> imageLoaderProvider;

    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The order of assignments matters because each factory captures the Provider objects it is
     * given. Moving a line above the line that assigns its dependency would pass a null field,
     * which fails only later on the first get.
     */
    private void initialize(final Builder builder) {

        this.applicationProvider = DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule));

        // Both the OkHttp Cache below and RxCache further down take this same provider, so they
        // share one File instance.
        this.cacheFileProvider = DoubleCheck.provider(HttpClientModule_ProvideCacheFileFactory.create(
                builder.httpClientModule, applicationProvider));


        this.cacheProvider = DoubleCheck.provider(HttpClientModule_ProvideCacheFactory.create(
                builder.httpClientModule, cacheFileProvider));


        this.interceptorProvider = DoubleCheck.provider(HttpClientModule_ProvideInterceptFactory.create(builder.httpClientModule));


        // Nothing is built yet. The first get on the client walks back through cacheProvider and
        // cacheFileProvider to applicationProvider, creating each instance once.
        this.okHttpClientProvider = DoubleCheck.provider(HttpClientModule_ProvideClientFactory.create(
                builder.httpClientModule, cacheProvider, interceptorProvider));


        this.baseUrlProvider = DoubleCheck.provider(HttpClientModule_ProvideBaseUrlFactory.create(builder.httpClientModule));

        // Retrofit combines the shared client with the base URL. Every Retrofit-backed service
        // below therefore uses the same HTTP cache and interceptor.
        this.retrofitProvider = DoubleCheck.provider(HttpClientModule_ProvideRetrofitFactory.create(
                builder.httpClientModule, okHttpClientProvider, baseUrlProvider));

        // The chat client comes from ServiceModule, which calls Retrofit.create, so it is made
        // only once Retrofit exists.
        this.chatInfoClientProvider = DoubleCheck.provider(ServiceModuleProvideChatInfoClientFactory.create(
                builder.serviceModule, retrofitProvider));


        // ChatInfoHolderFactory takes no module, only the chat client provider. Its result is what
        // serviceManager returns.
        this.serviceManagerProvider =
                DoubleCheck.provider(ChatInfoHolderFactory.create(chatInfoClientProvider));

        this.rxCacheProvider = DoubleCheck.provider(HttpClientModule_ProvideRxCacheFactory.create(
                builder.httpClientModule, cacheFileProvider));

        // builder.cacheModule is never null here, because build creates a default CacheModule when
        // none was set.
        this.cacheImplProvider = DoubleCheck.provider(CacheModuleProvideCacheFactory.create(builder.cacheModule, rxCacheProvider));

        this.cacheManagerProvider =
                DoubleCheck.provider(
                        CommonCacheHolderFactory.create(cacheImplProvider));


        // The error handler takes the same applicationProvider as the cache file, so both see one
        // Application instance.
        this.rxErrorHandlerProvider = DoubleCheck.provider(
                HttpClientModule_ProRxErrorHandlerFactory.create(builder.httpClientModule, applicationProvider));

        this.imageLoaderProvider = DoubleCheck.provider(
                ImageModule_ProvideImageLoaderFactory.create(builder.imageModule));
    }

    /**
     * Returns the Application from AppModule's factory, created on the first call and cached
     * afterwards.
     */
    @Override
    public Application Application() {
        return applicationProvider.get();
    }

    /**
     * Uses Dagger's no-op members injector, so the object passed in is left unchanged. Its
     * dependencies must come from the accessor methods instead.
     */
    @Override
    public void inject(AppApplication injectData) {
        MembersInjectors.<AppApplication>noOp().injectMembers(injectData);
    }

    /**
     * The first call builds the whole cache chain in order (cache file, RxCache, CacheImp, then
     * the holder); later calls return the same holder.
     */
    @Override
    public CommonCacheHolder cacheManager() {
        return cacheManagerProvider.get();
    }

    @Override
    public ImageLoader imageLoader() {
        return imageLoaderProvider.get();
    }

    @Override
    public OkHttpClient okHttpClient() {
        return okHttpClientProvider.get();
    }

    @Override
    public RxErrorHandler rxErrorHandler() {
        return rxErrorHandlerProvider.get();
    }

    @Override
    public ChatInfoHolder serviceManager() {
        return serviceManagerProvider.get();
    }

    /**
     * Like the AppApplication overload, this injects nothing into the view model.
     */
    @Override
    public void inject(NoticeSettingViewModel noticeSettingViewModel) {
        MembersInjectors.<NoticeSettingViewModel>noOp().injectMembers(noticeSettingViewModel);
    }

    @Override
    public void inject(UserInfoViewModel userInfoViewModel) {
        MembersInjectors.<UserInfoViewModel>noOp().injectMembers(userInfoViewModel);
    }

    @Override
    public void inject(PersonalPageViewModel personalPageViewModel) {
        MembersInjectors.<PersonalPageViewModel>noOp().injectMembers(personalPageViewModel);
    }

    @Override
    public void inject(ForgetPasswordViewModel forgetPasswordViewModel) {
        MembersInjectors.<ForgetPasswordViewModel>noOp().injectMembers(forgetPasswordViewModel);
    }

    /**
     * Holds the module instances read once by initialize. Each setter rejects null through
     * checkNotNull, so a null field means that setter was never called.
     */
    public static final class Builder {
        private AppModule appModule;
        private HttpClientModule httpClientModule;
        private ServiceModule serviceModule;
        private CacheModule cacheModule;
        private ImageModule imageModule;

        private Builder() {
        }

        /**
         * AppModule, HttpClientModule and ImageModule have to be supplied, or an
         * IllegalStateException naming the missing class is thrown. ServiceModule and CacheModule
         * fall back to new instances, since both have no-argument constructors.
         */
        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            if (httpClientModule == null) {
                throw new IllegalStateException(HttpClientModule.class.getCanonicalName() + " must be set");
            }
            if (serviceModule == null) {
                this.serviceModule = new ServiceModule();
            }
            if (cacheModule == null) {
                this.cacheModule = new CacheModule();
            }
            if (imageModule == null) {
                throw new IllegalStateException(ImageModule.class.getCanonicalName() + " must be set");
            }
            // Factories capture the module references during construction. Setter calls on this
            // builder after build therefore do not affect the returned component.
            return new DaggerAppComponent(this);
        }

        /**
         * Each setter returns the builder for chaining and throws NullPointerException on a null
         * module.
         */
        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder httpClientModule(HttpClientModule httpClientModule) {
            this.httpClientModule = Preconditions.checkNotNull(httpClientModule);
            return this;
        }

        public Builder serviceModule(ServiceModule serviceModule) {
            this.serviceModule = Preconditions.checkNotNull(serviceModule);
            return this;
        }

        public Builder cacheModule(CacheModule cacheModule) {
            this.cacheModule = Preconditions.checkNotNull(cacheModule);
            return this;
        }

        public Builder imageModule(ImageModule imageModule) {
            this.imageModule = Preconditions.checkNotNull(imageModule);
            return this;
        }
    }
}
