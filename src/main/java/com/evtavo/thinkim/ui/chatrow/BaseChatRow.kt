/*
 * Base chat-list row that inflates a subclass layout, finds the shared timestamp, avatar, bubble,
 * progress and error views, and binds one ChatMessage to them. Construction runs initViews, which
 * calls inflateContent, then the view lookups, then bindViews. bind() stores the message and
 * listeners, loads the avatar and attaches a file-transfer callback, refreshes subclass views,
 * wires clicks, applies the send status and registers the row as the message's status callback.
 * Status and transfer events all lead to refresh, and onDetachedFromWindow clears the transfer
 * callback.
 */
package com.evtavo.thinkim.ui.chatrow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evtavo.thinkim.R
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.bean.ThinkIMUser
import com.evtavo.thinkim.core.im.chat.FileBody
import com.evtavo.thinkim.core.im.listener.ThinkCallBack
import app.im.listener.ChatRowItemClickListener
import app.user.UserManager
import app.im.kit.model.message.entity.ContentTypeImage
import app.im.kit.model.message.entity.ContentTypeVideo
import app.im.kit.model.message.entity.ContentTypeVoice
import app.message.util.LocalDateFormatter
import app.util2.dateFormat
import com.evratix.common.base.BaseApplication
import com.evtavo.thinkim.core.im.message.ChatMessage
import com.evtavo.thinkim.core.im.message.MessageStatus
import java.io.File
import java.util.TimeZone
import kotlin.math.abs

abstract class BaseChatRow : LinearLayout, ThinkCallBack {

    protected lateinit var viewTime: TextView

    protected lateinit var viewAvatar: ImageView

    protected lateinit var bubbleLayout: ViewGroup

    protected var ivError: ImageView? = null

    protected var progressBar: ProgressBar? = null

    protected var listener: ChatRowItemClickListener? = null

    protected var itemActionCallback: ItemActionCallback? = null

    /**
     * Set by bind to the adapter position; this class stores it but does not read it.
     */
    protected var position = 0
    /**
     * Comes from the constructor argument or from message.isSelf, and decides in loadAvatar
     * whether the current user or the peer supplies the avatar.
     */
    protected var isSender: Boolean? = true
    protected var message: ChatMessage? = null
    protected var inflater: LayoutInflater? = null
    protected var adapter: RecyclerView.Adapter<*>? =null

    protected abstract fun inflateContent()

    protected abstract fun bindViews()

    protected abstract fun refreshViews()

    constructor(context: Context, sender: Boolean) : super(context) {
        inflater = LayoutInflater.from(context)
        this.isSender = sender
        initViews()
    }

    constructor(context: Context, message: ChatMessage, adapter: RecyclerView.Adapter<*>) : super(context) {
        this.message = message
        this.isSender = message.isSelf
        inflater = LayoutInflater.from(context)
        this@BaseChatRow.adapter = adapter
        initViews()
    }

    private fun initViews() {
        // Must run before the lookups so that findViewById searches the layout the subclass has
        // just inflated.
        this.inflateContent()
        viewTime = findViewById(R.id.timestamp)
        viewAvatar =findViewById(R.id.iv_userhead)
        bubbleLayout =findViewById(R.id.bubble)
        progressBar =findViewById(R.id.progress_bar)
        ivError =findViewById(R.id.iv_error)
        this.bindViews()
    }

    private fun setClickListeners() {
        // On each click the listener's bubble handler runs first, then the item callback, then
        // onImageClick for image or video content when an R.id.image view exists.
        bubbleLayout.setOnClickListener { view ->
            if (listener != null) {
                listener?.onBubbleClick(view, message)
            }
            itemActionCallback?.onItemClick(message)
            if (message?.contentType == ContentTypeImage || message?.contentType == ContentTypeVideo) {
                val imageView = findViewById<ImageView>(R.id.image)
                if (imageView != null && listener != null) {
                    listener?.onImageClick(imageView, message)
                }
            }
        }

        // Returning true consumes the long press, so no ordinary click follows it.
        bubbleLayout.setOnLongClickListener { v: View ->
            if (listener != null) {
                listener!!.onBubbleLongClick(v, message)
            }
            true
        }

        viewAvatar.setOnClickListener {
            if (listener != null) {
                listener!!.onAvatarClick(message)
            }
        }

        viewAvatar.setOnLongClickListener { v: View? ->
            if (listener != null){
                listener!!.onAvatarLongClick(message?.senderId)
            }
            true
        }

        if (ivError != null) {
            // a message that failed to send: report the click and retry it
            ivError!!.setOnClickListener {
                message?.let{chat ->
                    listener?.onErrorClick(chat)
                    itemActionCallback?.onItemRetry(chat)

                }
            }
        }
    }

    /**
     * Set up the FileBody of ChatMessage so that
     * we can update the view (such as an image file) when the file transfer finishes.
     * For IMAGE, VIDEO, and VOICE, the file is not downloaded automatically.
     */
    private fun bindFileBody() {
        // Messages without a file body get no transfer callback and no cancel.
        var body = message?.fileBody?: return

        body.setTransferCallback(object :FileBody.TransferCallback {
            override fun onUploaded(absolutePath: String, url: String) {
                // Each transfer result refreshes the row only while it is attached, so a detached
                // or recycled view is not redrawn.
                if (isAttachedToWindow){
                    refresh(message!!)
                }
            }

            override fun onDownloaded(file: File?) {
                if (isAttachedToWindow){
                    refresh(message!!)
                }
            }

            override fun onFail() {
                if (isAttachedToWindow){
                    refresh(message!!)
                }
            }
        })

        // Runs after the callback is registered; for image, voice and video content any download
        // in progress is cancelled on every bind.
        val type = message!!.contentType
        if (type == ContentTypeImage || type == ContentTypeVoice || type == ContentTypeVideo) {
            cancelDownload()
        }
    }

