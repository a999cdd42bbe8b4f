package app.message.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentTransaction
import com.jeremyliao.liveeventbus.LiveEventBus
import com.evtavo.thinkim.bean.IMUserEvent
import com.evtavo.thinkim.ui.fragment.ConversationListFragment
import com.us.evtavo.R
import com.evratix.baseproject.baselib.base.BaseFragment
import com.evratix.thinksnsplus.data.beans.UserInfoBeanNew
import com.evratix.thinksnsplus.data.source.newRepository.AuthRepository
import androidx.lifecycle.Observer
import org.simple.eventbus.Subscriber

class MessageCenterFragment : BaseFragment<MessageCenterViewModel>(R.layout.fragment_message_center_new) {
    private var conversationListFragment: ConversationListFragment? = null;
    override fun init(view: View?, savedInstanceState: Bundle?) {

        val fragmentManager = getChildFragmentManager()
        var transaction: FragmentTransaction = fragmentManager.beginTransaction()
        conversationListFragment =
            fragmentManager.findFragmentById(com.us.evtavo.R.id.fragment_chat_list) as ConversationListFragment?
        if (conversationListFragment == null) {
            conversationListFragment = ConversationListFragment()
            transaction.add(com.us.evtavo.R.id.fragment_chat_list, conversationListFragment!!)
            transaction.commit()
        }
        conversationListFragment!!.setLogin(AuthRepository.getInstance().isLogin)
    }
    @Subscriber(tag = "load_im_user_info")
    fun loadIMUserInfo(event: IMUserEvent?){
        if (event != null) {
            if (conversationListFragment!=null){
                mViewModel.setPosition(event.position)
                mViewModel.loadUserInfo(event.toId.toInt())
            }
        }
    }
    override fun onResume() {
        super.onResume()
        conversationListFragment!!.setLogin(AuthRepository.getInstance().isLogin)
    }

    override fun lazyLoadData() {
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun setObserver() {
        super.setObserver()
        mViewModel.userInfo().observe(this, UserInfoObserver)
    }

    object UserInfoObserver : Observer<UserInfoBeanNew?>{

        override fun onChanged(t: UserInfoBeanNew?) {
            if (null != t && t.user_id!=0) {
                LiveEventBus.get("message_received", String::class.java).post("")

            }
        }
    }
}
