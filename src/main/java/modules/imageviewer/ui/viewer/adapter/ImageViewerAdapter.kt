package modules.imageviewer.ui.viewer.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagedListAdapter
import modules.imageviewer.ui.viewer.ImageViewerListener
import modules.imageviewer.ui.viewer.model.MediaData
import modules.imageviewer.ui.viewer.holder.ImageGifViewHolder
import modules.imageviewer.ui.viewer.holder.ImagePageViewHolder
import modules.imageviewer.ui.viewer.holder.ImageVideoViewHolder
import modules.imageviewer.ui.viewer.holder.PlaceholderViewHolder

class ImageViewerAdapter(
    initKey: Long
) : PagedListAdapter<ImageViewerItem, RecyclerView.ViewHolder>(ImageDiffHolder.diff) {

    private var listener: ImageViewerListener? = null

    private var key: Long = initKey

    fun setImageViewerListener(callback: ImageViewerListener?) {
        listener = callback
    }

    /**
     * The view holders are the views we re-use in the image viewer.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // View types 1, 2 and 3 map to image, video and gif; any other value, including -1 for a
        // missing position, gets an empty placeholder.
        1 -> ImagePageViewHolder(parent, callback)
        2 -> ImageVideoViewHolder(parent, callback)
        3 -> ImageGifViewHolder(parent, callback)
        else -> {
            PlaceholderViewHolder(View(parent.context))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item may be null; the holder is then left unbound.
        val item = getItem(position)
        /**
         * Populate the view holders' data.
         */
        when (holder) {
            is ImagePageViewHolder -> {
                (item?.data as? MediaData)?.let { holder.bind(it) }
            }

            is ImageVideoViewHolder -> {
                (item?.data as? MediaData)?.let { holder.bind(it) }
            }

            is ImageGifViewHolder -> {
                (item?.data as? MediaData)?.let { holder.bind(it) }
            }
        }
        /**
         * Let the listener know once the item matching the initial key has bound.
         */
        if (item?.id == key) {
            // The listener is called directly here, so a listener set after this bind misses the
            // event.
            listener?.onItemBound(holder)
            // Cleared after the first matching bind, so onItemBound fires once and later rebinds
            // of that item stay silent.
            key = -1L
        }
    }

    private fun getItemOrNull(position: Int): ImageViewerItem? {
        // Any exception from getItem becomes null, so getItemId and getItemViewType fall back to
        // -1.
        return try {
            getItem(position)
        } catch (e: Exception) {
            null
        }
    }

    override fun getItemId(position: Int): Long {
        return getItemOrNull(position)?.id ?: -1
    }

    override fun getItemViewType(position: Int): Int {
        return getItemOrNull(position)?.viewType ?: -1
    }

    /**
     * ImageViewerListener that is used by the image view holders to communicate interaction events
     * back to the parent fragment or activity.
     *
     * We use this as a sort of forwarding listener to handle cases where the listener is set after
     * the images are bound.
     */
    private val callback = object : ImageViewerListener {
        override fun onDrag(viewHolder: RecyclerView.ViewHolder, view: View, offset: Float) {
            listener?.onDrag(viewHolder,view, offset)
        }

        override fun onDragEnd(viewHolder: RecyclerView.ViewHolder, view: View, offset: Float) {
            listener?.onDragEnd(viewHolder,view, offset)
        }

        override fun onItemClick(viewHolder: RecyclerView.ViewHolder, view: View) {
            listener?.onItemClick(viewHolder,view)
        }

        override fun onItemBound(viewHolder: RecyclerView.ViewHolder) {
            listener?.onItemBound(viewHolder)
        }
    }
}
