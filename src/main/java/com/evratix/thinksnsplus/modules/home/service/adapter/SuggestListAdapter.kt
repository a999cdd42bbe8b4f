/*
 * Binds each Suggest to item_suggest: the texts, a state label with the colour and icon from
 * stateItem, the vote counts, and a round avatar loaded with Glide. The vote colours come from
 * vote_status: 1 marks support and 2 marks oppose. Any other value leaves both counts in the dark
 * text colour.
 */
package com.evratix.thinksnsplus.modules.home.service.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evratix.common.utils.TimeUtils
import com.evratix.thinksnsplus.data.beans.Suggest
import com.us.evtavo.R

/**
 * One suggestion per row: author, state, text, product and the support / oppose counts, the
 * user's own vote in the main colour (tv_support and tv_oppose are the vote buttons).
 */
class SuggestListAdapter : BaseQuickAdapter<Suggest, BaseViewHolder>(R.layout.item_suggest) {

    /** A state's label, text colour and icon. */
    class SuggestListAdapterItem(val stateText: String, val color: Int, val icon: Int)

    override fun convert(holder: BaseViewHolder, item: Suggest) {
        /**
         * Computed once per row and used for the state text, its colour and its icon.
         */
        val state = stateItem(item.status)
        /**
         * Both colours are read on every bind; for vote_status 2, tv_oppose gets main_color and
         * tv_support gets color_333333.
         */
        val voted = context.resources.getColor(R.color.main_color)
        val notVoted = context.resources.getColor(R.color.color_333333)
        /**
         * A null user gives a null name, so the name field shows empty.
         */
        holder.setText(R.id.tv_username, item.user?.name)
            .setText(R.id.tv_date, TimeUtils.getTimeFormat(item.submit_time))
            .setText(R.id.tv_content, item.content)
            .setText(R.id.tv_product_name, item.product_name)
            .setText(R.id.tv_state, state.stateText)
            .setTextColor(R.id.tv_state, state.color)
            .setImageResource(R.id.iv_state, state.icon)
            .setText(R.id.tv_support, context.getString(R.string.support_count, item.support_count))
            .setText(R.id.tv_oppose, context.getString(R.string.oppose_count, item.oppose_count))
            .setTextColor(R.id.tv_support, if (item.vote_status == 1) voted else notVoted)
            .setTextColor(R.id.tv_oppose, if (item.vote_status == 2) voted else notVoted)
        /**
         * The default picture shows while loading and when loading fails; CircleCrop makes the
         * avatar round.
         */
        Glide.with(context).load(item.user?.avatar)
            .placeholder(R.mipmap.pic_default_secret)
            .error(R.mipmap.pic_default_secret)
            .transform(CircleCrop())
            .into(holder.getView<ImageView>(R.id.iv_avatar))
    }

    /**
     * Maps the numeric status: 2 adopted, 3 optimizing, 4 not done, 5 solved; 0, 1 or any unknown
     * value falls to not processed.
     */
    private fun stateItem(status: Int): SuggestListAdapterItem = when (status) {
        2 -> SuggestListAdapterItem(context.getString(R.string.state_adopted), context.resources.getColor(R.color.color_bug_adopted), R.mipmap.ic_bug_adopted)
        3 -> SuggestListAdapterItem(context.getString(R.string.state_optimizing), context.resources.getColor(R.color.color_bug_optimizing), R.mipmap.ic_bug_optimizing)
        4 -> SuggestListAdapterItem(context.getString(R.string.state_not_do), context.resources.getColor(R.color.color_bug_not_do), R.mipmap.ic_bug_not_do)
        5 -> SuggestListAdapterItem(context.getString(R.string.suggest_state_solved), context.resources.getColor(R.color.color_bug_solved), R.mipmap.ic_bug_solved)
        else -> SuggestListAdapterItem(context.getString(R.string.state_not_processed), context.resources.getColor(R.color.color_bug_not_processed), R.mipmap.ic_bug_no_progressed)
    }
}
