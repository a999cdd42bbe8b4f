/*
 * Returns the cover ImageView that ImageViewerHelper's coverStore finds for the given key, or
 * null.
 */
package app.imageviewer.video

import android.widget.ImageView
import com.github.iielse.imageviewer.core.Transformer

class CoverProvider : Transformer {
    override fun getView(key: Long): ImageView? {
        return ImageViewerHelper.coverStore.findCover(key)
    }
}
