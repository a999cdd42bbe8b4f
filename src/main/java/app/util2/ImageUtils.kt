/*
 * Checks a local image path by decoding only its bounds; a positive width means it decoded as an
 * image.
 */
package app.util2

import android.graphics.BitmapFactory
import common.util.log.Logger

/**
 * 判断本地图片路径是否有效
 */
fun String.isValidImage(): Boolean {

    val options = BitmapFactory.Options()
    // 不加载bitmap到内存中
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(this, options)
    val outWidth = options.outWidth
    Logger.d("options.outWidth " + outWidth)
    return outWidth > 0
}
