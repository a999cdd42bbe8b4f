// Stand-in for the maker's chat SDK (im.sdk.chat.core.base): the base of a chat presenter. It holds the
// conversation and the view, runs work in its coroutine scope (cancelled when the view detaches) and
// posts to the main thread.
package im.sdk.chat.core.base.presenter

import android.os.Handler
import android.os.Looper
import app.core.im.model.ThinkConversation
import com.evtavo.thinkim.core.im.message.ChatMessage
import im.sdk.chat.core.base.view.ChatView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import java.io.File
import kotlin.coroutines.CoroutineContext

abstract class BasePresenter(private val conversation: ThinkConversation) : CoroutineScope {
    private val job = SupervisorJob()
    private val handler = Handler(Looper.getMainLooper())
    private var view: ChatView? = null

    override val coroutineContext: CoroutineContext get() = job + Dispatchers.Main

    fun conversation(): ThinkConversation = conversation

    fun setView(view: ChatView?) {
        this.view = view
    }

    fun getView(): ChatView? = view

    fun post(block: () -> Unit) {
        handler.post(block)
    }

    abstract fun attachView(view: ChatView)

    open fun detachView() {
        job.cancelChildren()
    }

    abstract fun loadMoreServerMessages(logId: Long)
    abstract fun loadMoreLocalMessages(logId: Long)
    abstract fun loadServerMessages(logId: Long)
    abstract fun loadNewestLocalMessage(logId: Long)
    abstract fun loadLocalMessages(logId: Long)
    abstract fun resetConversation()
    abstract fun revokeMessage(message: ChatMessage)
    abstract fun residueMessage()
    abstract fun sendTextMessage(content: String, body: Map<String, Any>)
    abstract fun sendImageMessage(file: File)
    abstract fun sendAudioMessage(file: File, length: Int)
    abstract fun sendFileMessage(file: File)
    abstract fun sendVideoMessage(file: File)
    abstract fun sendCustomMessage(content: String, body: Map<String, Any>)
    abstract fun sendPlainTextMessage(text: String)
    abstract fun sendLocationMessage(content: String, body: Map<String, Any>)
}
