package modules.imageviewer.ui.viewer.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** An empty page, for an item the viewer has no view for. */
class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)
