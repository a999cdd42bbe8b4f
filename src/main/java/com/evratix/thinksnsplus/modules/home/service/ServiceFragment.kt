/*
 * Shows a home tab with the signed-in user's devices, service entries and FAQ questions, each in
 * its own RecyclerView, and reloads them on pull-to-refresh. initViewOver wires the refresh layout
 * and adapters, and lazyLoadData asks ServiceViewModel to load devices and FAQs while filling the
 * service list directly. The results come back through the LiveData observers in setObserver, and
 * each observer also ends the refresh. Event-bus messages about login and device changes trigger
 * reloads, and taps on the ids passed to BaseFragment open device, FAQ, add-device or chat
 * screens.
 */
package com.evratix.thinksnsplus.modules.home.service

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.ui.activity.ChatActivity
import com.us.evtavo.R
import com.evratix.baseproject.baselib.base.BaseFragment
import com.evratix.baseproject.config.ApiConfig
import com.evratix.baseproject.utils.LanguageUtils
import com.evratix.common.utils.StatusBarUtils
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.data.beans.question.QuestionBean
import com.evratix.thinksnsplus.data.source.newRepository.AuthRepository
import com.evratix.thinksnsplus.modules.device.AddDeviceActivity
import com.evratix.thinksnsplus.modules.device.DeviceDetailActivity
import com.evratix.thinksnsplus.modules.device.MyDeviceActivity
import com.evratix.thinksnsplus.modules.home.message.help.FAQListActivity
import com.evratix.thinksnsplus.modules.home.message.help.adapter.QuestionNormalAdapter
import com.evratix.thinksnsplus.modules.home.message.notifacationlist.NotificationDetailActivityNew
import com.evratix.thinksnsplus.modules.home.service.adapter.DeviceAdapter
import com.evratix.thinksnsplus.modules.home.service.adapter.ServiceAdapter
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity

import kotlinx.android.synthetic.main.fragment_service.*

import org.simple.eventbus.Subscriber

/**
 * The id array matches the ids that onClick switches on.
 */
