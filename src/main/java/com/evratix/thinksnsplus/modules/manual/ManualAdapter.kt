/*
 * Binds each Manual to one item_manual cell: product_name fills the name text, and Glide loads img
 * into the picture view.
 */
package com.evratix.thinksnsplus.modules.manual

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.us.evtavo.R
import com.evratix.thinksnsplus.data.beans.Manual

class ManualAdapter :
    BaseQuickAdapter<Manual, BaseViewHolder>(R.layout.item_manual) {
    override fun convert(holder: BaseViewHolder, item: Manual) {
        holder.setText(R.id.tv_name, item.product_name)
        // Glide is bound to the adapter's context. The same placeholder drawable shows while the
        // image loads and stays if the load fails.
        Glide.with(context).load(item.img)
            .placeholder(R.drawable.picture_image_placeholder)
            .error(R.drawable.picture_image_placeholder)
            .into(holder.getView<ImageView>(R.id.iv_pic))
    }
}
