package app.common.activity.util

import android.content.Intent
import com.evratix.common.config.ApplicationConfig

/** Starts a screen from code that holds no Activity (list adapters). */
object ActivityLauncher {
    @JvmStatic
    fun startActivity(intent: Intent) {
        ApplicationConfig.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
