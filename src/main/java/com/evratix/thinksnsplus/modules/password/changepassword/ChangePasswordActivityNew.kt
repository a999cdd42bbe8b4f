/*
 * Lets the user either set a first password or change an existing one, depending on the "has_psd"
 * extra read in init. inflateId binds the views and builds the forgot-password link, init chooses
 * the mode, and setObserver wires each field's text changes to checkPasswordInputs, which enables
 * the commit button and shows errors. The new and confirm listeners share isPassEdited and
 * isPassLength, so the most recently edited of those two fields decides what the check sees. The
 * lateinit views must be assigned in inflateId before setObserver or init touch them.
 */
package com.evratix.thinksnsplus.modules.password.changepassword

import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChanges
import com.us.evtavo.R
import com.launch.core.R as CoreR
import com.evratix.baseproject.baselib.base.BaseToolBarActivity
import com.evratix.baseproject.widget.edittext.PasswordEditText
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.modules.password.findpassword.ForgetPasswordTowActivity
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * The three ids passed to the base class are exactly the ones onClick handles.
 */
class ChangePasswordActivityNew : BaseToolBarActivity<ChangePasswordViewModel>(R.layout.activity_change_password_new,
    intArrayOf(R.id.tv_jump, R.id.iv_clear_psd, R.id.iv_clear_psd_confirm)) {

    lateinit var mEtOldPassword: EditText
    lateinit var mEtNewPassword: EditText
    lateinit var mEtSureNewPassword: PasswordEditText
    lateinit var mBtCommit: View
    lateinit var mTvAccount: TextView
    lateinit var mTvJump: TextView
    lateinit var mTvPsdError: TextView
    lateinit var mLlOld: LinearLayout
    lateinit var mIvClose: ImageView
    lateinit var mIvCloseConfirm: ImageView
    /**
     * Set in init; false makes the old password optional and sends setPassword instead of
     * changePassword on commit.
     */
    var hasPsd: Boolean = false
    /**
     * True when the last non-empty new or confirm text was shorter than 8, which picks the length
     * message over the format message.
     */
    private var isPassLength = false

    /**
     * Overwritten on every new or confirm change, empty text included, so a short confirm entry
     * marks the pair invalid even if the new field is fine.
     */
    private var isPassEdited = true

    override fun setObserver() {
        super.setObserver()
        // Only a successful change (1) closes the screen; a failure (0) leaves it open with its tip.
        mViewModel.getChangePasswordResult().observe(this, Observer {
            if (it == 1) finish()
        })
        // Old-password edits pass type 0, which in the format-error branch colours the confirm
        // field.
        mEtOldPassword.textChanges().compose(bindToLifecycle())
            .subscribe { checkPasswordInputs(0) }
        mEtNewPassword.textChanges().compose(bindToLifecycle()).subscribe(object :
            Consumer<CharSequence> {
            override fun accept(charSequence: CharSequence) {
                // at least 8 characters, each one from the allowed set
                this@ChangePasswordActivityNew.isPassEdited = charSequence.toString().length >= 8 &&
                        charSequence.toString().all {
                            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890!@#$%^&*.()_-".contains(it)
                        }

                // Emptying the field runs no check, so the button and error keep whatever the
                // previous check set. "abc" gives isPassLength true and the length message, while
                // "abc defgh" gives false and the format message, because a space is not allowed.
                if (charSequence.isNotEmpty()) {
                    this@ChangePasswordActivityNew.isPassLength = charSequence.length < 8
                    checkPasswordInputs(1)
                }
                // The clear icon appears only while the field has text; tapping it empties the
                // field through onClick.
                mIvClose.visibility = if (TextUtils.isEmpty(charSequence.toString())) View.GONE else View.VISIBLE
            }
        })
        mEtSureNewPassword.textChanges().compose(bindToLifecycle()).subscribe(object :
            Consumer<CharSequence> {
            override fun accept(charSequence: CharSequence) {
                // at least 8 characters, each one from the allowed set
                this@ChangePasswordActivityNew.isPassEdited = charSequence.toString().length >= 8 &&
                        charSequence.toString().all {
                            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890!@#$%^&*.()_-".contains(it)
                        }
                if (charSequence.isNotEmpty()) {
                    this@ChangePasswordActivityNew.isPassLength = charSequence.length < 8
                    checkPasswordInputs(2)
                }
                mIvCloseConfirm.visibility = if (TextUtils.isEmpty(charSequence.toString())) View.GONE else View.VISIBLE
            }
        })
        // throttleFirst lets only the first click in each one-second window through, so a quick
        // double tap sends one request.
        mBtCommit.clicks().throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe(object : Consumer<Unit> {
            override fun accept(o: Unit) {
                // With no existing password only the confirm value is sent; trimming drops leading
                // and trailing characters up to and including space.
                if (!hasPsd) {
                    mViewModel.setPassword(mEtSureNewPassword.text.toString().trim { it <= ' ' })
                } else
                    mViewModel.changePassword(mEtOldPassword.text.toString().trim { it <= ' ' },
                        mEtNewPassword.text.toString().trim { it <= ' ' },
                        mEtSureNewPassword.text.toString().trim { it <= ' ' })
            }
        })
    }

    override fun inflateId() {
        super.inflateId()
        mEtOldPassword = findViewById(R.id.et_old_password)
        mEtNewPassword = findViewById(R.id.et_new_password)
        mEtSureNewPassword = findViewById(R.id.et_sure_new_password)
        mBtCommit = findViewById(R.id.bt_commit)
        mTvAccount = findViewById(R.id.tv_account)
        mTvJump = findViewById(R.id.tv_jump)
        mTvPsdError = findViewById(R.id.tv_psd_error)
        mLlOld = findViewById(R.id.ll_old_psd)
        mIvClose = findViewById(R.id.iv_clear_psd)
        mIvCloseConfirm = findViewById(R.id.iv_clear_psd_confirm)
        // The account name is shown only when an auth bean exists; otherwise the view keeps its
        // layout text.
        if (AppApplication.getAuthBean() != null) {
            mTvAccount.text = AppApplication.getAuthBean().user.name
        }
        val str =
            resources.getString(CoreR.string.forget_psd, getString(CoreR.string.forget_psd_change))
        val forget = getString(CoreR.string.forget_psd_change)
        val spannableStringBuilder = SpannableStringBuilder(str)
        // The colour runs from the link phrase to the end of the string, so the phrase must appear
        // in the formatted text, since indexOf returns -1 otherwise and setSpan rejects a negative
        // start.
        val forgetStart = str.indexOf(forget)
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(resources.getColor(CoreR.color.color_b93436)),
            forgetStart, str.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mTvJump.text = spannableStringBuilder
    }

    override fun needCenterLoadingDialog(): Boolean {
        return true
    }

    override fun setTitle(): String {
        return getString(CoreR.string.change_password)
    }


    override fun init() {
        // Keeps all three fields in the same typeface as the old-password field.
        mEtNewPassword.typeface = mEtOldPassword.typeface
        mEtSureNewPassword.typeface = mEtOldPassword.typeface
        // A missing extra counts as false, meaning no password exists yet, so the old-password row
        // and the forgot link are hidden.
        hasPsd = intent.getBooleanExtra("has_psd", false)
        if (!hasPsd) {
            mTvJump.visibility = View.GONE
            mLlOld.visibility = View.GONE
        } else {
            mTvJump.visibility = View.VISIBLE
            mLlOld.visibility = View.VISIBLE
        }
    }

    /**
     * type says which field triggered the check: 1 for new, 2 for confirm, 0 for old. It only
     * decides which field turns red on a format error. Branches run in order: valid, format error,
     * mismatch, otherwise clear.
     */
    private fun checkPasswordInputs(type: Int) {
        // Enabled only if the old password is filled in (or no password exists yet), the new one
        // has at least 8 allowed characters, and the confirmation matches it exactly. For example,
        // "abcdefgh" in both fields enables it, while "abcdefgh" and "abcdefgX" do not.
        mBtCommit.isEnabled = (mEtOldPassword.text.isNotEmpty() || !hasPsd) && isPassEdited &&
                mEtNewPassword.text.length > 7 && mEtSureNewPassword.text.toString() == mEtNewPassword.text.toString()
        if (mBtCommit.isEnabled) {
            mTvPsdError.visibility = View.GONE
            mEtNewPassword.setTextColor(resources.getColor(CoreR.color.color_262626))
            mEtSureNewPassword.setTextColor(resources.getColor(CoreR.color.color_262626))
            return
        } else if (!isPassEdited) {
            if (isPassLength) {
                mTvPsdError.setText(CoreR.string.psd_not_length)
            } else {
                mTvPsdError.setText(CoreR.string.psd_format_error)
            }
            if (type == 1) {
                mEtNewPassword.setTextColor(resources.getColor(CoreR.color.color_B93436))
            } else {
                mEtSureNewPassword.setTextColor(resources.getColor(CoreR.color.color_B93436))
            }
            mTvPsdError.visibility = View.VISIBLE
            return
        } else {
            // Mismatch is reported only when both fields have text. Typing "abcdefgh" in new and
            // "abcdefgi" in confirm lands here and turns both red.
            if (mEtNewPassword.text.toString() != mEtSureNewPassword.text.toString() &&
                (mEtNewPassword.text.toString().isNotEmpty() && mEtSureNewPassword.text.toString().isNotEmpty())
            ) {
                mTvPsdError.visibility = View.VISIBLE
                mTvPsdError.setText(CoreR.string.psd_not_equal)
                mEtNewPassword.setTextColor(resources.getColor(CoreR.color.color_B93436))
                mEtSureNewPassword.setTextColor(resources.getColor(CoreR.color.color_B93436))
                return
            }

        }
        // Reached when the button stays disabled with nothing to report, such as a missing old
        // password.
        mTvPsdError.visibility = View.GONE
        mEtNewPassword.setTextColor(resources.getColor(CoreR.color.color_262626))
        mEtSureNewPassword.setTextColor(resources.getColor(CoreR.color.color_262626))
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.iv_clear_psd -> mEtNewPassword.setText("")

            R.id.iv_clear_psd_confirm -> mEtSureNewPassword.setText("")

            // Opens the forgot-password flow with the account email and fixed numeric extras, then
            // finishes so this screen is not left behind it.
            R.id.tv_jump -> {
                val intent = Intent(this, ForgetPasswordTowActivity::class.java)
                intent.putExtra("account", AppApplication.getAuthBean().user.email)
                intent.putExtra("send_code", 3)
                intent.putExtra("start_type", 4)
                startActivity(intent)
                finish()
            }
            else -> {
            }
        }
    }
}
