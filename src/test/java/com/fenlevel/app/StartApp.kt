package com.fenlevel.app

import android.graphics.Bitmap
import android.graphics.Canvas
import com.fenlevel.testing.Host
import java.io.File
import java.io.OutputStream
import java.io.PrintStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The start command (README "Run"), not a test: starts the app as Android would, on a device it has run
 * on before, prints the texts on the screen and writes a screenshot.
 * `mvn -q -B test -Dtest=StartApp [-Dlink=com.bookshop://bookshop/...] [-Dbasket=isbn,...] [-Dscreenshot=file.png]`
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class StartApp {
    @Test
    fun start() {
        Host.returningDevice(*(System.getProperty("basket") ?: "9781999001704").split(',').filter { it.isNotBlank() }.toTypedArray())
        val link = System.getProperty("link")?.takeIf { it.isNotBlank() }
        // The JVM build of the paging library prints its debug log to standard output; the app's own log
        // goes to Robolectric's (-Drobolectric.logging=stdout shows it).
        val out = System.out
        System.setOut(PrintStream(OutputStream.nullOutputStream()))
        val activity = try { Host.launch(link) } finally { System.setOut(out) }

        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        println("Started ${activity.javaClass.name} from ${link ?: "the launcher"}; the screen shows:")
        (listOf(activity.window.decorView) + listOfNotNull(dialog?.window?.decorView)).forEach { root ->
            Host.texts(root, inWindow = true).forEach { println("  $it") }
        }

        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        dialog?.window?.decorView?.let { top ->
            canvas.translate((decor.width - top.width) / 2f, (decor.height - top.height) / 2f)
            top.draw(canvas)
        }
        val file = File(System.getProperty("screenshot") ?: "target/screenshot.png").absoluteFile
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")
    }
}
