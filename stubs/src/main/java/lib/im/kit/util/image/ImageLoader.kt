// Stand-in for the maker's IM kit (lib.im.kit): shows a chat picture (a file path or an address) in a
// view through Glide, at the picture's size when it is known.
package lib.im.kit.util.image

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import java.io.File

object ImageLoader {
    fun display(context: Context, view: ImageView, path: String, width: Int, height: Int) {
        val source: Any = if (File(path).exists()) File(path) else path
        var request = Glide.with(context).load(source)
        if (width > 0 && height > 0) {
            request = request.override(width, height)
        }
        request.into(view)
    }
}
