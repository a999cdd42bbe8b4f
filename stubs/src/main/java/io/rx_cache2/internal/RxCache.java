// Stand-in for RxCache (io.rx_cache2.internal.RxCache), which no registry serves. using(Class): the
// providers interface it returns hands every call its first argument (the Observable to cache) back
// unchanged, so requests always go to the network.
package io.rx_cache2.internal;

import java.io.File;
import java.lang.reflect.Proxy;

public class RxCache {

    private final File cacheDirectory;

    public RxCache(File cacheDirectory) {
        this.cacheDirectory = cacheDirectory;
    }

    public File getCacheDirectory() {
        return cacheDirectory;
    }

    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    return args == null || args.length == 0 ? null : args[0];
                });
    }
}
