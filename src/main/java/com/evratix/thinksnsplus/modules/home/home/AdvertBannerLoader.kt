/*
 * Binds each banner entry by casting it to AdBean.Advertising: its title becomes the image's
 * content description, and Glide loads its image with placeholder and error drawables.
 */
package com.evratix.thinksnsplus.modules.home.home

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.cnlaunch.data.beans.AdBean
import com.youth.banner.loader.ImageLoader

/** Shows one banner ad (an [AdBean.Advertising]) by its image. */
class AdvertBannerLoader : ImageLoader() {
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        // Any other kind of path throws ClassCastException here.
        imageView.contentDescription = (path as AdBean.Advertising).title
        Glide.with(context).load(path.image)
            .placeholder(com.launch.core.R.mipmap.adv_img_default)
            .error(com.launch.core.R.drawable.shape_default_image)
            .into(imageView)
    }
}
