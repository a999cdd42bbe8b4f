// Stand-in for the maker's IM kit (lib.im.kit): the size of a picture file, read without loading it
// (outWidth/outHeight are -1 when the file is missing or not a picture).
package lib.im.kit.common

import android.graphics.BitmapFactory

object ImageUtils {
    fun getBitmapOptions(path: String): BitmapFactory.Options {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        return options
    }
}
