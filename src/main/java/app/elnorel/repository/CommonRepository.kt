/*
 * Wraps client calls as suspend functions covering verification codes, serial and device lists,
 * comments, posts, reports, likes, deletion and shielding. Each method fetches the client through
 * the inherited getCommonClient() at call time and returns its result directly, so the class keeps
 * no state and needs no call order. Most results come back declared as BaseResult; getProSnList
 * and sendEmailVerifyCode are the exceptions.
 */
package app.elnorel.repository

import com.cnlaunch.data.beans.BaseList
import com.cnlaunch.data.beans.CodeExistsBean
import com.cnlaunch.data.beans.DeviceListBean
import com.cnlaunch.data.beans.UserExistsBean
import com.evratix.common.bean.BaseResult
import com.evratix.common.bean.LikeBean
import com.evratix.thinksnsplus.data.beans.CommentsBean
import com.evratix.thinksnsplus.data.beans.Device
import com.evratix.thinksnsplus.data.beans.Posts
import com.evratix.thinksnsplus.data.beans.ReportInfoBean
import com.evratix.thinksnsplus.data.source.newRepository.BaseRepository

/**
 * Each method forwards a single CommonClient call with no catching, so any failure reaches the
 * caller unchanged.
 */
open class CommonRepository : BaseRepository() {

    suspend fun verifyCode(
        email: String,
        code: String,
        type: Int
    ): BaseResult<CodeExistsBean> = getCommonClient().getCodeExists(
        email,
        code,
        type
    )

    /** Pro 序列号列表 */
    suspend fun getProSnList(): List<DeviceListBean> {
        // The two numbers and the model string are fixed here, so every caller gets the same
        // query, and the result is a bare list rather than a BaseResult.
        return getCommonClient().getSnList(3, 1, "EvtaVo_Pro")
    }

    suspend fun loadTpmsSnList(): BaseResult<List<DeviceListBean>> = getCommonClient().getTpmsSnList()

    suspend fun checkUserExists(user: String): BaseResult<UserExistsBean> =
        getCommonClient().getUserExists(user)


    /**
     * The arguments are passed in reverse order, lastId first and id last; all three are Int, so a
     * wrong order would still compile and silently swap the values.
     */
    suspend fun loadCommentList(id: Int, type: Int, lastId: Int): BaseResult<BaseList<CommentsBean>> =
        getCommonClient().commentList(lastId, type, id)


    suspend fun deleteRecord(type: Int, id: Int): BaseResult<Any> =
        getCommonClient().delete(type, id)


    suspend fun removeCount(email: String, verifiableCode: String): BaseResult<Any> =
        getCommonClient().deleteCount(email, verifiableCode)


    /**
     * The client receives a full address with the id appended to its path, not the bare id; for id
     * 7 the path ends in /7.
     */
    suspend fun getBugInfoById(id: Int): BaseResult<ReportInfoBean> =
        getCommonClient().getBugInfo("http://user.example/api/bug/$id")

    suspend fun loadDeviceList(): BaseResult<BaseList<Device>> = getCommonClient().getDeviceList()

    suspend fun loadPostsList(
        lastId: Int?,
        size: Int,
        keyword: String?
    ): BaseResult<BaseList<Posts>> =
        getCommonClient().getPostsList(lastId, size, keyword)


    suspend fun getReportInfo(lastId: Int): BaseResult<ReportInfoBean> =
        getCommonClient().getReportInfo(lastId)

    suspend fun getSuggestInfo(id: Int): BaseResult<ReportInfoBean> =
        getCommonClient().getSuggestInfo(id)


    /**
     * Makes the same client call as sendEmailVerifyCode, with null as the first argument, but
     * keeps the typed result so that callers can read CodeExistsBean.
     */
    suspend fun requestEmailVerifyCode(email: String, type: Int): BaseResult<CodeExistsBean> =
        getCommonClient().getVerifyCodeByEmail(null, email, type)

    /**
     * The return type is declared as Any, so callers cannot read fields from the result without a
     * cast.
     */
    suspend fun sendEmailVerifyCode(email: String, type: Int): Any =
        getCommonClient().getVerifyCodeByEmail(null, email, type)


    suspend fun getLikeInfo(
        id: Int, type: Int, category: Int, category_id: Int
    ): BaseResult<LikeBean> =
        getCommonClient().likeInfo(id, type, category, category_id)


    /**
     * Content and img are forwarded before type and category; for example, type 1 and category 2
     * reach the client as (pid, reply_id, data_id, content, img, 1, 2).
     */
    suspend fun sendComment(
        pid: Int,
        reply_id: Int?,
        data_id: Int,
        type: Int,
        content: String,
        img: String?,
        category: Int,
    ): BaseResult<Any> = getCommonClient().sendComment(
        pid, reply_id, data_id, content, img, type, category
    )


    suspend fun shieldContent(type: Int, id: Int): BaseResult<Any> =
        getCommonClient().shield(type, id)
}
