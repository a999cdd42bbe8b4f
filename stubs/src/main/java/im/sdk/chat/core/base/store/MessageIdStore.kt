// Stand-in for the maker's chat SDK (im.sdk.chat.core.base): which server log ids this device keeps.
package im.sdk.chat.core.base.store

import app.download.ImUserStore

object MessageIdStore {
    fun hasLogId(logId: Long): Boolean = ImUserStore.getHistoryById(logId) != null
}
