/*
 * Lists the FAQ entries for one device, using ServiceViewModel. lazyLoadData asks the view model
 * for the list using the "sn" argument, and the observer puts each result into the adapter.
 * Tapping an entry opens CustomWEBActivity with a help URL built from the entry's id, the current
 * language and NotificationDetailActivityNew's from type. Create instances with newInstance so
 * that the bundle carrying "sn" is attached.
 */
package com.evratix.thinksnsplus.modules.device

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evratix.baseproject.baselib.base.BaseFragment
import com.evratix.baseproject.config.ApiConfig
import com.evratix.baseproject.utils.LanguageUtils
import com.evratix.thinksnsplus.data.beans.question.QuestionBean
import com.evratix.thinksnsplus.modules.home.message.help.adapter.QuestionNormalAdapter
import com.evratix.thinksnsplus.modules.home.message.notifacationlist.NotificationDetailActivityNew
import com.evratix.thinksnsplus.modules.home.service.ServiceViewModel
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity
import com.us.evtavo.R

/**
 * The questions about the device whose serial number is the "sn" argument (a tab of
 * DeviceDetailActivity); a question opens its help page like the service tab's FAQ.
 */
class FaqForDeviceDetailFragment : BaseFragment<ServiceViewModel>(R.layout.fragment_device_faq) {

    private val faqAdapter = QuestionNormalAdapter()

    companion object {
        // The bundle should carry "sn". Without it, loadFaqList receives null.
        fun newInstance(bundle: Bundle) = FaqForDeviceDetailFragment().apply { arguments = bundle }
    }

    override fun init(view: View?, savedInstanceState: Bundle?) {}

    override fun initViewOver() {
        val list = requireView().findViewById<RecyclerView>(R.id.recyclerview)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = faqAdapter
        // This view shows whenever the adapter's list is empty, including before the first load
        // finishes.
        faqAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.list_empty_view, null))
        faqAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as QuestionBean
            // For id 7 the query is
            // ?id=7&dteailtype=faq&lang=<language>&logintype=androidapp&from=<from
            // type>&device=diag. The values are appended as they are, without URL encoding.
            CustomWEBActivity.openUrl(context, ApiConfig.H5ApiConfig.HELP_AND_FAQ + "?id=" + item.id + "&dteailtype=faq" +
                    "&lang=" + LanguageUtils.getLanguage() + "&logintype=androidapp" + "&from=" +
                    NotificationDetailActivityNew.getFromType() + "&device=diag", getString(R.string.help_detail))
        }
    }

    override fun lazyLoadData() {
        // A missing bundle or a missing "sn" key passes null.
        mViewModel.loadFaqList(arguments?.getString("sn"))
    }

    override fun setObserver() {
        // Each emission replaces the whole list.
        mViewModel.getFaqListLiveData().observe(this, Observer { faqAdapter.setList(it) })
    }
}
