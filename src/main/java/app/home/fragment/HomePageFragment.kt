package app.home.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.fragment.app.FragmentTransaction
import com.cnlaunch.data.beans.AdBean
import com.us.evtavo.R
import com.evratix.baseproject.baselib.base.BaseFragment
import com.evratix.common.config.ApplicationConfig
import com.evratix.common.utils.StatusBarUtils
import com.evratix.thinksnsplus.data.source.newRepository.AuthRepository
import com.evratix.thinksnsplus.modules.home.home.AdvertBannerLoader
import com.evratix.thinksnsplus.modules.home.home.FaultCodeQueryActivity
import com.evratix.thinksnsplus.modules.home.home.HomePageViewModel
import com.evratix.thinksnsplus.modules.home.home.PostListFragment
import com.evratix.thinksnsplus.modules.home.home.PostSearchActivity
import com.evratix.thinksnsplus.modules.home.main.HomeActivity
import com.evratix.thinksnsplus.modules.home.reportlist.ElnoRelListActivity
import com.evratix.thinksnsplus.modules.login.LoginActivityNew
import com.evratix.thinksnsplus.modules.manual.ManualActivity
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity
import kotlinx.android.synthetic.main.fragment_home_page.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class HomePageFragment :
    BaseFragment<HomePageViewModel>(
        R.layout.fragment_home_page,
        intArrayOf(
            R.id.ll_fault_code,
            R.id.ll_report_list,
            R.id.fl_unread_notice,
            R.id.ll_instructions,
            R.id.ll_search,
            R.id.ll_equipment_all,
            R.id.iv_to_top
        ), true
    ) {
    override fun init(view: View?, savedInstanceState: Bundle?) {
    }

    override fun lazyLoadData() {
        refreshData()
    }


    override fun onClick(v: View) {
        if (!ensureLoggedIn()) return
        when (v.id) {
            R.id.ll_fault_code -> startActivity(Intent(activity, FaultCodeQueryActivity::class.java))
            R.id.ll_report_list -> startActivity(Intent(activity, ElnoRelListActivity::class.java))
            R.id.fl_unread_notice -> EventBus.getDefault().post(
                HomeActivity.messageTabIndex(), "SWITCH_HOME_TAB"
            )

            R.id.ll_instructions -> ManualActivity.start(activity)
            R.id.ll_search -> startActivity(Intent(activity, PostSearchActivity::class.java))
            R.id.ll_equipment_all -> CustomWEBActivity.start(
                context, "https://h5.vendor.example/equipment/all",
                this.getString(com.launch.core.R.string.coverage_list)
            )

            R.id.iv_to_top -> {
                appbar_layout.setExpanded(true)
                mViewModel.scrollToTopLiveData.value = 0
            }
        }
    }
    private fun ensureLoggedIn(): Boolean {
        val isLogin = AuthRepository.getInstance().isLogin
        if (!isLogin) {
            startActivity(Intent(activity, LoginActivityNew::class.java))
        } else {
            return true
        }
        return false
    }

    /**
     * 刷新数据
     */
    private fun refreshData(){
        mViewModel.loadAdvertising()
        mViewModel.loadHomeData()
        if (AuthRepository.getInstance().isLogin) {
            mViewModel.loadUnreadCount()
        }
    }
    override fun initViewOver() {
        status_bar.layoutParams = RelativeLayout.LayoutParams(
            -1, StatusBarUtils.getStatusBarHeight(activity)
        )

        /**帖子列表Fragment */
        val ft: FragmentTransaction? = childFragmentManager.beginTransaction()
        ft?.add(
            com.us.thinkcarbay.R.id.fl_container, PostListFragment(
                smartRefreshLayout,
                true
            )
        )
        ft?.commit()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * 登录事件监听
     */
    @Subscriber(tag = "EVENT_LOGIN_SUC")
    fun onMessageEvent(msg: String) {
        appbar_layout.setExpanded(true)
        smartRefreshLayout.autoRefresh()
    }

    override fun setObserver() {
        super.setObserver()

        //广告位为空时不显示
        mViewModel.advertisingLiveData.observeInActivity(activity, Observer<List<AdBean.Advertising>> { advertising ->
            if (advertising.isNotEmpty()) {
                banner.visibility = View.VISIBLE
                banner.setImages(advertising)
                //设置图片加载器
                banner.setImageLoader(AdvertBannerLoader())
                //banner设置方法全部调用完毕时最后调用
                banner.start()
            } else {
                banner.visibility = View.GONE
            }
        })
        mViewModel.unreadCount().observeInActivity(activity, Observer<Int> { integer ->
            ApplicationConfig.unReadCount = integer
            tv_notice_count.text = integer.toString()
            tv_notice_count.visibility = if (integer > 0) View.VISIBLE else View.GONE
        })
    }
}
