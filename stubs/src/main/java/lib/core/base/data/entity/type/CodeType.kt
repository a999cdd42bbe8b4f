// Stand-in for the maker's SDK class lib.core.base.data.entity.type.CodeType, which no registry serves:
// the page actions of the email-code screens. RegisterViewModel posts emailCodeSentAction() once a code
// has gone out, which turns the register screen from the email page to the code page.
package lib.core.base.data.entity.type

class CodeType {
    companion object {
        /** The page that follows a sent email code: the code page (PageStatus.order is the email page). */
        fun emailCodeSentAction(): Int = 1
    }
}
