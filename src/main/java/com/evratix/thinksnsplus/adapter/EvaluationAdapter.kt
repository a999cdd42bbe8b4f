/*
 * Binds a list of media URLs to cells: each cell loads a rounded, center-cropped thumbnail with
 * Glide and shows a play icon when the URL contains ".mp4" in any letter case. Tapping a cell
 * opens the video preview for such URLs, or else builds a one-item ImageBean list and starts the
 * image preview at index 0. All cells share one RequestOptions object, configured once in the init
 * block.
 */
package com.evratix.thinksnsplus.adapter

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.us.evtavo.R
import com.evratix.baseproject.impl.photoselector.ImageBean
import com.evratix.thinksnsplus.modules.gallery.ImagePreviewActivity
import com.evratix.thinksnsplus.modules.gallery.VideoPreviewActivity
import java.io.Serializable
import java.util.ArrayList

class EvaluationAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_evaluation) {

    var options: RequestOptions = RequestOptions()


    init {

        // Skips the memory cache and keeps all variants on disk; frame(1000000) asks Glide for the
        // video frame at 1,000,000 microseconds, that is one second in, when the item is a video.
        options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
            .frame(1000000)
            .transform(  MultiTransformation( CenterCrop(),  RoundedCorners(16)))
    }

    private fun showImagePreview(path: String, holder: BaseViewHolder) {
        val list: MutableList<ImageBean> = ArrayList()
        val picBean = ImageBean()
        picBean.listCacheUrl = GlideUrl(path)
        picBean.imgUrl = path
        list.add(picBean)
        val intent = Intent(holder.itemView.context, ImagePreviewActivity::class.java)
        val bundle = Bundle()
        // The list goes in under IMAGE_INFO as a Serializable; the cast succeeds because ArrayList
        // implements Serializable.
        bundle.putSerializable("IMAGE_INFO", list as Serializable?)
        // 当前位置
        bundle.putInt("CURRENT_ITEM", 0)
        intent.putExtras(bundle)
        holder.itemView.context.startActivity(intent)
    }


    override fun convert(holder: BaseViewHolder, item: String) {
        val icon = holder.getView<ImageView>(com.launch.core.R.id.iv_play)
        if ( item.contains(".mp4",true) ){
            icon.visibility = View.VISIBLE
        }else{
            icon.visibility = View.GONE
        }
        Glide.with(holder.itemView.context)
            .setDefaultRequestOptions(options)
            .load(item)
            .into(holder.getView(R.id.iv))
        // Repeats the same .mp4 test, so the tap action always matches the play icon shown for
        // this item.
        holder.itemView.setOnClickListener {
            if ( item.contains(".mp4",true) ){
                VideoPreviewActivity.start(holder.itemView.context,item)
            }else{
                showImagePreview(item, holder)
            }
        }
    }


}
