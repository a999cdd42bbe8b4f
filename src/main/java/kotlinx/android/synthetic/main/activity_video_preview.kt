/*
 * The activity's video player view, found by id on every read.
 */
package kotlinx.android.synthetic.main.activity_video_preview

import android.app.Activity
import com.us.evtavo.R
import xyz.doikki.videoplayer.player.VideoView

val Activity.videoView: VideoView get() = findViewById(R.id.videoView)
