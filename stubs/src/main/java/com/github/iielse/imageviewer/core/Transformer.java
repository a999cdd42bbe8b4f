// Stands in for the iielse image viewer's Transformer (served on JitPack only): the view on screen
// that an item of the viewer opens from and closes to.
package com.github.iielse.imageviewer.core;

import android.widget.ImageView;

public interface Transformer {
    ImageView getView(long key);
}
