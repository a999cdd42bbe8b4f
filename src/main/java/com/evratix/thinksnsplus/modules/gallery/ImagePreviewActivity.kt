/*
 * Takes a serialized list of images from the intent, gives it to GalleryAdapter in a ViewPager,
 * and keeps a "n/total" text in step with the page that is selected. The listener is registered
 * before the opening page is set.
 */
package com.evratix.thinksnsplus.modules.gallery

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.gallery.adapter.GalleryAdapter
import com.us.evtavo.R
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.impl.photoselector.ImageBean

/**
 * Full-screen pages of the images in the "IMAGE_INFO" extra (a list of ImageBean), opening at
 * "CURRENT_ITEM", with "position/count" below. A tap on the picture closes it.
 */
class ImagePreviewActivity : BaseToolBarActivity<BaseViewModel>(R.layout.activity_image_preview) {

    override fun setShowToolbar(): Boolean {
        return false
    }

    override fun init() {
        @Suppress("UNCHECKED_CAST")
        val images = (intent.getSerializableExtra("IMAGE_INFO") as? List<ImageBean>) ?: emptyList()
        val indicator = findViewById<TextView>(R.id.tv_indicator)
        val pager = findViewById<ViewPager>(R.id.vp_image)
        pager.adapter = GalleryAdapter(this, images)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                indicator.text = "${position + 1}/${images.size}"
            }
        })
        // For example, CURRENT_ITEM 7 with 3 images becomes 2. With no images the range is 0..0,
        // so the result is 0.
        val current = intent.getIntExtra("CURRENT_ITEM", 0).coerceIn(0, maxOf(0, images.size - 1))
        pager.currentItem = current
        // The first text is set here and not left to the listener. With no images it stays empty
        // instead of showing "1/0".
        indicator.text = if (images.isEmpty()) "" else "${current + 1}/${images.size}"
    }

    fun onImageTap() {
        finish()
    }
}
