package app.message.util

import android.content.Context
import com.evtavo.thinkim.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * A message time as the chat shows it, by how long ago it was: the time of day for today, "yesterday"
 * and the time, month and day for this year. Older dates give null (callers show the full date).
 */
object LocalDateFormatter {
    fun formatDate(context: Context, date: Date?): String? {
        if (date == null) return null
        val then = Calendar.getInstance().apply { time = date }
        val now = Calendar.getInstance()
        val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) return null
        val days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR)
        return when (days) {
            0 -> time
            1 -> context.getString(R.string.im_yesterday) + " " + time
            else -> SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date)
        }
    }
}
