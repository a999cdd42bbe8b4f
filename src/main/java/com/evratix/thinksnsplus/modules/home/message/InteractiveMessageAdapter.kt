/*
 * Binds one interactive-message record to a list row. The numeric category picks the action label,
 * and the sender's avatar is loaded as a circle through the app-wide image loader. The name,
 * message and time are then filled in, and the quoted-content block is shown only when there is
 * parent content to quote.
 */
package com.evratix.thinksnsplus.modules.home.message

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.us.evtavo.R
import com.evratix.baseproject.impl.imageloader.glide.GlideImageConfig
import com.evratix.baseproject.impl.imageloader.glide.transformation.GlideCircleTransform
import com.evratix.common.utils.TimeUtils
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.data.beans.InteractiveMessageBean

class InteractiveMessageAdapter :
        BaseQuickAdapter<InteractiveMessageBean, BaseViewHolder>(R.layout.adapter_interactive_message) {


    /**
     * BaseQuickAdapter calls this for each bound position with a recycled holder, so every view
     * whose state depends on the item must be set explicitly here.
     */
    override fun convert(holder: BaseViewHolder, item: InteractiveMessageBean) {

        val imageView = holder.getView<ShapeableImageView>(R.id.avatar)
        val tvCommentType = holder.getView<TextView>(R.id.tv_comment_type)
        val rlContent = holder.getView<RelativeLayout>(R.id.rl_content)
        val pContent = item.p_content
        // Categories 1, 2 and 3 map to the commented, replied and liked labels; any other value
        // sets no label in this call.
        when (item.category) {
            1 -> {
                tvCommentType.text = context.getString(com.launch.core.R.string.commented_on_you)
            }

            2 -> {
                tvCommentType.text = context.getString(com.launch.core.R.string.replied_on_you)
            }
            3 -> {
                tvCommentType.text = context.getString(com.launch.core.R.string.liked_on_you)
            }
        }
        // The same circle shape serves as both placeholder and error image, so a slow or failed
        // avatar load still shows a round slot, and GlideCircleTransform crops the loaded picture
        // to match.
        AppApplication.AppComponentHolder.getAppComponent().imageLoader()
            .loadImage(
                context,
                GlideImageConfig.builder()
                    .imagerView(imageView)
                    .url(item.user.avatar)
                    .placeholder(com.launch.core.R.drawable.shape_default_image_circle)
                    .errorPic(com.launch.core.R.drawable.shape_default_image_circle)
                    .transformation(GlideCircleTransform(context))
                    .build()
            )
        holder.setText(com.us.thinkcarbay.R.id.tv_name, item.user.name)
        holder.setText(R.id.tv_message, item.content)
        holder.setText(R.id.tv_p_content, item.p_content)
        // Both branches are needed because holders are reused: a row with empty p_content must
        // hide the block that an earlier row may have made visible.
        if (pContent.isEmpty()) {
            rlContent.visibility = View.GONE
        } else {
            rlContent.visibility = View.VISIBLE
        }

        // The stored time is multiplied by 1000 before formatting, the usual
        // seconds-to-milliseconds step, so 86400 becomes 86400000.
        holder.setText(R.id.tv_time, TimeUtils.getDayMonthYear(item.time * 1000))
    }
}
