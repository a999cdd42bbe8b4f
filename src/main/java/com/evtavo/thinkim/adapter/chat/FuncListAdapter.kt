package com.evtavo.thinkim.adapter.chat

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.core.im.model.ThinkConversation
import com.evtavo.thinkim.R
import com.evtavo.thinkim.bean.FuncBean
import lib.chat.app.core.sdk.conversation.ServiceConversation

/**
 * The function rows above the conversations. An official row (notifications, customer service) shows
 * its latest line; the customer-service row takes its title, last message and unread count from its
 * conversation.
 */
class FuncListAdapter : BaseQuickAdapter<FuncBean, BaseViewHolder>(R.layout.item_func) {

    enum class FuncType { Normal, Official }

    /** The customer-service conversation, shown by the "10086" row. */
    fun setConversation(conversation: ThinkConversation) {
        data.forEachIndexed { index, bean ->
            if (bean.id == "10086") {
                bean.conversation = conversation
                notifyItemChanged(index)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: FuncBean) {
        val conversation = item.conversation
        val icon = holder.getView<ImageView>(R.id.iv_icon)
        if (item.id == "10086") {
            Glide.with(context).load(R.mipmap.ic_im_service_logo).into(icon)
            holder.setText(R.id.tv_name, ServiceConversation.instance.title())
            holder.setText(R.id.tv_content, conversation?.lastMessage ?: item.content)
        } else {
            icon.setImageResource(item.icon)
            holder.setText(R.id.tv_name, item.funcName)
            holder.setText(R.id.tv_content, item.content)
        }
        val unread = conversation?.unreadCount ?: 0
        holder.setVisible(R.id.tv_unread_msg_number, unread > 0)
        holder.setText(R.id.tv_unread_msg_number, unread.toString())
    }
}
