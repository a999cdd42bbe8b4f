package com.evratix.thinksnsplus.base;

/**
 * A component that fills the injected members of T.
 */
public interface InjectComponent<T> {
    void inject(T t);
}
