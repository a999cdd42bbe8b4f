package com.evtavo.thinkim.message

/**
 * The unread likes and comments on the user's posts, shown with the message tab's unread count.
 */
class MessageCounter private constructor() {
    var likeCount = 0
    var commentCount = 0

    val total: Int get() = likeCount + commentCount

    /** The user saw count of them (the likes or the comments). */
    fun markRead(count: Int) {
        if (count == likeCount) likeCount = 0 else if (count == commentCount) commentCount = 0
    }

    companion object {
        val instance = MessageCounter()
    }
}
