package app.di.cache;

import com.evratix.baseproject.cache.CacheImp;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton scope gives one holder, and so one shared CacheImp, per injecting component.
 */
@Singleton
public class CommonCacheHolder {


    private CacheImp commonCache;


    @Inject
    public CommonCacheHolder(CacheImp commonCache) {
        this.commonCache = commonCache;
    }

    /**
     * Provides the common cache instance.
     *
     * @return the common cache
     */
    public CacheImp getCommonCache() {
        return commonCache;
    }

}
