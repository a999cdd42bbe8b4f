// Stands in for the iielse image viewer's Config (served on JitPack only): DURATION_TRANSFORMER is
// the viewer's open and close animation time, in milliseconds.
package com.github.iielse.imageviewer.utils;

public final class Config {
    private Config() {
    }

    public static long DURATION_TRANSFORMER = 250L;
}
