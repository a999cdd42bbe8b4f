/*
 * Renders an image message inside a chat row, using the sender or receiver layout chosen by
 * isSender. imageView is lateinit, so refreshViews relies on bindViews having run after inflation;
 * refreshing then loads the image into it.
 */
package com.evtavo.thinkim.ui.chatrow

import android.content.Context
import android.widget.ImageView
import com.evtavo.thinkim.R
import com.evratix.common.utils.FileUtils
import lib.im.kit.common.ImageUtils
import lib.im.kit.util.image.ImageLoader

class ChatImgRow(context: Context, isSender: Boolean) : BaseChatRow(context, isSender) {

    private lateinit var imageView: ImageView

    /**
     * 加载图片
     */
    private fun loadImage(view: ImageView) {
        // No message or no file body leaves the view unchanged.
        val fileBody = message?.fileBody ?: return
        val localPath = fileBody.localPath
        // A non-empty local path that exists on disk wins; otherwise the remote URL is loaded.
        val loadImagePath =
            if (localPath.isNotEmpty() && FileUtils.isFileExists(localPath)) localPath else fileBody.remoteUrl
        val options = ImageUtils.getBitmapOptions(localPath)
        ImageLoader.display(
            view.context,
            view,
            loadImagePath,
            options.outWidth,
            options.outHeight
        )
    }

    override fun bindViews() {
        imageView = findViewById(R.id.image)
    }

    override fun inflateContent() {
        inflater?.inflate(
            if (isSender == true) R.layout.item_chat_img_sender_layout else R.layout.item_chat_img_receiver_layout,
            this
        )
    }

    override fun refreshViews() {
        loadImage(imageView)
    }

}
