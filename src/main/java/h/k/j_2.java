package h.k;

import dagger.internal.Preconditions;

/** The generated component's name for dagger.internal.Preconditions. */
public final class j_2 {

    public static <T> T a(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static <T> T b(T reference, String errorMessage) {
        return Preconditions.checkNotNull(reference, errorMessage);
    }
}
