package h.k;

import dagger.internal.Factory;

/** The generated factories' name for dagger.internal.Factory. */
public interface e_2<T> extends Factory<T> {
}
