/*
 * Tests the image preview screen and the download helper under Robolectric. A ServiceTestSupport
 * instance supplies a local server and a polling wait, and it is closed after each test. The first
 * test opens the preview with two URLs on that server and checks the pager and the "2/2"
 * indicator. It then uses the long-press popup to save the second picture and taps the photo to
 * finish the screen. The second test binds the download service in-process, downloads a file, then
 * downloads to the same path again and expects a second completion at once.
 */
package com.evratix.thinksnsplus.modules.gallery

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.download.FileDownloadHelper
import app.gallery.adapter.GalleryAdapter
import com.evratix.baseproject.impl.photoselector.ImageBean
import com.evratix.thinksnsplus.modules.home.service.ServiceTestSupport
import com.evtavo.thinkim.core.im.listener.DownListener
import com.liulishuo.filedownloader.services.FileDownloadService
import com.us.evtavo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.evratix.baseproject.config.PathConfig
import com.evratix.common.utils.ConvertUtils
import java.io.File
import java.io.Serializable

/** The image pages, saving one, their closing tap; a download with its callbacks. */
@RunWith(RobolectricTestRunner::class)
class MediaTest {

    /**
     * Owns the server and the waitFor loop; tearDown closes it after each test, so every test
     * starts with its own instance.
     */
    private val support = ServiceTestSupport()

    @After
    fun tearDown() = support.close()

    @Test
    fun imagePagesOpenAtTheCurrentItemSaveAndATapCloses() {
        // Both names are prefixed with the support server's url, so the pictures are fetched from
        // the local server.
        val images = arrayListOf("a.png", "static/files/release-notes.txt").map { ImageBean().apply { imgUrl = support.server.url() + it } }
        val intent = Intent(ApplicationProvider.getApplicationContext(), ImagePreviewActivity::class.java)
            .putExtra("IMAGE_INFO", ArrayList(images) as Serializable).putExtra("CURRENT_ITEM", 1)
        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, intent).setup().get()
        // The condition holds from the start, so this returns as soon as waitFor first checks it.
        support.waitFor("the pages") { true }
        val pager = preview.findViewById<ViewPager>(R.id.vp_image)
        assertEquals(1, pager.currentItem)
        assertEquals("2/2", preview.findViewById<TextView>(R.id.tv_indicator).text.toString())
        val adapter = pager.adapter as GalleryAdapter
        // Reads the newest popup window the shadow application recorded, so each call sees the
        // menu opened by the last long press.
        fun popup() = shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow.contentView
        // A save cancelled on the first page, then asked on this one, saves this one's picture.
        pager.setCurrentItem(0, false)
        adapter.imageView.performLongClick()
        popup().findViewById<TextView>(R.id.tv_pop_bottom).performClick()
        pager.setCurrentItem(1, false)
        adapter.imageView.performLongClick()
        popup().findViewById<TextView>(R.id.tv_pop_item1).performClick()
        // The expected name is the MD5 of the second URL plus ".jpg". A save of the first page
        // would produce a different name, so this check tells the two pages apart.
        val saved = File(PathConfig.GALLERY_PATH, ConvertUtils.getStringMD5(images[1].imgUrl) + ".jpg")
        support.waitFor("the saved picture") { saved.exists() }
        // The tap is sent straight to the adapter's listener at 0,0; only the finishing of the
        // activity is asserted.
        adapter.onPhotoTap(adapter.imageView, 0f, 0f)
        assertTrue(preview.isFinishing)
    }

    @Test
    fun downloadCompletesAndAnExistingFileIsDone() {
        // FileDownloader's service runs in its own process on a device; here its binder is handed over in-process.
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Created but never started; only its binder is used.
        val service = Robolectric.buildService(FileDownloadService.SeparateProcessService::class.java).create().get()
        // Afterwards a bind to this component name returns the binder.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, FileDownloadService.SeparateProcessService::class.java),
            service.onBind(Intent(app, FileDownloadService.SeparateProcessService::class.java)))
        val file = File(app.cacheDir, "notes.txt")
        // Deleting first makes the first download fetch the file rather than find it present.
        file.delete()
        // done counts onComplete calls and failed keeps the last error, so the wait below can end
        // on either outcome.
        var done = 0
        var failed: Throwable? = null
        val listener = object : DownListener {
            override fun onProgress(soFarBytes: Int, totalBytes: Int) {}
            override fun onComplete() { done++ }
            override fun onError(e: Throwable?) { failed = e }
        }
        FileDownloadHelper.download("http://files.example/static/files/release-notes.txt", file.path, listener)
        // Ends on completion or error, so a failure shows up in the next assertion rather than as
        // a timeout.
        support.waitFor("the download") { done == 1 || failed != null }
        assertEquals(null, failed)
        assertTrue(file.readText().startsWith("Release notes"))
        // Asserted right after the call with no wait, so the helper must report completion within
        // the call when the file already exists.
        FileDownloadHelper.download("http://files.example/static/files/release-notes.txt", file.path, listener)
        assertEquals(2, done)
    }
}