    fun cancelDownload() {
        message?.fileBody?.cancelDownload()
    }

    fun loadAvatar() {
        var user: ThinkIMUser? = null
        val message = message
        if (message != null) {
            // The conversation is looked up by the sender's id, and its userId, with "tc_"
            // removed, is the key passed to UserManager.
            val conversation = ThinkClient.getInstance().chatManager().getConversation(message.senderId)
            val peerId = conversation?.userId
            val recipient = peerId?.replace("tc_", "")
            if (isSender == true) {
                user = ThinkClient.getInstance().currentUser()
            } else {

                user = recipient?.let { UserManager.getUser(it) }
            }

            // For this one fixed peer id on received messages, a bundled logo is shown in place of
            // the user's avatar.
            if (peerId == "10086" && isSender == false) {
                Glide.with(context).load(R.mipmap.ic_im_service_logo)
                        .error(R.mipmap.pic_default_secret)
                        .into(viewAvatar)
            } else {
                // A null avatar becomes an empty string, and Glide falls back to the default
                // picture when loading fails.
                Glide.with(context).load(user?.avatar.orEmpty())
                        .error(R.mipmap.pic_default_secret)
                        .into(viewAvatar)
            }
        }


        // Called even when there is no message, since bindFileBody returns early on its own.
        bindFileBody()
    }

    /**
     * Fields are stored first because loadAvatar, refreshViews and the click lambdas read them;
     * the status callback is registered last so later status events reach this row.
     */
    fun bind(message: ChatMessage, position: Int, listener: ChatRowItemClickListener?, itemActionCallback: ItemActionCallback) {
        this.message = message
        this.position = position
        this.listener = listener
        isSender = message.isSelf
        this.itemActionCallback = itemActionCallback

        loadAvatar()
        refreshViews()
        setClickListeners()
        updateStatus(message.status)
        message.setStatusCallback(this)
    }

    /**
     * Statuses other than these three leave the progress bar and error icon as they were.
     */
    fun updateStatus(status: MessageStatus) {
        if (status == MessageStatus.SUCCESS) {
            onSendSuccess()
            progressBar?.visibility = View.INVISIBLE
            ivError?.visibility = View.INVISIBLE
        } else if (status == MessageStatus.SENDING) {
            onSending()
            progressBar?.visibility = View.VISIBLE
            ivError?.visibility = View.INVISIBLE
        } else if (status == MessageStatus.FAILED) {
            onSendFailed()
            progressBar?.visibility  = View.INVISIBLE
            ivError?.visibility = View.VISIBLE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the transfer callback stops uploads or downloads that finish later from
        // refreshing a view no longer shown.
        itemActionCallback?.onDetachedFromWindow()
        //remove update call back
        message?.fileBody?.setTransferCallback(null)
    }

    /**
     * Failure, progress and success from the message's status callback all lead to the same full
     * refresh.
     */
    override fun onFail() {
        message?.let { refresh(it) }
    }

    override fun onProgress() {
        message?.let { refresh(it) }
    }

    override fun onSuccess(logId: Long) {
        message?.let { refresh(it) }
    }

    /**
     * Re-registers this row as the status callback, then always updates the status views but
     * redraws subclass content only while attached.
     */
    fun refresh(message: ChatMessage) {
        message.setStatusCallback(this)
        updateStatus(message.status)
        if (isAttachedToWindow){
            refreshViews()
        }
    }

    protected open fun onSending() {

    }

    protected open fun onSendSuccess() {

    }

    protected open fun onSendFailed() {

    }

    /**
     * Shows the time only when this message and the previous one are more than 120,000 ms apart,
     * in either order; e.g. sendTimes 1,000,000 and 1,150,000 give |−150,000| > 120,000, so the
     * time is shown, while a 60,000 ms gap hides it.
     */
    fun setTimestamp(pre: ChatMessage?) {
        if (pre != null) {
            val timeGap = pre.sendTime - message!!.sendTime
            if (abs(timeGap) > 120 * 1000) {
                var timeText: String? = null
                timeText = message?.timeText
                if (timeText != null) {
                    if ("" == timeText) {
                        timeText = ""
                    } else {
                        val context = BaseApplication.getContext()
                        // The shared dateFormat is set to the device time zone before parsing, and
                        // this change persists for its other users.
                        dateFormat.timeZone = TimeZone.getDefault()
                        val dateTime = dateFormat.parse(timeText)

                        val formatted = LocalDateFormatter.formatDate(context, dateTime)

                        // Uses the local formatter's text and falls back to the raw dateFormat
                        // pattern when it returns null.
                        timeText = if (formatted == null) dateFormat.format(dateTime) else formatted
                    }
                }
                viewTime.setText(timeText)
                viewTime.visibility = View.VISIBLE
            } else {
                viewTime.visibility = View.GONE
            }
        } else {
            viewTime.visibility = View.GONE
        }
    }

    /**
     * Row events for the owner: retry from the error icon, bubble clicks, and detach from the
     * window.
     */
    interface ItemActionCallback {
        fun onItemRetry(message: ChatMessage?)
        fun onItemClick(message: ChatMessage?)
        fun onDetachedFromWindow()
    }
}
