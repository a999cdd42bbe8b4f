/*
 * Shows media items as full-screen pages of a ViewPager2 in a black full-screen dialog, opening at
 * the item whose id equals key. The items reach the adapter as a PagedList over an in-memory
 * source, so they are in place before the pager jumps. Pages report back through the listener:
 * drags fade the black, a drag's end closes or restores it, and a tap closes.
 */
package modules.imageviewer.ui.viewer

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.paging.PagedList
import androidx.paging.PositionalDataSource
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import modules.imageviewer.ui.viewer.adapter.ImageViewerAdapter
import modules.imageviewer.ui.viewer.adapter.ImageViewerItem
import java.util.concurrent.Executor

/**
 * The media viewer: full-screen pages of items (ImageViewerAdapter), opening at the one with key.
 * A tap closes it; a page dragged down fades the black behind it, and let go to close, closes it.
 */
class ImageViewerDialog(context: Context, items: List<ImageViewerItem>, key: Long) :
    Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

    /**
     * Also the dialog's content view; its background is the black that drags fade.
     */
    val pager = ViewPager2(context)

    init {
        val adapter = ImageViewerAdapter(key)
        pager.setBackgroundColor(Color.BLACK)
        adapter.setImageViewerListener(object : ImageViewerListener {
            override fun onDrag(viewHolder: RecyclerView.ViewHolder, view: View, offset: Float) {
                // Offset 0 keeps alpha 255; offset 0.4 gives (0.6 * 255).toInt() = 153.
                pager.background.alpha = ((1 - offset) * 255).toInt()
            }

            override fun onDragEnd(viewHolder: RecyclerView.ViewHolder, view: View, offset: Float) {
                // Only an offset of 1 or more closes; anything lower puts the full black back.
                if (offset >= 1f) dismiss() else pager.background.alpha = 255
            }

            override fun onItemClick(viewHolder: RecyclerView.ViewHolder, view: View) = dismiss()

            override fun onItemBound(viewHolder: RecyclerView.ViewHolder) {
                // The opening page shows at once: there is no opening animation to start.
            }
        })
        pager.adapter = adapter
        adapter.submitList(pagedListOf(items))
        // indexOfFirst gives -1 when no item has the key, so maxOf opens the first page; false
        // jumps there without scrolling.
        pager.setCurrentItem(maxOf(0, items.indexOfFirst { it.id == key }), false)
        setContentView(pager)
    }

    private fun pagedListOf(items: List<ImageViewerItem>): PagedList<ImageViewerItem> {
        val source = object : PositionalDataSource<ImageViewerItem>() {
            override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<ImageViewerItem>) =
                callback.onResult(items, 0, items.size)

            override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<ImageViewerItem>) =
                callback.onResult(items.subList(params.startPosition, minOf(items.size, params.startPosition + params.loadSize)))
        }
        val direct = Executor { it.run() }
        // The page size is the whole list, so one load covers it; maxOf keeps it at least 1 for an
        // empty list.
        return PagedList.Builder(source, maxOf(1, items.size)).setNotifyExecutor(direct).setFetchExecutor(direct).build()
    }
}
