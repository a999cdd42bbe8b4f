package app.im.listener

/**
 * Emoticon selection callback.
 */
interface EmojiListener {

    /**
     * Delivers the selected emoji text together with its position in the emoji list.
     */
    fun onEmojiSelected(emoji: String, position: Int)
}
