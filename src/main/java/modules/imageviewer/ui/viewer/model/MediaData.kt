package modules.imageviewer.ui.viewer.model

import com.evtavo.thinkim.core.im.chat.FileBody

/** A chat message's picture or video shown by the media viewer: the message's id and its file. */
data class MediaData(val id: Long, val body: FileBody)
