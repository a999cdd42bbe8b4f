/*
 * Picks one of two row layouts from each CommentsBean's itemType and fills in the name, time,
 * text, like state, avatar and picture. Every tap goes to the single Click set with setClick;
 * until it is set, the ?. calls drop taps.
 */
package com.evratix.thinksnsplus.modules.home.comment.adapter

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evratix.common.utils.TimeUtils
import com.evratix.thinksnsplus.data.beans.CommentsBean
import com.us.evtavo.R

/**
 * Comments flattened with their replies (CommentFlattener): item type 0 is a comment, 1 a reply
 * under it; the last reply shown of a comment ([CommentsBean.isLast]) offers "more replies".
 * Taps go to [Click]: a row to reply, the like icon, the picture, the "more" icon (delete or
 * report) and "more replies".
 */
class CommentAdapter(list: MutableList<CommentsBean>) :
    BaseQuickAdapter<CommentsBean, BaseViewHolder>(R.layout.item_comment, list) {

    interface Click {
        fun moreClick(item: CommentsBean)
        fun otherClick(item: CommentsBean)

        /** [type] is the kind of thing liked, 2 for a comment. */
        fun likeClick(item: CommentsBean, type: Int)
        fun replyClick(item: CommentsBean)
        fun imgClick(item: CommentsBean)
    }

    private var click: Click? = null

    fun setClick(click: Click) {
        this.click = click
    }

    /**
     * The row kind comes from the bean itself, so the flattened list decides the layout. Any value
     * other than 1 gets the comment layout in onCreateDefViewHolder.
     */
    override fun getDefItemViewType(position: Int): Int = data[position].itemType

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        createBaseViewHolder(parent, if (viewType == 1) R.layout.item_comment_reply else R.layout.item_comment)

    override fun convert(holder: BaseViewHolder, item: CommentsBean) {
        val reply = item.itemType == 1
        // The like icon depends only on whether is_thumb is null, not on its value;
        // CommentDetailDialog stores Any() for a like and null for none.
        holder.setText(R.id.tv_comment_name, item.user?.name)
            .setText(R.id.tv_comment_time, TimeUtils.getTimeFormat(item.time))
            .setText(R.id.tv_comment_text, item.content)
            .setText(R.id.tv_comment_like_count, item.thumb_count.toString())
            .setImageResource(
                R.id.iv_comment_like,
                if (item.is_thumb == null) com.launch.core.R.mipmap.icon_thumbs else com.launch.core.R.mipmap.icon_thumbs_true
            )
            .setGone(R.id.iv_comment_img, TextUtils.isEmpty(item.img))
        // Only reply rows have these views. tv_reply_to shows "@" plus the parent's name, or
        // nothing when there is no name. "More replies" shows only on the row marked isLast.
        if (reply) {
            holder.setText(R.id.tv_reply_to, item.parent?.name?.let { "@$it" } ?: "")
                .setGone(R.id.tv_more_replies, !item.isLast)
            // A tap on "more replies" goes to moreClick with this reply, not to otherClick.
            holder.getView<android.view.View>(R.id.tv_more_replies).setOnClickListener { click?.moreClick(item) }
        }
        // The avatar loads on every bind; a null or failed URL shows the default picture, cropped
        // to a circle.
        Glide.with(context).load(item.user?.avatar)
            .placeholder(com.launch.core.R.mipmap.pic_default_secret)
            .error(com.launch.core.R.mipmap.pic_default_secret)
            .transform(CircleCrop())
            .into(holder.getView<ImageView>(R.id.iv_comment_avatar))
        // The picture is loaded only when img is not empty; otherwise the view was made gone
        // above.
        if (!TextUtils.isEmpty(item.img)) {
            Glide.with(context).load(item.img)
                .placeholder(com.launch.core.R.drawable.picture_image_placeholder)
                .into(holder.getView<ImageView>(R.id.iv_comment_img))
        }
        // The listeners are set again on each bind, so a reused holder reports the item it shows
        // now. A like tap always passes type 2.
        holder.itemView.setOnClickListener { click?.replyClick(item) }
        holder.getView<android.view.View>(R.id.iv_comment_like).setOnClickListener { click?.likeClick(item, 2) }
        holder.getView<android.view.View>(R.id.iv_comment_more).setOnClickListener { click?.otherClick(item) }
        holder.getView<android.view.View>(R.id.iv_comment_img).setOnClickListener { click?.imgClick(item) }
    }
}
