/*
 * Binds each post to a home feed row: the author, date, text, like and comment counts, a like icon
 * chosen by whether a like marker is present, and the avatar and preview images. If the post
 * carries a comment, the same kinds of fields are filled in a nested comment block, which is
 * hidden when there is none.
 */
package com.evratix.thinksnsplus.modules.home.home

import android.text.TextUtils
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.us.evtavo.R
import com.evratix.common.utils.TimeUtils
import com.evratix.thinksnsplus.data.beans.Posts

class HomeAdapter : BaseQuickAdapter<Posts, BaseViewHolder>(R.layout.adapter_home) {

    override fun convert(holder: BaseViewHolder, item: Posts) {

        // The setters return the holder, so the chain fills every text field and the like icon on
        // one row.
        holder.setText(R.id.tv_post_username, item.user.name)
            .setText(R.id.tv_post_date, TimeUtils.getTimeFormat(item.time))
            .setText(R.id.tv_post_content, item.content)
            .setText(R.id.tv_thumbs_count, item.thumb_count.toString())
            .setText(R.id.tv_comment_count, item.comment_count.toString())
            .setImageResource(
                R.id.iv_thumb,
                if (item.is_thumb() == null) com.launch.core.R.mipmap.icon_thumbs else com.launch.core.R.mipmap.icon_thumbs_true
            )
            .setGone(R.id.tv_post_content, item.content.isEmpty())
        Glide.with(context).load(item.user.avatar)
            .placeholder(com.launch.core.R.mipmap.pic_default_secret)
            .error(com.launch.core.R.mipmap.pic_default_secret)
            .transform(CircleCrop())
            .into(holder.getView<ImageView>(R.id.iv_posts_avatar))
        // RoundedCorners(16) rounds the preview's corners by 16 pixels, and the default image is
        // shown while loading and on failure.
        Glide.with(context).load(item.preview_url)
            .placeholder(com.launch.core.R.mipmap.ic_report_default)
            .error(com.launch.core.R.mipmap.ic_report_default)
            .transform(RoundedCorners(16))
            .into(holder.getView<ImageView>(R.id.iv_post_pic))

        // Hiding is set on every bind because rows are recycled, and a row that showed a comment
        // must not keep it for a post without one.
        holder.setGone(R.id.ll_comment, item.comment == null)
        item.comment?.let {
            holder.setText(R.id.tv_comment_username, it.user.name)
                .setText(R.id.tv_comment_date, TimeUtils.getTimeFormat(it.time))
                .setText(R.id.tv_comment_thumbs_count, it.thumb_count.toString())
                .setText(R.id.tv_comment_content, it.content)
                .setGone(R.id.iv_comment, TextUtils.isEmpty(it.img))
                .setImageResource(
                    R.id.iv_comment_thumb,
                    if (it.is_thumb == null) com.launch.core.R.mipmap.icon_thumbs else com.launch.core.R.mipmap.icon_thumbs_true
                )
            Glide.with(context).load(it.user.avatar)
                .placeholder(com.launch.core.R.mipmap.pic_default_secret)
                .error(com.launch.core.R.mipmap.pic_default_secret)
                .transform(CircleCrop())
                .into(holder.getView<ImageView>(R.id.iv_comment_avatar))

            // Glide applies transforms in order, so the image is cropped to the view first and the
            // corners are rounded on the cropped result.
            if (!TextUtils.isEmpty(it.img)) {
                Glide.with(context).load(it.img)
                    .placeholder(com.launch.core.R.drawable.picture_image_placeholder)
                    .error(com.launch.core.R.drawable.picture_image_placeholder)
                    .transform(CenterCrop(), RoundedCorners(16))
                    .into(holder.getView<ImageView>(R.id.iv_comment))
            }
        }
    }
}
