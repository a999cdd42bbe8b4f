/*
 * Shows the make, model, year and VIN of a report item received through the intent as "listDTO",
 * and lets the user share it with a typed message. Tapping submit first renders the ll_img layout
 * to a bitmap and saves it as "shareImg", then hands the message, the item's id and url and a path
 * under the external "ShareImg" files directory to the view model. When shareSuc fires, the
 * activity claims points, shows a success toast and closes.
 */
package com.evratix.thinksnsplus.modules.home.reportlist


import com.us.evtavo.R
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.common.bean.ElnoRelListBean
import com.evratix.thinksnsplus.utils.CreateView2JpgUtil
import kotlinx.android.synthetic.main.activity_share_report.*

class ShareReportActivity : BaseToolBarActivity<ElnoRelVM>(R.layout.activity_share_report) {

    private lateinit var listDTO: ElnoRelListBean.ListDTO

    override fun init() {
        // The non-null assertion throws if the intent carries no "listDTO" extra.
        listDTO = intent.getParcelableExtra("listDTO")!!
        tv_make.text = "Make：${listDTO.carBrand}"
        tv_model.text = "Model：${listDTO.carStyle}"
        tv_year.text = "Year：${listDTO.carYear}"
        tv_vin.text = "VIN：${listDTO.vin}"
        tv_submit.setOnClickListener {
            // The bitmap is saved on the click thread before submitShare is called, so saving
            // always comes before the request.
            CreateView2JpgUtil.saveBitmapToSdCard(
                this,
                CreateView2JpgUtil.getCacheBitmapFromView(ll_img),
                "shareImg"
            )
            mViewModel.submitShare(
                et_input.text.toString(),
                listDTO.id.toString(),
                listDTO.url,
                "${getExternalFilesDir("ShareImg")}/shareImg.jpg"
            )
        }
    }

    override fun setObserver() {
        super.setObserver()
        mViewModel.shareSuc.observeInActivity(this, {
            // The points for sharing are claimed once the report is shared; an empty or
            // non-numeric code claims none.
            listDTO.report_type_code.toIntOrNull()?.let { mViewModel.earnPointFirstShare(it) }
            showToast(getString(com.launch.core.R.string.success))
            finish()
        })
    }

    override fun needCenterLoadingDialog(): Boolean {
        return true
    }

    override fun setTitle(): String {
        return getString(com.launch.core.R.string.share)
    }
}
