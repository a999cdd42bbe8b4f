/*
 * Adapts CacheModule's provider method to Dagger's Factory interface. The instance keeps the
 * module and an RxCache provider, and each get call pulls an RxCache and hands it to the module.
 * The static create and provideCache helpers reach the same method without holding state. Reuse
 * across calls comes from the DoubleCheck wrapper DaggerAppComponent puts around it.
 */
package app.di;

import com.evratix.baseproject.cache.CacheImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import io.rx_cache2.internal.RxCache;

public final class CacheModuleProvideCacheFactory implements Factory<CacheImp> {

    private final CacheModule module;
    private final Provider<RxCache> rxCacheProvider;

    public CacheModuleProvideCacheFactory(CacheModule module, Provider<RxCache> rxCacheProvider) {
        this.module = module;
        this.rxCacheProvider = rxCacheProvider;
    }

    public static Factory<CacheImp> create(CacheModule module, Provider<RxCache> rxCacheProvider) {
        return new CacheModuleProvideCacheFactory(module, rxCacheProvider);
    }

    public static CacheImp provideCache(CacheModule instance, RxCache rxCache) {
        return instance.provideCache(rxCache);
    }

    @Override
    public CacheImp get() {
        // A null CacheImp from the module makes checkNotNull throw a NullPointerException with
        // this message here, so it never reaches the consumers.
        return Preconditions.checkNotNull(module.provideCache(rxCacheProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
