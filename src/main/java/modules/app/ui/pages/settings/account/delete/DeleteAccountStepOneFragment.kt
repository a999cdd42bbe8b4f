/*
 * Shows the first step of account deletion. Two text views are filled from HTML strings and made
 * link-clickable. The delete button is enabled only while the agreement box is checked. Clicking
 * it stores step two in the view model.
 */
package modules.app.ui.pages.settings.account.delete

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import com.us.evtavo.R
import com.evratix.baseproject.baselib.base.BaseFragment
import com.evratix.thinksnsplus.modules.settings.account.DeleteAccountViewModel
import modules.app.ui.pages.settings.account.DeleteAccountSteps

class DeleteAccountStepOneFragment : BaseFragment<DeleteAccountViewModel>(
    R.layout.fragment_delete_account_step_one,
    intArrayOf(R.id.bt_delete_account),
    true
) {


    private lateinit var mTvTip: TextView
    private lateinit var mCb: CheckBox
    private lateinit var mTvDelete: TextView
    private lateinit var mNotice: TextView


    /**
     * Each lookup asserts the view is non-null, so this must receive the inflated root. Without
     * the LinkMovementMethod calls, links in the HTML text would show but not respond to taps.
     */
    override fun init(view: View?, savedInstanceState: Bundle?) {
        mTvTip = view!!.findViewById(com.launch.core.R.id.tv_tip)
        mCb = view!!.findViewById(R.id.cb_agree)
        mTvDelete = view!!.findViewById(R.id.bt_delete_account)
        mNotice = view!!.findViewById(R.id.tv_notice)
        mNotice.movementMethod = LinkMovementMethod.getInstance()

        mTvTip.setMovementMethod(LinkMovementMethod.getInstance())

        mTvTip.text = Html.fromHtml(getString(com.launch.core.R.string.delete_tip_1))

        mNotice.setText(Html.fromHtml(getString(com.launch.core.R.string.read_and_confirm)))
    }

    /**
     * Relies on init having assigned mCb and mTvDelete; reading a lateinit field before that
     * throws.
     */
    override fun setObserver() {
        super.setObserver()
        mCb.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // The button follows every later toggle of the box; its state before the first
                // toggle comes from the layout.
                mTvDelete.isEnabled = isChecked
            }
        })
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // Only the delete button moves the flow forward; the step change is handed to the view
        // model rather than handled here.
        if (v.id == R.id.bt_delete_account) {
            //下一步
            mViewModel.setStep(DeleteAccountSteps.stepTwo())
        }
    }

    override fun lazyLoadData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
