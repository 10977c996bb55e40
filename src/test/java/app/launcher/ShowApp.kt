/*
 * Robolectric hosts LauncherActivity on a 360x640 dp xhdpi screen with native graphics, so the
 * window really renders instead of being a no-op. main stores the output folder in the
 * screenshot.dir property and then runs the one test through JUnitCore. The test draws the decor
 * view into a bitmap, saves it, and then prints the view tree's texts. The property has to be set
 * before the test reads it.
 */
package app.launcher

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

// The start command: runs LauncherActivity under Robolectric, writes a PNG of its window, prints its texts.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ShowApp {
    @Test
    fun show() {
        // setup() drives the activity through create, start and resume, and visible() attaches its
        // window so the decor view has a size to draw.
        val window = Robolectric.buildActivity(LauncherActivity::class.java).setup().visible().get().settle().window.decorView
        // The qualifiers give 360x640 dp at xhdpi, which is twice the baseline density, so this
        // bitmap is expected to be 720x1280 pixels.
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        val png = File(System.getProperty("screenshot.dir"), "launcher_activity.png")
        png.parentFile.mkdirs()
        // PNG is lossless, so the quality argument of 100 has no effect; use closes the stream
        // even if compress throws.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        printTexts(window)
        println("Window: ${png.absolutePath}")
    }

    /**
     * Walks the tree depth first in child order, so texts print top to bottom as laid out in the
     * hierarchy; subclasses of TextView, such as buttons, are printed too.
     */
    private fun printTexts(view: View) {
        if (view is TextView) println("Text: ${view.text}")
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // The first argument is required: with none, this throws before any test runs.
            System.setProperty("screenshot.dir", args[0])
            val result = JUnitCore.runClasses(ShowApp::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            // The exit status is 0 only when every test passed, so a calling script can check it.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
