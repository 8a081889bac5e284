package com.fenlevel.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.fenlevel.testing.Host
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The start command (README "Run"), not a test: starts the app as Android would and shows what it
 * shows. `mvn -q -B test -Dtest=StartApp [-Dlink=com.bookshop://bookshop/...] [-Dscreenshot=file.png]`
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class StartApp {
    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        Host.returningDevice(*(System.getProperty("basket") ?: "9781999001704").split(',').filter { it.isNotBlank() }.toTypedArray())
        val link = System.getProperty("link")?.takeIf { it.isNotBlank() }
        // The launcher's intent, or the VIEW intent a tapped link makes, resolved to its activity.
        val intent = if (link == null) {
            context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).apply {
                val activity = context.packageManager.resolveActivity(this, 0)!!.activityInfo
                setClassName(activity.packageName, activity.name)
            }
        }
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        Host.settle()

        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        println("Started ${intent.component!!.className} from ${link ?: "the launcher"}; the screen shows:")
        (listOf(activity.window.decorView) + listOfNotNull(dialog?.window?.decorView)).forEach { root ->
            visibleTexts(root).forEach { println("  $it") }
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

    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
