/*
 * play stops and releases any current player before preparing the next one synchronously. Only a
 * player that started is kept. On completion the state is cleared before the row's listener runs,
 * so that listener sees isPlaying false and playingId empty.
 */
package app.im.kit.widget.player

import android.content.Context
import android.media.MediaPlayer
import com.evtavo.thinkim.core.im.message.ChatMessage
import common.util.log.Logger

/**
 * Plays voice messages, one at a time for the whole chat: playing one stops the one before.
 * playingId is the local id of the message playing.
 */
class ChatRowVoicePlayer private constructor() {
    private var player: MediaPlayer? = null

    var playingId: String = ""
        private set

    val isPlaying: Boolean get() = player?.isPlaying == true

    fun play(message: ChatMessage, listener: MediaPlayer.OnCompletionListener) {
        stop()
        // Without a local file nothing plays, but the previous message has already been stopped.
        val path = message.fileBody?.localPath ?: return
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setDataSource(path)
            mediaPlayer.setOnCompletionListener {
                stop()
                listener.onCompletion(it)
            }
            mediaPlayer.prepare()
            mediaPlayer.start()
        } catch (e: Exception) {
            Logger.d("voice $path: $e")
            mediaPlayer.release()
            return
        }
        player = mediaPlayer
        playingId = message.localId.toString()
    }

    fun stop() {
        player?.let {
            if (it.isPlaying) it.stop()
            it.release()
        }
        player = null
        playingId = ""
    }

    companion object {
        private val instance = ChatRowVoicePlayer()

        /**
         * Every caller gets the same instance, whatever context it passes.
         */
        fun getInstance(context: Context): ChatRowVoicePlayer = instance
    }
}
