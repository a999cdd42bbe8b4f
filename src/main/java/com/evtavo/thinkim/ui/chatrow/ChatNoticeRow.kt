/*
 * Draws a notice row in the same layout for both sides, with text picked by whether the message
 * was recalled.
 */
package com.evtavo.thinkim.ui.chatrow

import android.content.Context
import android.widget.TextView
import com.evtavo.thinkim.R
import com.evtavo.thinkim.core.im.message.ImConfig.LoginInfo

/** A notice of the conversation in the middle of the list: a recalled message, an agent joining. */
class ChatNoticeRow(context: Context, isSender: Boolean) : BaseChatRow(context, isSender) {
    private lateinit var noticeView: TextView

    override fun inflateContent() {
        inflater?.inflate(R.layout.item_chat_notice_layout, this)
    }

    override fun bindViews() {
        noticeView = findViewById(R.id.tv_notice)
    }

    override fun refreshViews() {
        val message = message ?: return
        noticeView.text = when {
            !message.isRecalled -> message.content
            // For a recalled message the content is compared with the signed-in uid: a match picks
            // the self wording, and any other content picks the other wording.
            message.content == LoginInfo.uid -> context.getString(R.string.im_recalled_self)
            else -> context.getString(R.string.im_recalled_other)
        }
    }
}
