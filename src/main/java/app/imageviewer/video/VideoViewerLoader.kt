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
import g.j.c.a.k.c_2
import g.j.c.a.k.e_2
import g.j.c.a.m.a.l
import com.google.android.exoplayer2.analytics.AnalyticsListener as q1
import com.google.android.exoplayer2.source.LoadEventInfo as d0
import com.google.android.exoplayer2.source.MediaLoadData as h0
import common.util.log.Logger
import java.io.IOException

class VideoViewerLoader : c_2 {
    override fun a(exoVideoView: ExoVideoView2, data: e_2, viewHolder: RecyclerView.ViewHolder) {
        // Items that are not ChatVideoItem, or that have no message or body, are skipped and
        // nothing is loaded.
        if (data is ChatVideoItem) {
            data.message?.body?.let { body ->
                val videoCoverUrl = if ((body.localPath.isNotEmpty()) && (FileUtils.isFileExists(body.localPath))) {
                    body.localPath
                } else {
                    body.remoteUrl
                }

                val videoThumbView = viewHolder.itemView.findViewById<ImageView>(R.id.imageView)
                videoThumbView.visibility = View.VISIBLE
                Logger.d("load video $videoCoverUrl")
                val noop = NoOpRunnable
                // The same runnable instance goes to RenderedCallback, so the post can be
                // cancelled once a frame renders.
                videoThumbView.postDelayed(noop, (l.d() + 1500))
                Glide.with(exoVideoView)
                    .load(videoCoverUrl)
                    .placeholder(videoThumbView.drawable)
                    .into(videoThumbView)
                exoVideoView.f(PlaybackEventListener())
                exoVideoView.setVideoRenderedCallback(RenderedCallback(videoThumbView, noop))
                exoVideoView.A(DragCallback())
                exoVideoView.n(videoCoverUrl)
            }
        }
    }

    object NoOpRunnable : Runnable {
        override fun run() {
        }
    }

    class PlaybackEventListener : q1 {
        override fun onLoadError(eventTime: q1.EventTime, loadEventInfo: d0, mediaLoadData: h0, error: IOException, wasCanceled: Boolean) {
            Logger.d("load error ");
        }
    }

    internal class RenderedCallback constructor(private val cover: ImageView, private val delayed: Runnable) :
        ExoVideoView.c_2 {
        override fun a(view: ExoVideoView) {
            // Hide the cover only after the video has drawn, then drop the pending delayed post.
            cover.visibility = View.GONE
            cover.removeCallbacks(delayed)
            Logger.d("load onRendered ")
        }
    }

    internal class DragCallback : ExoVideoView2.b_2 {
        override fun a(view: ExoVideoView2, progress: Float) {
            // Dragging releases the shared lock, as does restore below.
            VideoStatus.lock.release()
            Logger.d("load video onDrag")
        }

        override fun b(view: ExoVideoView2) {
            Logger.d("load video onRelease")
        }

        override fun c(view: ExoVideoView2, progress: Float) {
            VideoStatus.lock.release()
            view.g()
            Logger.d("load video onRestore")
        }
    }

    override fun b(view: ImageView, data: e_2, viewHolder: RecyclerView.ViewHolder) {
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

    override fun c(
        subsamplingView: SubsamplingScaleImageView,
        data: e_2,
        viewHolder: RecyclerView.ViewHolder
    ) {

    }
}
