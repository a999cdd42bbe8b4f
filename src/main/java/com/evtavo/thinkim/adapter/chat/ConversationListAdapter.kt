package com.evtavo.thinkim.adapter.chat

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtavo.thinkim.R
import com.evtavo.thinkim.bean.IMUserEvent
import app.core.im.model.ThinkConversation
import app.message.util.LocalDateFormatter
import app.util2.dateFormat
import com.evratix.common.base.BaseApplication
import lib.chat.app.core.sdk.conversation.DeliveredStatus
import lib.chat.app.core.sdk.conversation.FailedStatus
import lib.chat.app.core.sdk.conversation.ReadStatus
import lib.chat.app.core.sdk.conversation.SendingStatus
import lib.chat.app.core.sdk.conversation.ServiceConversation
import app.user.UserManager
import lib.chat.app.ui.widget.text.ThinkTextHelper
import common.util.log.Logger
import org.simple.eventbus.EventBus
import java.util.TimeZone

/**
 * 名    称： ConversationListAdapter
 */

class ConversationListAdapter:BaseQuickAdapter<ThinkConversation,BaseViewHolder>(R.layout.item_conversation) {
    override fun convert(holder: BaseViewHolder, item: ThinkConversation) {
        if ( item.userId== "10086") { // 客服
            Glide.with(context).load(R.mipmap.ic_im_service_logo).placeholder(R.mipmap.pic_default_secret).into(holder.getView<ImageView>(R.id.avatar))
        } else {
            if (item.user!=null){
                Glide.with(context).load(item.user?.avatar).placeholder(R.mipmap.pic_default_secret).into(holder.getView<ImageView>(R.id.avatar))
            }else
                Glide.with(context).load(item.avatar).placeholder(R.mipmap.pic_default_secret).into(holder.getView<ImageView>(R.id.avatar))

        }
        val  title=if(item.isService){
           ServiceConversation.instance.title()
        }else{
            if(TextUtils.isEmpty(item.user?.name)){
                UserManager.getUser(item.userId)?.let{ it.name?:item.title }?:item.title
            }else{
                item.user?.name
            }
        }
        if (title.isNullOrEmpty()||item.user==null){
            EventBus.getDefault().post(IMUserEvent(holder.adapterPosition,item.userId.replace("tc_","")),"load_im_user_info") // 加载人员数据
        }
        holder.setText(R.id.tv_name, title)
        holder.setText(R.id.tv_message, item.lastMessage)
        try {
            Logger.d("ttime1 :  " +item.time)
            val time = item.time
            holder.setText(R.id.tv_time, when {
                time == null -> null
                time.isEmpty() -> ""
                else -> {
                    val appContext = BaseApplication.getContext()
                    dateFormat.timeZone = TimeZone.getDefault()
                    val date = dateFormat.parse(time)
                    LocalDateFormatter.formatDate(appContext, date) ?: dateFormat.format(date)
                }
            })
        }catch (e:java.lang.Exception){
            Logger.d("ttime2 :  "  +"$e "+item.time)
        }
        holder.setVisible(R.id.tv_unread_msg_number,item.unreadCount>0)
        holder.setText(R.id.tv_unread_msg_number,item.unreadCount.toString())
        ThinkTextHelper.get().bindView(holder.getView(R.id.tv_message))
        holder.setVisible(R.id.iv_state, !item.isService && UserManager.getUser(item.userId)?.isVip == true)//蓝v
        Logger.d("lastStatus "+item.status)
        if (item.status == DeliveredStatus.value()){
            holder.setGone(R.id.iv_msg_state,true)
        }else if (item.status == FailedStatus.value()){
            holder.setImageResource(R.id.iv_msg_state,R.drawable.im_msg_state_fail_resend)
            holder.setVisible(R.id.iv_msg_state,true)
        }else if (item.status == SendingStatus.value()){
            holder.setImageResource(R.id.iv_msg_state,R.mipmap.ic_turn_right)
            holder.setVisible(R.id.iv_msg_state,true)
        }else if (item.status == ReadStatus.value()){
            holder.setGone(R.id.iv_msg_state,true)
        }

    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        holder.getViewOrNull<TextView>(R.id.tv_message)?.let {
            ThinkTextHelper.get().unbindView(it)
        }
    }

    private var itemClick: ((ThinkConversation, Int) -> Unit)? = null

}
