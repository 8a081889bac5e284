package com.fenlevel.feature.search.scan

import android.Manifest
import android.app.Activity
import android.app.Application
import android.view.View
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import com.fenlevel.feature.search.R
import com.fenlevel.testing.Host
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Puts [code] printed as a [format] barcode before the camera stand-in, and lets the app use the camera. */
internal fun aimTheCameraAt(code: String, format: BarcodeFormat) {
    val bars = MultiFormatWriter().encode(code, format, 400, 200)
    val picture = BufferedImage(bars.width, bars.height, BufferedImage.TYPE_INT_RGB)
    for (x in 0 until bars.width) for (y in 0 until bars.height) picture.setRGB(x, y, if (bars[x, y]) 0 else 0xffffff)
    val file = File.createTempFile("barcode", ".png").apply { deleteOnExit() }
    ImageIO.write(picture, "png", file)
    System.setProperty("camera.image", file.path)
    shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
}

/** Scan to search, opened from Explore with the camera allowed; the camera stand-in films a printed barcode. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class ScanFragmentTest {
    /** Requests the app made to the server from opening the scan screen on. */
    private var asked = 0L

    /** Opens the scan screen from Explore with the camera looking at [code] printed as a [format] barcode. */
    private fun scan(code: String, format: BarcodeFormat): Activity {
        aimTheCameraAt(code, format)
        Host.returningDevice()
        return Host.launch().apply {
            val before = Host.server.requestsAnswered
            findNavController(R.id.fragment_nav_host).navigate(R.id.action_to_scan)
            Host.settle()
            asked = Host.server.requestsAnswered - before
        }
    }

    @After
    fun takeAwayThePicture() {
        System.clearProperty("camera.image")
    }

    @Test
    fun theIsbnBarcodeOfACatalogueBookShowsItsCardWhichCloses() {
        val activity = scan("9781999001070", BarcodeFormat.EAN_13)

        val card = activity.findViewById<View>(R.id.layout_scanned_item)!!
        assertEquals(1L, asked)
        assertEquals(
            listOf("Jane Austen", "Paperback", "Tap to see the book", "Published 04/04/2019", "4 reviews", "Pride and Prejudice"),
            Host.texts(card),
        )
        card.findViewById<View>(R.id.button_close)!!.performClick()
        Host.settle()
        assertFalse(card.isShown)
    }

    @Test
    fun aBarcodeOfAnotherLengthIsRefusedWithoutAskingTheServer() {
        val activity = scan("96385074", BarcodeFormat.EAN_8)

        val screen = Host.texts(activity.window.decorView)
        assertTrue(screen.toString(), "That barcode isn't a book barcode." in screen)
        assertEquals(0L, asked)
        assertFalse(activity.findViewById<View>(R.id.layout_scanned_item)!!.isShown)
    }
}
