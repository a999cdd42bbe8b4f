/*
 * Binds each Device to an item_device row, setting its product name and serial number and loading
 * its picture with Glide into iv_icon, with a placeholder shown while the image loads.
 */
package com.evratix.thinksnsplus.modules.home.service.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.us.evtavo.R
import com.evratix.thinksnsplus.data.beans.Device

class DeviceAdapter:BaseQuickAdapter<Device,BaseViewHolder>(R.layout.item_device) {
    override fun convert(holder: BaseViewHolder, item: Device) {
        holder.setText(R.id.tv_name,item.product_name)
            .setText(R.id.tv_sn,item.device_sn)

        Glide.with(context)
            .load(item.pic)
            .placeholder(R.drawable.picture_image_placeholder)
            .into(holder.getView<ImageView>(R.id.iv_icon))
    }
}
