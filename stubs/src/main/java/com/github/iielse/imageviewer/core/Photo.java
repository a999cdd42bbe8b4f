// Stands in for the iielse image viewer's Photo (served on JitPack only): an item the viewer shows.
package com.github.iielse.imageviewer.core;

public interface Photo {
}
