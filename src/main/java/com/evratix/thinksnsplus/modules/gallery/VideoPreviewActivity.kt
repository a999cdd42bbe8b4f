/*
 * Plays one video from a URL, with no toolbar. start() puts the URL in the "url" extra, and init()
 * reads it back, gives it to the layout's videoView with a StandardVideoController and starts
 * playback. The lifecycle overrides then pause, resume and release that same player, so videoView
 * must be set up in init() before any of them run.
 */
package com.evratix.thinksnsplus.modules.gallery

import android.content.Context
import android.content.Intent
import com.us.evtavo.R
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import kotlinx.android.synthetic.main.activity_video_preview.*
import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videoplayer.player.VideoView

class VideoPreviewActivity : BaseToolBarActivity<BaseViewModel>(R.layout.activity_video_preview) {

    protected var mController: StandardVideoController? = null
    companion object {

        /**
         * Any caller that opens a preview goes through here, so the "url" key written here must
         * match the key that init() reads.
         */
        fun start(context: Context, url: String) {
            val intent = Intent(context, VideoPreviewActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    override fun setTitle(): String {
        return ""
    }

    override fun init() {
        val url = intent.getStringExtra("url")
        videoView.setUrl(url)
        val controller = StandardVideoController(this)
        controller.addDefaultControlComponent("", false)
        videoView.setVideoController(controller)
        videoView.start()
    }

    override fun setShowToolbar(): Boolean {
        return false
    }
    override fun onBackPressed() {
        // Forwards the back press to the player first; the activity closes only when the player
        // returns false, meaning it did not handle the press itself.
        if (!videoView.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's resources when the screen is destroyed so playback does not outlive
        // the activity.
        videoView.release()
    }

    override fun onPause() {
        super.onPause()
        // Pausing and resuming here ties playback to the activity being visible.
        videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        videoView.resume()
    }
}
