package com.evratix.thinksnsplus.modules.home.home

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.youth.banner.loader.ImageLoader
import com.us.evtavo.R

/** Shows one picture of a bug report or a suggestion (its file URL) in the detail's banner. */
class BugAndSuggestBannerLoader : ImageLoader() {
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        Glide.with(context).load(path as String)
            .placeholder(R.drawable.picture_image_placeholder)
            .error(R.drawable.picture_image_placeholder)
            .into(imageView)
    }
}
