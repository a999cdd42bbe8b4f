package app.imageviewer.video

import com.github.iielse.imageviewer.widgets.video.ExoVideoView

/** The media viewer's videos: lock is held by the one that plays, so one plays at a time. */
object VideoStatus {
    val lock = PlayLock()

    class PlayLock {
        private var holder: ExoVideoView? = null

        /** view plays from now on: the video that held the lock before is paused. */
        fun hold(view: ExoVideoView) {
            holder?.takeIf { it !== view }?.pause()
            holder = view
        }

        /** No video holds the lock: the next one to hold it pauses none. */
        fun release() {
            holder = null
        }
    }
}
