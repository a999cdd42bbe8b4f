/*
 * Binds voice messages to a row and drives playback through the shared player. Each bindMessage
 * call toggles: it stops the message the player reports as playing, and otherwise plays the local
 * audio file if one exists or shows a tip and cancels the row's download. The row's playing state
 * is changed together with the player and reset again when playback completes. A null message or
 * one without a fileBody changes nothing beyond the base binding.
 */
package app.chat.row.voice

import android.media.MediaPlayer
import android.view.View
import com.evtavo.thinkim.core.im.message.ChatMessage
import com.evratix.common.base.BaseApplication
import app.im.kit.row.BaseMessageHolder
import app.im.listener.ChatRowItemClickListener
import app.im.kit.widget.player.ChatRowVoicePlayer
import com.blankj.utilcode.util.ToastUtils
import com.evtavo.thinkim.R
import com.evtavo.thinkim.ui.chatrow.ChatVoiceRow
import common.util.log.Logger

/**
 * Row holder for voice messages. Touching a message toggles its playback through one player shared
 * by every row.
 */
class VoiceChatRow(itemView: View, listener: ChatRowItemClickListener?) :
    BaseMessageHolder(itemView, listener) {
    private val voicePlayer: ChatRowVoicePlayer = ChatRowVoicePlayer.getInstance(context)

    /**
     * The completion listener returns this row to its stopped look when the audio ends on its own.
     */
    private fun playMessage(message: ChatMessage) = voicePlayer.play(message, MediaPlayer.OnCompletionListener {
        (row as ChatVoiceRow).stopPlaying()
    })

    override fun bindMessage(msg: ChatMessage?) {
        super.bindMessage(msg)
        msg?.let { message ->
            message.fileBody?.let { body ->
                Logger.d("id:" + message.localId + "   voice path " + body.localPath)
                // playingId is compared as a string with localId; a matching id with a paused or
                // finished player falls through and plays again.
                val playingId = voicePlayer.playingId
                // A click on the message that is playing stops it
                if (message.localId.toString() == playingId && voicePlayer.isPlaying) {
                    voicePlayer.stop()
                    (row as ChatVoiceRow).stopPlaying()
                } else {
                    Logger.d("voice path " + body.localPath)
                    // Only an existing local file is played; a missing one shows audio_play_tip
                    // and cancels the row's download.
                    if (com.blankj.utilcode.util.FileUtils.isFileExists(body.localPath)) {
                        playMessage(message)
                        (row as ChatVoiceRow).startPlaying()
                    } else {
                        ToastUtils.showShort(BaseApplication.getContext().getString(R.string.audio_play_tip))
                        (row as ChatVoiceRow).cancelDownload()
                    }
                }
            }
        }

    }

    override fun updateMessage(message: ChatMessage?) {
        super.updateMessage(message)
        message?.let {
            // Null messages are ignored; otherwise the row redraws from the updated message.
            row.refresh(it)
        }

    }

}
