package modules.imageviewer.ui.viewer

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * What the pages of the media viewer tell the viewer: a page dragged (offset 0 to 1 of its
 * height), a drag ended (offset 1: let go to close, 0: put back), a tap, and the opening item bound.
 */
interface ImageViewerListener {
    fun onDrag(viewHolder: RecyclerView.ViewHolder, view: View, offset: Float)
    fun onDragEnd(viewHolder: RecyclerView.ViewHolder, view: View, offset: Float)
    fun onItemClick(viewHolder: RecyclerView.ViewHolder, view: View)
    fun onItemBound(viewHolder: RecyclerView.ViewHolder)
}
