/*
 * Row holder for image messages: a click runs the base handling and then gives a non-null message
 * to the listener, while image logging adds a debug line naming the row's image view.
 */
package app.chat.row.voice

import android.view.View
import android.widget.ImageView
import com.evtavo.thinkim.R
import app.im.listener.ChatRowItemClickListener
import common.util.log.Logger
import com.evtavo.thinkim.core.im.message.ChatMessage
import app.im.kit.row.BaseMessageHolder

class ImageMessageHolder(itemView: View,itemClickListener: ChatRowItemClickListener?) : BaseMessageHolder(itemView,itemClickListener){

    override fun bind(message: ChatMessage?) {
       super.bind(message)
    }

    override fun handleClick(message: ChatMessage?) {
        super.handleClick(message)
        message?.apply {
            itemClickListener.onMessageClick(this)
            val img = itemView.findViewById<ImageView>(R.id.image)

        }
    }

    /**
     * The base logging runs first; the image view is then looked up by R.id.image on each call,
     * and string concatenation prints a missing view as null.
     */
    override fun logImageView(message: ChatMessage?) {
        super.logImageView(message)
        Logger.d("image " + "image " + itemView.findViewById<ImageView>(R.id.image))
    }
}
