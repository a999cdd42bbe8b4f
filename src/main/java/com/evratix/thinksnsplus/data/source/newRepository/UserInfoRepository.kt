/*
 * Exposes user-account operations to callers as suspend functions over a lazily built
 * UserInfoClient from the shared Retrofit instance. Most methods pass their arguments through
 * unchanged. A few fill in fixed values: the blacklist page size, two zero arguments for the user
 * lookup by id, and the app name for third-party login. Registration goes through getLoginClient()
 * instead of the user-info client, and the invite code is upper-cased before it is sent.
 */
package com.evratix.thinksnsplus.data.source.newRepository

import com.cnlaunch.data.beans.BaseList
import com.cnlaunch.data.beans.InviteExistsBean
import com.evratix.common.bean.BaseResult
import com.evratix.common.dagger.module.HttpClientModule
import com.evratix.thinksnsplus.data.beans.AuthBean
import com.evratix.thinksnsplus.data.beans.BlockBean
import com.evratix.thinksnsplus.data.beans.OpenRecordBean
import com.evratix.thinksnsplus.data.beans.UpdateUserInfoTaskParams
import com.evratix.thinksnsplus.data.beans.UserInfoBean
import com.evratix.thinksnsplus.data.beans.UserInfoBeanNew
import com.evratix.thinksnsplus.data.source.newRemote.UserInfoClient

class UserInfoRepository : BaseRepository() {

    /**
     * Built on first access, then reused by every call below.
     */
    private val userInfoClient by lazy {
        HttpClientModule.getRetrofit().create(UserInfoClient::class.java)
    }

    /**
     * This and the next call return Any, so callers get no typed result to inspect.
     */
    suspend fun addUserToBlackList(userId: Long): Any = userInfoClient.addUserToBlackList(userId)
    suspend fun changeUserInfo(userInfos: UpdateUserInfoTaskParams): Any = userInfoClient.changeUserInfo(userInfos)

    suspend fun getCheckInvite(name: String?): BaseResult<InviteExistsBean> = userInfoClient.getCheckInvite(name)

    suspend fun getCheckUserName(name: String?): BaseResult<Any> = userInfoClient.getCheckUserName(name)

    suspend fun getCurrentLoginUserInfo(): BaseResult<UserInfoBean> = userInfoClient.getCurrentLoginUserInfo()

    suspend fun getOrderRecord(sn: String): BaseResult<BaseList<OpenRecordBean>> = userInfoClient.getOrderRecord(sn)

    /**
     * The page size is fixed at 20 here, and only the offset comes from the caller.
     */
    suspend fun getUserBlackList(offset: Int): BaseResult<BaseList<BlockBean>> = userInfoClient.getUserBlackList(offset, 20)

    /**
     * Returns the bare bean rather than a BaseResult, and the two extra arguments are always sent
     * as 0.
     */
    suspend fun getUserInfoById(userId: Long): UserInfoBean = userInfoClient.getUserInfoById(userId, 0, 0)

    suspend fun getUserInfoByIdNew(userId: Int): BaseResult<UserInfoBeanNew> = userInfoClient.getUserInfoByIdNew(userId)

    suspend fun getCurrentUserInfoNew(): BaseResult<UserInfoBeanNew> = userInfoClient.getUserInfoNew()

    /**
     * Unlike the other calls here, this one uses getLoginClient() rather than userInfoClient.
     */
    suspend fun register(email: String, vertifyCode: String, invite: String): BaseResult<AuthBean> {
        // The invite code is always sent upper-cased, whatever case was typed, by the
        // locale-independent rules (so an "i" stays "I" on any device).
        return getLoginClient().register(email, vertifyCode, invite.uppercase())
    }

    suspend fun removeUserFromBlackList(userId: Long): Any = userInfoClient.removeUserFromBlackList(userId)

    /**
     * The app name sent along with the union id is fixed, so callers supply only the id.
     */
    suspend fun thirdLogin(unionId: String): AuthBean {
        return userInfoClient.thirdLoginNew(unionId, "ExampleApp")
    }

    // The client's first parameter keeps its default; the fields are passed by name.
    suspend fun updateUserInfo(name: String? = null,
                               sex: Int? = null,
                               intro: String? = null,
                               avatar: String? = null,
                               bg: String? = null,
                               password: String? = null
    ): BaseResult<Any> = userInfoClient.updateUserInfoNew(name = name, sex = sex, intro = intro, avatar = avatar, bg = bg, password = password)

}
