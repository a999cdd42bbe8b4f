package modules.imageviewer.ui.viewer.holder

import android.view.ViewGroup
import modules.imageviewer.ui.viewer.ImageViewerListener

/** A gif page of the media viewer: a picture page, which Glide plays once it has loaded the gif. */
class ImageGifViewHolder(parent: ViewGroup, callback: ImageViewerListener) : ImagePageViewHolder(parent, callback)
