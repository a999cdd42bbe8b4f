package h.k;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

/** The generated component's name for dagger.internal.DoubleCheck. */
public final class d_2 {

    public static <T> Provider<T> b(Provider<T> delegate) {
        return DoubleCheck.provider(delegate);
    }
}
