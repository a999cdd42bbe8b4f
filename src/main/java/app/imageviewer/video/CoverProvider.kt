package app.imageviewer.video

import android.widget.ImageView
import g.j.c.a.k.g_2

class CoverProvider : g_2 {
    /**
     * Passes the store's nullable result through unchanged for the given key.
     */
    override fun a(key: Long): ImageView? {
        return ImageViewerHelper.coverStore.findCover(key)
    }
}
