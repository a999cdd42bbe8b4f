package app.im.listener

import android.view.View
import android.widget.ImageView
import com.evtavo.thinkim.core.im.message.ChatMessage

/**
 * What a chat row tells its list of the user's touches: the bubble, its picture, the avatar, the
 * failed-send mark, and the list reaching its first row. Every member does nothing unless overridden.
 */
interface ChatRowItemClickListener {
    fun onPageChanged(position: Int) {}

    fun onImageClick(view: ImageView, message: ChatMessage?) {}

    fun onAvatarClick(message: ChatMessage?) {}

    fun onAvatarLongClick(viewId: String?) {}

    fun onBubbleClick(view: View?, message: ChatMessage?): Boolean = false

    fun onBubbleLongClick(view: View?, message: ChatMessage?): Boolean = false

    /** The failed-send mark was touched: the message is to be sent again. */
    fun onErrorClick(message: ChatMessage) {}

    fun onMessageClick(message: ChatMessage) {}
}
