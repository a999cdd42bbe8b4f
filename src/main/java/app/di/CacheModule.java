package app.di;

import com.evratix.baseproject.cache.CacheImp;

import dagger.Provides;

import javax.inject.Singleton;

import m.c.t.m_2;

@dagger.Module
public class CacheModule {

    /**
     * There is one CacheImp per component because this provider is marked Singleton.
     */
    @Singleton
    @Provides
    public CacheImp provideCache(m_2 rxcache){
        return rxcache.b(CacheImp.class);
    }

}
