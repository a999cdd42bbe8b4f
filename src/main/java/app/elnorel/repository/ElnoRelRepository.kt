package app.elnorel.repository

import com.evratix.common.base.TeachingCasesBean
import com.evratix.common.bean.BaseResult
import com.evratix.common.bean.CollectionBean
import com.evratix.common.bean.ElnoRelListBean
import com.evratix.common.bean.LikeBean
import com.evratix.thinksnsplus.data.source.newRepository.BaseRepository

/**
 * 诊断报告相关实现类
 */
class ElnoRelRepository : BaseRepository() {

    /**
     * 诊断报告列表数据请求
     */
    suspend fun listDiagReports(
        sn: String,
        report_device_name: String,
        product: Int?,
        date: String,
        code_num: Int?,
        per_page: Int,
        last_id: Int?
    ): BaseResult<ElnoRelListBean> {
        // All seven filters are passed positionally in their declared order, and the nullable
        // product, code_num and last_id go through unchanged.
        val find = getElnoRelClient().getElnoRelList(
            sn,
            report_device_name,
            product,
            date,
            code_num,
            per_page,
            last_id
        )
        // The client's result is returned as is, with no check of its status or payload.
        return find
    }

    /**
     * 删除报告
     */
    suspend fun deleteReport(id: String): BaseResult<Any> {
        return getElnoRelClient().delReport(id)
    }

    /**
     * 获取教学案例(按序列号)
     */
    suspend fun getTeachingCasesByType(sn: String): BaseResult<TeachingCasesBean> {
        // Unlike the no-argument getTeachingCases below, this sends the serial number plus the
        // fixed value 7.
        return getElnoRelClient().getTeachingCases(sn, 7)
    }

    /**
     * 获取教学案例示例
     */
    suspend fun getTeachingCases(): BaseResult<TeachingCasesBean> {
        // The no-argument client call is used, so nothing from the caller narrows the request.
        return getElnoRelClient().getTeachingCases()
    }

    /**
     * 收藏诊断报告请求
     */
    suspend fun collect(id: String): BaseResult<CollectionBean> {
        // collect and likeReport both send the report id with the same constant 5.
        return getElnoRelClient().collection(id, 5)
    }

    /**
     * 点赞
     */
    suspend fun likeReport(id: String): BaseResult<LikeBean> {
        return getElnoRelClient().like(id, 5)
    }

    /**
     * 提交分享
     */
    suspend fun submitShare(
        content: String,
        report_id: String,
        report_url: String,
        preview_url: String
    ): BaseResult<Any> {
        // The strings are positional, so swapping report_url and preview_url would still compile
        // but send each in the other's place.
        return getElnoRelClient().submitShare(
            content, report_id, report_url, preview_url
        )
    }

    /**
     * 获取分享积分
     */
    suspend fun earnPointsForShare(pointType: Int, shareType: Int): BaseResult<Any> {
        // A fixed string goes between the two caller-supplied integers.
        return getElnoRelClient().earnPointFirstShare(
            pointType, "ExampleCarApp", shareType
        )
    }

}
