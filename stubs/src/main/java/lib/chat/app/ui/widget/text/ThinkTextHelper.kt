// Stand-in for the maker's IM kit (lib.chat.app): shows a message text in a TextView as readers see it.
// A bound view shows a file message's markup ("[name]img(url)") as its name in brackets.
package lib.chat.app.ui.widget.text

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class ThinkTextHelper private constructor() {
    private val watchers = HashMap<TextView, TextWatcher>()
    private val markup = Regex("""^(\[.*?\])(img|audio|video|file)\(.*\)$""", RegexOption.DOT_MATCHES_ALL)

    fun bindView(view: TextView) {
        if (watchers.containsKey(view)) return
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                showMarkupAsName(view)
            }
        }
        watchers[view] = watcher
        view.addTextChangedListener(watcher)
        showMarkupAsName(view)
    }

    fun unbindView(view: TextView) {
        watchers.remove(view)?.let { view.removeTextChangedListener(it) }
    }

    private fun showMarkupAsName(view: TextView) {
        val match = markup.find(view.text ?: return) ?: return
        view.text = match.groupValues[1]
    }

    companion object {
        private val helper = ThinkTextHelper()

        fun get(): ThinkTextHelper = helper
    }
}
