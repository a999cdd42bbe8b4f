// Stand-in for the maker's IM kit (lib.im.kit): the view model of a chat screen. The chat's state lives
// in its conversation and presenter, so it holds nothing of its own.
package lib.im.kit.ui.chat

import androidx.lifecycle.ViewModel

open class ChatViewModel : ViewModel()
