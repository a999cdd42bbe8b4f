/*
 * Draws a file message's bubble from its file body: the name, and a size taken from the local file
 * or, when there is none, from the message content.
 */
package com.evtavo.thinkim.ui.chatrow

import android.content.Context
import android.widget.TextView
import com.evratix.thinksnsplus.utils.IMFileUtils
import com.evtavo.thinkim.R
import java.io.File

/** The row of a file message: the file's name and size (of the local file when there is one). */
class ChatFileRow(context: Context, isSender: Boolean) : BaseChatRow(context, isSender) {
    private lateinit var nameView: TextView
    private lateinit var sizeView: TextView

    override fun inflateContent() {
        inflater?.inflate(if (isSender == true) R.layout.item_chat_file_sender_layout else R.layout.item_chat_file_receiver_layout, this)
    }

    override fun bindViews() {
        nameView = findViewById(R.id.tv_file_name)
        sizeView = findViewById(R.id.tv_file_size)
    }

    override fun refreshViews() {
        val body = message?.fileBody ?: return
        nameView.text = body.name
        // Content holding size(2.3 MB) shows 2.3 MB; the lazy match stops at the first closing
        // bracket, and content with no such text shows nothing.
        sizeView.text = if (File(body.localPath).exists()) IMFileUtils.getSize(body.localPath)
        else "size\\((.*?)\\)".toRegex().find(message?.content ?: "")?.groupValues?.get(1) ?: ""
    }
}
