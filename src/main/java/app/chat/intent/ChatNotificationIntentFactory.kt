/*
 * Builds the intent that opens the chat screen for a received message, naming the activity class
 * explicitly within the app's own package.
 */
package app.chat.intent

import android.content.ComponentName
import android.content.Intent
import app.message.route.ChatIntentFactory
import com.evratix.common.base.BaseApplication
import com.evtavo.thinkim.core.im.message.ChatMessage

class ChatNotificationIntentFactory : ChatIntentFactory {
    private val ACTION_IM_CHAT = "com.evtavo.thinkim.chat"
    override fun createIntent(message: ChatMessage): Intent {
        return Intent(ACTION_IM_CHAT).apply {
            component = ComponentName(BaseApplication.getContext().packageName, "com.evtavo.thinkim.ui.activity.ChatActivity")
            // Lets the intent start an activity from a context that is not itself an activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The conversation is keyed by the sender's id, and isNotify is set true to mark
            // intents built here.
            putExtra("conversation_id", message.senderId)
            putExtra("isNotify", true)
        }
    }
}
