/*
 * Supplies media to the viewer for chat video items. Each load overload picks one source,
 * preferring an existing local file over the remote URL. For a video view, it shows the holder's
 * thumbnail, fills it with Glide from that source, attaches listeners and then prepares playback.
 * Later, the nested callbacks hide the thumbnail once a frame renders and release VideoStatus.lock
 * on drag or restore. Items that are not ChatVideoItem, or that lack a message or body, are
 * ignored.
 */
package app.imageviewer.video

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.github.iielse.imageviewer.widgets.video.ExoVideoView
import com.github.iielse.imageviewer.widgets.video.ExoVideoView2
import com.evtavo.thinkim.R
import com.evratix.common.utils.FileUtils
import com.github.iielse.imageviewer.core.ImageLoader
import com.github.iielse.imageviewer.core.Photo
import com.github.iielse.imageviewer.utils.Config
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import common.util.log.Logger
import java.io.IOException

class VideoViewerLoader : ImageLoader {
    override fun load(exoVideoView: ExoVideoView2, data: Photo, viewHolder: RecyclerView.ViewHolder) {
        if (data is ChatVideoItem) {
            data.message?.body?.let { body ->
                val videoCoverUrl = if ((body.localPath.isNotEmpty()) && (FileUtils.isFileExists(body.localPath))) {
                    body.localPath
                } else {
                    body.remoteUrl
                }

                // The thumbnail is looked up in the holder's item view, not in exoVideoView, and
                // made visible so it covers the player until a frame renders.
                val videoThumbView = viewHolder.itemView.findViewById<ImageView>(R.id.imageView)
                videoThumbView.visibility = View.VISIBLE
                Logger.d("load video $videoCoverUrl")
                val noop = NoOpRunnable
                // The shared runnable is posted after Config.DURATION_TRANSFORMER plus 1500 ms.
                // The same instance is handed to RenderedCallback so the post can be removed on
                // render.
                videoThumbView.postDelayed(noop, (Config.DURATION_TRANSFORMER + 1500))
                Glide.with(exoVideoView)
                    .load(videoCoverUrl)
                    .placeholder(videoThumbView.drawable)
                    .into(videoThumbView)
                exoVideoView.addAnalyticsListener(PlaybackEventListener())
                exoVideoView.setVideoRenderedCallback(RenderedCallback(videoThumbView, noop))
                exoVideoView.addListener(DragCallback())
                // Playback is prepared after the listeners are attached, using the source chosen
                // above.
                exoVideoView.prepare(videoCoverUrl)
            }
        }
    }

    object NoOpRunnable : Runnable {
        override fun run() {
        }
    }

    /**
     * Load errors are only logged; nothing retries or changes the UI.
     */
    class PlaybackEventListener : AnalyticsListener {
        override fun onLoadError(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {
            Logger.d("load error ");
        }
    }

    internal class RenderedCallback constructor(private val cover: ImageView, private val delayed: Runnable) :
        ExoVideoView.VideoRenderedListener {
        /**
         * Once the player reports a rendered frame, the cover is hidden and the pending delayed
         * post is removed.
         */
        override fun onRendered(view: ExoVideoView) {
            cover.visibility = View.GONE
            cover.removeCallbacks(delayed)
            Logger.d("load onRendered ")
        }
    }

    internal class DragCallback : ExoVideoView2.Listener {
        /**
         * Dragging releases VideoStatus.lock; onRestore also releases it and resumes the view,
         * while onRelease only logs.
         */
        override fun onDrag(view: ExoVideoView2, progress: Float) {
            VideoStatus.lock.release()
            Logger.d("load video onDrag")
        }

        override fun onRelease(view: ExoVideoView2) {
            Logger.d("load video onRelease")
        }

        override fun onRestore(view: ExoVideoView2, progress: Float) {
            VideoStatus.lock.release()
            view.resume()
            Logger.d("load video onRestore")
        }
    }

    /**
     * This uses the same source choice as the video overload, but only loads the image into the
     * given view, with no listeners or playback.
     */
    override fun load(view: ImageView, data: Photo, viewHolder: RecyclerView.ViewHolder) {
        if (data is ChatVideoItem) {
            data.message?.body?.let { body ->
                val videoCoverUrl = if ((body.localPath.isNotEmpty()) && (FileUtils.isFileExists(body.localPath))) {
                    body.localPath
                } else {
                    body.remoteUrl
                }
                Glide.with(view)
                    .load(videoCoverUrl)
                    .placeholder(view.drawable)
                    .into(view)
            }
        }
    }

    override fun load(
        subsamplingView: SubsamplingScaleImageView,
        data: Photo,
        viewHolder: RecyclerView.ViewHolder
    ) {

    }
}
