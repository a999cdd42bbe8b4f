package app.di;

import com.evratix.baseproject.cache.CacheImp;

import h.k.e_2;
import h.k.j_2;

import javax.inject.Provider;

import m.c.t.m_2;

/**
 * Binds CacheModule.provideCache to a provider. Each get calls the module with the
 * rxCacheProvider's current value.
 */
public final class CacheModuleProvideCacheFactory implements e_2<CacheImp> {

    private final CacheModule module;
    private final Provider<m_2> rxCacheProvider;

    public CacheModuleProvideCacheFactory(CacheModule module, Provider<m_2> rxCacheProvider) {
        this.module = module;
        this.rxCacheProvider = rxCacheProvider;
    }

    public static e_2<CacheImp> create(CacheModule module, Provider<m_2> rxCacheProvider) {
        return new CacheModuleProvideCacheFactory(module, rxCacheProvider);
    }

    /**
     * Calls the module directly with an rxCache the caller already holds, bypassing
     * rxCacheProvider.
     */
    public static CacheImp provideCache(CacheModule instance, m_2 rxCache) {
        return instance.provideCache(rxCache);
    }

    @Override
    public CacheImp get() {
        return j_2.b(module.provideCache(rxCacheProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
