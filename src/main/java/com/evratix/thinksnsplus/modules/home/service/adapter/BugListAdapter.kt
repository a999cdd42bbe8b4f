/*
 * Binds each BugBean to an item_bug row, showing the reporter's name, the formatted submit time,
 * the status label, color and icon, the title, the product name and the "met" count, and loads a
 * circular avatar with Glide. convert resolves the status through getStatusInfo, which returns a
 * StatusInfo holding all three display values. convert calls it three times per row, once for each
 * value. The "met" button's background and text color depend only on whether is_thumb is null.
 */
package com.evratix.thinksnsplus.modules.home.service.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.us.evtavo.R
import com.evratix.common.utils.TimeUtils
import com.evratix.thinksnsplus.data.beans.BugBean

class BugListAdapter:BaseQuickAdapter<BugBean,BaseViewHolder>(R.layout.item_bug) {

    /**
     * The "officially replied" tag is hidden only when official_reply is exactly 0, so any other
     * value shows it. Any non-null is_thumb, whatever its value, selects the highlighted
     * bg_bug_met style with white text.
     */
    override fun convert(holder: BaseViewHolder, item: BugBean) {
        holder.setText(R.id.tv_username,item.user.name)
            .setText(R.id.tv_date,TimeUtils.getTimeFormat(item.submit_time))
            .setGone(R.id.tv_officially_replied,item.official_reply == 0)
            .setText(R.id.tv_state,getStatusInfo(item.status).name)
            .setTextColor(R.id.tv_state,getStatusInfo(item.status).color)
            .setImageResource(R.id.iv_state,getStatusInfo(item.status).iconId)
            .setText(R.id.tv_content,item.title)
            .setText(R.id.tv_product_name,item.product_name)
            .setText(R.id.tv_people_count,context.getString(R.string.bug_met_count,item.thumb_count))
            .setBackgroundResource(R.id.tv_met,
                if(item.is_thumb != null){
                    R.drawable.bg_bug_met
                }else{
                    R.drawable.bg_bug_no_met
                })
            .setTextColor(R.id.tv_met,
                if(item.is_thumb != null){
                    context.resources.getColor(R.color.white)
                }else{
                    context.resources.getColor(R.color.color_333333)
                }
            )


        // pic_default_secret is shown while the avatar loads and again if the load fails, and the
        // result is cropped to a circle.
        Glide.with(context)
            .load(item.user.avatar)
            .placeholder(R.mipmap.pic_default_secret)
            .error(R.mipmap.pic_default_secret)
            .transform(CircleCrop())
            .into(holder.getView<ImageView>(R.id.iv_avatar))
    }


    /**
     * color holds an already resolved color int rather than a resource id, while iconId is a
     * drawable resource id ready for setImageResource.
     */
    open class StatusInfo(val name: String, val color: Int, val iconId: Int)

    // Maps a bug status code to its label, text color and icon
    private fun getStatusInfo(status:Int):StatusInfo{
        var name:String
        var color:Int
        /**
         * Status 1 and unknown codes never reassign iconId, so they keep this ic_bug_no_progressed
         * default.
         */
        var iconId:Int = R.mipmap.ic_bug_no_progressed

        /**
         * Codes 1 to 5 each have their own label, color and icon. Any other code, such as 0 or 6,
         * falls back to the same "not processed" look as code 1.
         */
        when(status){
            1->{
                name = context.getString(R.string.state_not_processed)
                color = context.resources.getColor(R.color.color_bug_not_processed)
            }
            2->{
                name = context.getString(R.string.state_adopted)
                color = context.resources.getColor(R.color.color_bug_adopted)
                iconId = R.mipmap.ic_bug_adopted
            }
            3->{
                name = context.getString(R.string.state_optimizing)
                color = context.resources.getColor(R.color.color_bug_optimizing)
                iconId = R.mipmap.ic_bug_optimizing
            }
            4->{
                name = context.getString(R.string.state_not_do)
                color = context.resources.getColor(R.color.color_bug_not_do)
                iconId = R.mipmap.ic_bug_not_do
            }
            5->{
                name = context.getString(R.string.bug_state_solved)
                color = context.resources.getColor(R.color.color_bug_solved)
                iconId = R.mipmap.ic_bug_solved
            }
            else->{
                name = context.getString(R.string.state_not_processed)
                color = context.resources.getColor(R.color.color_bug_not_processed)
            }
        }
        return StatusInfo(name,color,iconId)
    }
}
