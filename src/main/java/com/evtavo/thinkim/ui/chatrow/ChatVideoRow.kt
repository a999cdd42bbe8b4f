package com.evtavo.thinkim.ui.chatrow

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.evtavo.thinkim.R
import java.io.File

/** The row of a video message: a frame of the video (the local file, else the server's copy). */
class ChatVideoRow(context: Context, isSender: Boolean) : BaseChatRow(context, isSender) {
    private lateinit var imageView: ImageView

    override fun inflateContent() {
        inflater?.inflate(if (isSender == true) R.layout.item_chat_video_sender_layout else R.layout.item_chat_video_receiver_layout, this)
    }

    override fun bindViews() {
        imageView = findViewById(R.id.image)
    }

    override fun refreshViews() {
        val body = message?.fileBody ?: return
        val source: Any = if (File(body.localPath).exists()) File(body.localPath) else body.remoteUrl
        Glide.with(context).load(source).placeholder(R.color.gray).into(imageView)
    }
}
