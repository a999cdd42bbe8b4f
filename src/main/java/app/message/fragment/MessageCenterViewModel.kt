package app.message.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.user.UserManager
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.baselib.base.viewmodel.request
import com.evratix.thinksnsplus.data.beans.UserInfoBeanNew
import com.evratix.thinksnsplus.data.source.newRepository.UserInfoRepository
import kotlinx.coroutines.launch

/**
 * The message tab's profiles of IM peers the conversation list does not know yet: a loaded profile is
 * kept as the peer's IM user (name and avatar) and reported through userInfo().
 */
class MessageCenterViewModel : BaseViewModel() {
    private val repository by lazy { UserInfoRepository() }
    private val userInfo = MutableLiveData<UserInfoBeanNew?>()

    /** The conversation row the next profile is for. */
    var position = -1
        private set

    fun setPosition(position: Int) {
        this.position = position
    }

    fun userInfo(): LiveData<UserInfoBeanNew?> = userInfo

    fun loadUserInfo(userId: Int) = viewModelScope.launch {
        request({ repository.getUserInfoByIdNew(userId) }) { result ->
            val user = result.data
            if (result.code == 0 && user != null) {
                UserManager.saveUserRecord(user.user_id.toString(), user.name ?: "", user.avatar)
                userInfo.value = user
            }
        }
    }
}
