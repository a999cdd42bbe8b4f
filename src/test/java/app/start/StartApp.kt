package app.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.evratix.common.dagger.module.HttpClientModule
import com.evratix.thinksnsplus.modules.guide.GuideActivityNew
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.BackendServer
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (README): starts the backend replacement, points the app at it, launches the
 * manifest's launcher activity under Robolectric, follows it to the screen it opens, prints that
 * screen and saves a screenshot. Run by name only: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = BackendServer().logRequests(true)
        server.start(System.getProperty("app.port", "0").toInt())
        System.setProperty(HttpClientModule.BACKEND_PROPERTY, server.url())
        try {
            val guide = Robolectric.buildActivity(GuideActivityNew::class.java).setup().get()
            val next = shadowOf(guide).nextStartedActivity
            val screen = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(android.app.Activity::class.java), next)
                .setup().visible().get()
            shadowOf(Looper.getMainLooper()).idle()
            val root = screen.window.decorView
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File(System.getProperty("app.screenshot", "target/start-screen.png")).absoluteFile
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("backend replacement: ${server.url()}")
            println("screen reached: ${screen.javaClass.name}")
            println("screenshot: $file")
        } finally {
            server.shutdown()
        }
    }
}
