package modules.imageviewer.ui.viewer.adapter

import c.c0.a.j_2

internal object ImageDiffHolder {

    class ImageDiffCallback : j_2.f_2<ImageViewerItem>() {
        /**
         * Content equality also compares data with ==, so data types without an equals override
         * compare by reference.
         */
        override fun areContentsTheSame(oldItem: ImageViewerItem, newItem: ImageViewerItem) =
            newItem.viewType == oldItem.viewType && newItem.id == oldItem.id &&
                    newItem.data == oldItem.data

        override fun areItemsTheSame(oldItem: ImageViewerItem, newItem: ImageViewerItem) =
            newItem.viewType == oldItem.viewType && newItem.id == oldItem.id
    }

    val diff = ImageDiffCallback()
}
