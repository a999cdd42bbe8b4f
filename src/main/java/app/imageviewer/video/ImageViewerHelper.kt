package app.imageviewer.video

import android.widget.ImageView
import app.im.kit.model.message.entity.ContentTypeImage
import app.im.kit.model.message.entity.ContentTypeVideo
import com.evratix.thinksnsplus.utils.DealPhotoUtils
import com.evtavo.thinkim.core.im.message.ChatMessage
import modules.imageviewer.ui.viewer.ImageViewerDialog
import modules.imageviewer.ui.viewer.adapter.ImageViewerItem
import modules.imageviewer.ui.viewer.model.MediaData
import java.lang.ref.WeakReference

/**
 * Opens the chat media viewer. coverStore keeps the chat's picture view that an item was opened
 * from (found again by CoverProvider); loader loads the viewer's videos.
 */
object ImageViewerHelper {
    val coverStore = CoverStore()
    val loader = VideoViewerLoader()
    val transformer = CoverProvider()

    /** Shows the pictures and videos among messages, from message's, which cover shows in the chat. */
    fun show(cover: ImageView, messages: List<ChatMessage>, message: ChatMessage) {
        val items = messages.filter { it.fileBody != null && (it.contentType == ContentTypeImage || it.contentType == ContentTypeVideo) }
            .map { ImageViewerItem(it.localId, viewTypeOf(it), MediaData(it.localId, it.fileBody!!)) }
        coverStore.put(message.localId, cover)
        ImageViewerDialog(cover.context, items, message.localId).show()
    }

    private fun viewTypeOf(message: ChatMessage): Int = when {
        message.contentType == ContentTypeVideo -> 2
        DealPhotoUtils.checkPhotoIsGif(message.fileBody!!.localPath) -> 3
        else -> 1
    }

    /** The picture views items were opened from, by item id, for as long as the chat shows them. */
    class CoverStore {
        private val covers = HashMap<Long, WeakReference<ImageView>>()

        fun put(key: Long, view: ImageView) {
            covers[key] = WeakReference(view)
        }

        fun findCover(key: Long): ImageView? = covers[key]?.get()
    }
}
