package app.core.base.page.status.model

/**
 * The pages of the register screen: [order] (email and invite code, the first), [code] (the email
 * code, CodeType.emailCodeSentAction()) and [info] (name and password).
 */
object PageStatus {
    const val order = 0
    const val code = 1
    const val info = 2
}
