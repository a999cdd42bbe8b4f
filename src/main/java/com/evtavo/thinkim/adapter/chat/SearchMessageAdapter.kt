/*
 * Binds each search-result message into a list row showing the sender's name and avatar, the
 * content with the search text highlighted, and a formatted time. The sender is the current user
 * for own messages, or else the user looked up by toId. The highlight uses whatever text was last
 * passed to updateSearchText, so that must be set before rows are bound.
 */
package com.evtavo.thinkim.adapter.chat

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtavo.thinkim.R
import com.evtavo.thinkim.core.im.ThinkClient

import androidx.core.content.ContextCompat
import app.message.util.LocalDateFormatter
import app.util2.dateFormat
import com.evratix.common.base.BaseApplication
import com.evtavo.thinkim.core.im.message.ChatMessage
import app.user.UserManager

import java.util.TimeZone

/**
 * 搜索消息 adapter
 */
class SearchMessageAdapter(val toId: String) :
    BaseQuickAdapter<ChatMessage, BaseViewHolder>(R.layout.item_search_message_layout) {

    /**
     * Starts empty, so rows bound before any search have no visible highlight.
     */
    private var searchText: String = ""

    fun updateSearchText(searchText: String) {
        this.searchText = searchText
    }

    override fun convert(holder: BaseViewHolder, item: ChatMessage) {

        val user = if (item.isSelf) {
            ThinkClient.instance.currentUser()
        } else {
            UserManager.getUser(toId)
        }

        if (user == null) {
            // With no known user, the raw toId is shown as the name.
            holder.setText(R.id.tv_name, toId)
        } else {
            holder.setText(R.id.tv_name, user.name.toString())
        }

        try {
            val content = SpannableString(item.content)
            val highlightColor = ContextCompat.getColor(context, R.color.main_color)
            val color = ForegroundColorSpan(highlightColor)
            // Only the first occurrence is colored; for content "hello world" and search "wor",
            // index 6 gives a span over 6..9.
            val index = item.content.indexOf(searchText)
            // When the text is absent, index is -1 and setSpan throws, which the catch turns into
            // plain, unhighlighted content.
            content.setSpan(color, index, index + searchText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            holder.setText(R.id.tv_content, content)
        } catch (e: Exception) {
            holder.setText(R.id.tv_content, item.content)
        }


        val time = item.timeText

        val strTime = if (time.isEmpty()) {
            ""
        } else {
            val context = BaseApplication.getContext()
            // The shared formatter is set to the device time zone before parsing, so a zone set
            // elsewhere does not carry over.
            dateFormat.timeZone = TimeZone.getDefault()
            val date = dateFormat.parse(time)
            // formatDate may return null, and then the absolute date format is shown.
            LocalDateFormatter.formatDate(context, date)
                ?: dateFormat.format(date)
        }
        holder.setText(R.id.tv_time, strTime)
        //加载头像
        val url = user?.avatar.orEmpty()
        // A null user gives an empty URL, and the default avatar is set as the placeholder for
        // this view.
        Glide.with(context).load(url).placeholder(R.mipmap.pic_default_secret)
                .into(holder.getView<ImageView>(R.id.iv_avatar))
    }


}
