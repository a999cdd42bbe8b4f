package com.evratix.thinksnsplus.modules.edit_userinfo

import androidx.lifecycle.viewModelScope
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.thinksnsplus.data.beans.UserInfoBeanNew
import com.evratix.thinksnsplus.data.source.newRepository.UserInfoRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The view model of the profile screen: loads a user, checks a new name and saves name and intro.
 */
class UserInfoViewModel : BaseViewModel() {

    /** The outcome of a save: 1 saved, -1 refused or failed (with the message). */
    class UiState(val code: Int, val msg: String)

    private val mRepository by lazy { UserInfoRepository() }
    private val mResultLiveData = EventLiveData<UiState>()
    private val mCheckNameLiveData = EventLiveData<Boolean>()
    val userLiveData = EventLiveData<UserInfoBeanNew>()

    /** The intro saved together with a new name once the name is found free. */
    var intro: String? = null

    fun repository(): UserInfoRepository = mRepository

    fun resultLiveData(): EventLiveData<UiState> = mResultLiveData

    fun checkNameLiveData(): EventLiveData<Boolean> = mCheckNameLiveData

    suspend fun changeUserInfoRequest(name: String?, intro: String?, avatar: String?, sex: Int?) =
        mRepository.updateUserInfo(name = name, sex = sex, intro = intro, avatar = avatar)

    fun loadUser(id: Int) {
        viewModelScope.launch {
            requestFlow({ getUserInfoByIdRequest(id) }, { onGetUserInfoByIdError(it) }).collectLatest {
                if (it.code != 0) {
                    showErrorTips(it.msg)
                    return@collectLatest
                }
                userLiveData.value = it.data
            }
        }
    }

    /** Checks the new name; a free one is saved with [intro] (checkUserName then calls changeUserInfo). */
    fun saveWithName(name: String, intro: String?) {
        this.intro = intro
        viewModelScope.launch { checkUserName(name) }
    }

    fun changeUserInfo(name: String) {
        viewModelScope.launch { submitUserInfo(name, intro, null, null) }
    }

    fun saveIntro(intro: String) {
        viewModelScope.launch { submitUserInfo(null, intro, null, null) }
    }
}
