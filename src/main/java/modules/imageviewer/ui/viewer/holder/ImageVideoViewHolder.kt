/*
 * Builds the video page from a layout, forwards the player's drag events to the viewer's listener,
 * and loads each bound item into the player.
 */
package modules.imageviewer.ui.viewer.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.imageviewer.video.ChatVideoItem
import app.imageviewer.video.ImageViewerHelper
import app.imageviewer.video.VideoStatus
import com.evtavo.thinkim.R
import com.github.iielse.imageviewer.widgets.video.ExoVideoView2
import modules.imageviewer.ui.viewer.ImageViewerListener
import modules.imageviewer.ui.viewer.model.MediaData

/**
 * A video page of the media viewer: the video, played by ImageViewerHelper's loader under a cover
 * (the chat's picture of it, then its first frame); its drags go to the viewer.
 */
class ImageVideoViewHolder(parent: ViewGroup, callback: ImageViewerListener) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_image_viewer_video, parent, false)) {

    val videoView: ExoVideoView2 = itemView.findViewById(R.id.videoView)
    private val cover: ImageView = itemView.findViewById(R.id.imageView)

    init {
        videoView.addListener(object : ExoVideoView2.Listener {
            // The drag progress is passed on unchanged as the offset the dialog fades by.
            override fun onDrag(view: ExoVideoView2, progress: Float) = callback.onDrag(this@ImageVideoViewHolder, view, progress)
            // Release maps to offset 1, which the dialog's onDragEnd treats as close.
            override fun onRelease(view: ExoVideoView2) = callback.onDragEnd(this@ImageVideoViewHolder, view, 1f)
            // Restore maps to offset 0, so the dialog puts the full black back whatever progress
            // was reached.
            override fun onRestore(view: ExoVideoView2, progress: Float) = callback.onDragEnd(this@ImageVideoViewHolder, view, 0f)
        })
    }

    fun bind(data: MediaData) {
        // The lookup may give null; the cover then gets a null drawable and shows nothing until
        // the player draws.
        cover.setImageDrawable(ImageViewerHelper.transformer.getView(data.id)?.drawable)
        ImageViewerHelper.loader.load(videoView, ChatVideoItem(data), this)
        VideoStatus.lock.hold(videoView)
    }
}
