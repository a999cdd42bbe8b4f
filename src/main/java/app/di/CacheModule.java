/*
 * Supplies one CacheImp for the component, built by RxCache's using method from the CacheImp
 * class.
 */
package app.di;

import com.evratix.baseproject.cache.CacheImp;

import dagger.Provides;

import javax.inject.Singleton;

import io.rx_cache2.internal.RxCache;

@dagger.Module
public class CacheModule {

    @Singleton
    @Provides
    public CacheImp provideCache(RxCache rxcache){
        return rxcache.using(CacheImp.class);
    }

}
