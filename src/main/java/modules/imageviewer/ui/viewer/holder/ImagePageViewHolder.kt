package modules.imageviewer.ui.viewer.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evratix.baseproject.widget.photoview.PhotoView
import com.evratix.common.utils.FileUtils
import com.evtavo.thinkim.R
import modules.imageviewer.ui.viewer.ImageViewerListener
import modules.imageviewer.ui.viewer.model.MediaData

/** A picture page of the media viewer: the picture (its file here, else its URL), zoomable; a tap is an item click. */
open class ImagePageViewHolder(parent: ViewGroup, callback: ImageViewerListener) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_photoview, parent, false)) {

    private val photoView: PhotoView = itemView.findViewById(R.id.pv)

    init {
        photoView.setOnPhotoTapListener { view, _, _ -> callback.onItemClick(this, view) }
    }

    fun bind(data: MediaData) {
        val path = if (FileUtils.isFileExists(data.body.localPath)) data.body.localPath else data.body.remoteUrl
        Glide.with(photoView).load(path).into(photoView)
    }
}
