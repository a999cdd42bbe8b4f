// Stand-in for the maker's IM kit (lib.chat.app): the customer-service conversation's title.
package lib.chat.app.core.sdk.conversation

import com.evratix.common.base.BaseApplication
import com.evtavo.thinkim.R

class ServiceConversation private constructor() {
    fun title(): String = BaseApplication.getContext().getString(R.string.im_service_title)

    companion object {
        val instance = ServiceConversation()
    }
}
