package app.imageviewer.video

import com.github.iielse.imageviewer.core.Photo
import modules.imageviewer.ui.viewer.model.MediaData

/** A chat video as an item of the image viewer; message is its media (the file here and its URL). */
class ChatVideoItem(val message: MediaData?) : Photo
