package app.message.route

import android.content.Intent
import app.message.model.ChatMessage

/**
 * Builds the Intent that opens the chat for the given message.
 */
interface ChatIntentFactory {
    fun createIntent(message: ChatMessage): Intent
}
