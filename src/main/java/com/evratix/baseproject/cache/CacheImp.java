package com.evratix.baseproject.cache;

/**
 * The cache providers that RxCache implements; the app caches no request through it yet.
 */
public interface CacheImp {
}
