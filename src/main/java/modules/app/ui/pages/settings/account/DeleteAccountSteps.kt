package modules.app.ui.pages.settings.account

/**
 * The pages of DeleteAccountActivity, in order.
 */
object DeleteAccountSteps {
    fun stepOne(): Int = 0

    fun stepTwo(): Int = 1

    fun stepThree(): Int = 2
}
