/*
 * Dagger factory that builds a CommonCacheHolder: each get() asks the stored Provider for a
 * CacheImp and wraps it in a new holder, and create() is a static shortcut for the constructor.
 */
package app.di.cache;

import com.evratix.baseproject.cache.CacheImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonCacheHolderFactory implements Factory<CommonCacheHolder> {
  private final Provider<CacheImp> commonCacheProvider;

  public CommonCacheHolderFactory(Provider<CacheImp> commonCacheProvider) {
    this.commonCacheProvider = commonCacheProvider;
  }

  @Override
  public CommonCacheHolder get() {
    return new CommonCacheHolder(commonCacheProvider.get());
  }

  public static Factory<CommonCacheHolder> create(Provider<CacheImp> commonCacheProvider) {
    return new CommonCacheHolderFactory(commonCacheProvider);
  }
}
