/*
 * Binds one notification record to a row. It first sets a friendly time from created_at, then
 * shows or hides the title, the HTML content and a clickable link remark according to which fields
 * are filled. Afterwards a branch on the numeric type adjusts the image and text views, and it can
 * override the visibility chosen earlier. Types 2 and 3 load the cover image with Glide.
 */
package com.evratix.thinksnsplus.modules.home.message.notifacationlist.adapter

import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.widget.ImageView
import android.widget.TextView
import app.common.utils.text.TextChecks
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.us.evtavo.R
import com.evratix.common.utils.TimeUtils
import com.evratix.thinksnsplus.data.beans.notify.Data

class NotificationNewAdapter : BaseQuickAdapter<Data, BaseViewHolder>(R.layout.item_message_notification) {
    override fun convert(holder: BaseViewHolder, item: Data) {
        // created_at is a date string: it is parsed to milliseconds in the default local zone,
        // then turned into friendly relative text.
        holder.setText(
                R.id.tv_time, TimeUtils.getTimeFriendlyNormal(
                    TimeUtils.string2MillisDefaultLocal(
                item.created_at
            )))
        // One flag is reused in turn for the title, the content and the link remark, and each
        // check reassigns it before use.
        var isEmpty = item.msg_title.isNullOrEmpty()
        if (isEmpty) {
            holder.setGone(com.launch.core.R.id.tv_title, true)
        } else {
            holder.setVisible(com.launch.core.R.id.tv_title, true)
            holder.setText(com.launch.core.R.id.tv_title, item.msg_title)
        }

        isEmpty = item.content.isNullOrEmpty()
        if (isEmpty) {
            holder.setGone(com.launch.core.R.id.tv_content, true)
        } else {
            holder.setGone(com.launch.core.R.id.tv_content, false)
            // Html.fromHtml turns markup in the content into styled text, rather than showing the
            // tags literally.
            holder.setText(com.launch.core.R.id.tv_content, Html.fromHtml(item.content))
        }


        // The remark is shown only when both link_remark and link are non-empty; a missing link
        // hides it even if the remark has text.
        isEmpty = item.link_remark.isNullOrEmpty()
        if (isEmpty) {
            holder.setGone(R.id.tv_link_remark, true)
        } else if (TextChecks.isNotEmpty(item.link)) {
            holder.setGone(R.id.tv_link_remark, false)
            val tvLink = holder.getView<TextView>(R.id.tv_link_remark)
            // link all kinds of addresses in the remark
            tvLink.autoLinkMask =
                0x0000000f
            // Without LinkMovementMethod, the addresses found by the auto-link mask would be
            // styled but would not respond to taps.
            tvLink.movementMethod = LinkMovementMethod.getInstance()
            holder.setText(R.id.tv_link_remark, item.link_remark)
        } else {
            holder.setGone(R.id.tv_link_remark, true)

        }
        when {
            // A null type gives null here, so it matches no branch, as do values other than 1 to
            // 4, and the visibility set above stays in place.
            item.type?.toInt() == 1 -> {
                holder.setGone(com.us.thinkcarbay.R.id.iv_image, true)
                // Types 1 and 4 are handled the same way: the image is hidden and the content is
                // forced visible even when it is empty, with null content rendered as an empty
                // string.
                holder.setGone(com.launch.core.R.id.tv_title, item.msg_title.isNullOrEmpty())
                holder.setGone(com.launch.core.R.id.tv_content, false)
                holder.setText(com.launch.core.R.id.tv_title, item.msg_title)
                holder.setText(com.launch.core.R.id.tv_content, Html.fromHtml(item.content ?: ""))
            }
            item.type?.toInt() == 4 -> {
                holder.setGone(com.us.thinkcarbay.R.id.iv_image, true)
                holder.setGone(com.launch.core.R.id.tv_title, item.msg_title.isNullOrEmpty())
                holder.setGone( com.launch.core.R.id.tv_content, false)
                holder.setText(com.launch.core.R.id.tv_title, item.msg_title)
                holder.setText(com.launch.core.R.id.tv_content, Html.fromHtml(item.content ?: ""))
            }


            // Type 2 is image-only: the content is hidden whatever it holds, and the title keeps
            // the state set above.
            item.type?.toInt() == 2 -> {
                holder.setGone(com.launch.core.R.id.tv_content, true)
                holder.setVisible(com.us.thinkcarbay.R.id.iv_image, true)
                Glide.with(context).load(item.cover)
                        .placeholder(com.launch.core.R.drawable.picture_image_placeholder)
                        .into(holder.getView<ImageView>(com.us.thinkcarbay.R.id.iv_image))
            }

            // Type 3 shows the cover together with the content, and the content is hidden when it
            // is empty.
            item.type?.toInt() == 3 -> {
                holder.setVisible(com.us.thinkcarbay.R.id.iv_image, true)
                holder.setGone(com.launch.core.R.id.tv_content, TextUtils.isEmpty(item.content))
                if(!TextUtils.isEmpty(item.content)){
                    holder.setText(com.launch.core.R.id.tv_content, Html.fromHtml(item.content))
                }
                // The placeholder fills the image while the cover loads.
                Glide.with(context).load(item.cover)
                    .placeholder(com.launch.core.R.drawable.picture_image_placeholder)
                    .into(holder.getView<ImageView>(com.us.thinkcarbay.R.id.iv_image))
            }

        }

    }
}
