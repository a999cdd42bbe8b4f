/*
 * Supplies one shared DiffUtil item callback for image viewer items. Two items count as the same
 * entry when view type and id match. They count as unchanged only when their data is also equal.
 */
package modules.imageviewer.ui.viewer.adapter

import androidx.recyclerview.widget.DiffUtil

internal object ImageDiffHolder {

    class ImageDiffCallback : DiffUtil.ItemCallback<ImageViewerItem>() {
        override fun areContentsTheSame(oldItem: ImageViewerItem, newItem: ImageViewerItem) =
            newItem.viewType == oldItem.viewType && newItem.id == oldItem.id &&
                    newItem.data == oldItem.data

        override fun areItemsTheSame(oldItem: ImageViewerItem, newItem: ImageViewerItem) =
            newItem.viewType == oldItem.viewType && newItem.id == oldItem.id
    }

    val diff = ImageDiffCallback()
}