class ServiceFragment : BaseFragment<ServiceViewModel>(R.layout.fragment_service,
        intArrayOf(
                R.id.tv_see_all_device,
                R.id.tv_see_all_faq,
                R.id.iv_add_device,
                R.id.iv_customer_service,
                R.id.fl_device_more,
                R.id.ll_add_advice)) {

    private var footer: View? = null

    /**
     * Each adapter is built on first access in initRecyclerViews, and that same instance receives
     * every later setList.
     */
    private val deviceAdapter by lazy {
        DeviceAdapter()
    }
    private val serviceAdapter by lazy {
        ServiceAdapter()
    }
    private val faqAdapter by lazy {
        QuestionNormalAdapter()
    }

    private fun initRecyclerViews() {
        rvDevice.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        rvDevice.adapter = deviceAdapter
        // The position indexes the adapter's current list, which the device observer caps at three
        // entries.
        deviceAdapter.setOnItemClickListener { adapter, view, position ->
            val device = deviceAdapter.getItem(position)
            DeviceDetailActivity.start(requireContext(), device.id, device.pic, device.product_name, device.device_sn)
        }
        rvService.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rvService.adapter = serviceAdapter
        rvFaq.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rvFaq.adapter = faqAdapter
        // This view is shown whenever the FAQ list is empty, including after a load that returns
        // no questions.
        faqAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.list_empty_view, null))
        faqAdapter.setOnItemClickListener { adapter, view, position ->
            val item: QuestionBean = adapter.getItem(position) as QuestionBean
            // The query carries the question id, the faq detail type, the current language, the
            // session token, the login type and the origin type, so item id 42 gives
            // "?id=42&dteailtype=faq&lang=…".
            var url = ApiConfig.H5ApiConfig.HELP_AND_FAQ + "?id=" + item.id + "&dteailtype=faq" + "&lang=" + LanguageUtils.getLanguage() +
                    "&token=" + AppApplication.getToken() + "&logintype=androidapp" + "&from=" + NotificationDetailActivityNew.getFromType() + "&device=diag"
            CustomWEBActivity.openUrl(context, url, getString(R.string.help_detail))
        }
    }

    override fun initViewOver() {
        // The spacer is sized to the status bar height so that the content starts below the bar.
        status_bar.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                StatusBarUtils.getStatusBarHeight(activity))
        // A pull runs the same lazyLoadData path as the first load.
        smartRefreshLayout.setOnRefreshListener {
            lazyLoadData()
        }
        initRecyclerViews()
    }

    override fun lazyLoadData() {
        // When logged out, nothing loads and the adapters keep their previous content; a pull to
        // refresh just ends.
        if (AuthRepository.getInstance().isLogin()) {
            mViewModel.loadDeviceList()
            mViewModel.loadFaqList()
            // The service list is fetched synchronously rather than through LiveData, so it never
            // ends the refresh itself.
            serviceAdapter.setList(mViewModel.getServiceList(requireContext()))
        } else {
            smartRefreshLayout.finishRefresh()
        }
    }

    override fun init(view: View?, savedInstanceState: Bundle?) {
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // The conversation is looked up on every click, even on clicks that don't open the chat.
        val conversation = ThinkClient.getInstance().chatManager().getConversation("10086")
        when (v.id) {
            R.id.fl_device_more, R.id.tv_see_all_device -> {
                startActivity(Intent(context, MyDeviceActivity::class.java))
            }
            R.id.iv_add_device, R.id.ll_add_advice -> {
                startActivity(Intent(context, AddDeviceActivity::class.java))
            }
            R.id.iv_customer_service -> ChatActivity.launch(requireContext(), conversation!!.id)
            R.id.tv_see_all_faq -> {
                startActivity(Intent(context, FAQListActivity::class.java))
            }
        }
    }

    override fun setObserver() {
        super.setObserver()
        // Five devices, for example, go through subList(0, 3), so items 0–2 are shown and the
        // "more" frame is visible. An empty list instead shows the add-device prompt.
        mViewModel.getDeviceListLiveData().observe(this@ServiceFragment, Observer {
            smartRefreshLayout.finishRefresh()
            var list = it
            if (it.isEmpty()) {
                ll_add_advice.visibility = View.VISIBLE
                fl_device_more.visibility = View.GONE
            } else {
                // show at most three devices here, the rest via "more"
                if (it.size > 3) {
                    list = it.subList(0, 3)
                    fl_device_more.visibility = View.VISIBLE
                } else {
                    fl_device_more.visibility = View.GONE
                }
                ll_add_advice.visibility = View.GONE
            }
            deviceAdapter.setList(list)
            // The "see all" link follows the full list, not the trimmed one.
            tv_see_all_device.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
        })
        mViewModel.getFaqListLiveData().observe(this@ServiceFragment, Observer {
            // Both observers end the refresh, so the indicator can stop before the other list
            // arrives.
            smartRefreshLayout.finishRefresh()
            faqAdapter.setList(it)
        })

        mViewModel.loadingChange.requestErrorLiveData.observeInFragment(this@ServiceFragment, Observer {
            // Passing false ends the refresh in its failed state.
            smartRefreshLayout.finishRefresh(false)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun useEventBus(): Boolean {
        // Returning true opts this fragment into the event bus that the @Subscriber methods below
        // rely on.
        return true
    }

    @Subscriber(tag = "EVENT_LOGIN_SUC")
    fun onMessageEvent(msg: String) {
        // autoRefresh fires the refresh listener, so lazyLoadData runs again and now passes its
        // login check.
        smartRefreshLayout.autoRefresh()
    }

    @Subscriber(tag = "EVENT_REFRESH_DEVICE_LIST")
    fun onRefreshDeviceList(msg: String) {
        // Only the devices reload here. The device observer still calls finishRefresh even though
        // no refresh was started.
        mViewModel.loadDeviceList()
    }
}
