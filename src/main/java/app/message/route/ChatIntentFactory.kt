/*
 * Defines how a ChatMessage is turned into an Android Intent, leaving the construction to
 * implementers.
 */
package app.message.route

import android.content.Intent
import com.evtavo.thinkim.core.im.message.ChatMessage

interface ChatIntentFactory {
    fun createIntent(message: ChatMessage): Intent
}
