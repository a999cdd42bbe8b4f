package modules.imageviewer.ui.viewer.adapter

/** A page of the media viewer: its key, its view type (1 image, 2 video, 3 gif) and what it shows. */
data class ImageViewerItem(val id: Long, val viewType: Int, val data: Any?)
