/*
 * A single test that starts the BackendServer on the host and port written in api_base_url and
 * reloads the app config. It then sets up MainActivity, or the activity MainActivity starts, if
 * any. The visible texts of the shown screen go to standard output, and its decor view is drawn
 * into a PNG file. The class does not extend AppTest, so none of that base class's setup or
 * teardown runs.
 */
package cn.priravan.loc

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import cn.priravan.loc.ui.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import com.whfcpkj.lovers.R
import java.io.FileOutputStream
import java.nio.file.Paths

/**
 * The README's start: the backend stand-in on the api_base_url setting, then the launcher activity
 * (and the screen it leads to) under Robolectric; prints the screen's texts, saves target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * Unlike AppTest's texts, hidden views and their children are skipped, and an empty TextView
     * shows its hint.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.ifEmpty { view.hint ?: "" }.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun start() {
        val app = MyApplication.instance
        val url = Uri.parse(app.getString(R.string.api_base_url))
        val server = BackendServer.start(url.host, url.port, Paths.get("stubs/backend/seed.json"))
        // The application started before the backend did: it loads the app config again.
        app.loadAppConfig()
        var shown: Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Only the first activity MainActivity started is followed, for example the login screen
        // when no one is logged in.
        shadowOf(app).nextStartedActivity?.let {
            shown = Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get()
        }
        val decor = shown.window.decorView
        println("Screen: ${shown.javaClass.simpleName}")
        texts(decor).filter { it.isNotBlank() }.forEach { println("  $it") }
        // The class's native graphics mode makes draw produce real pixels. createBitmap throws
        // when the decor view has zero width or height.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // FileOutputStream throws FileNotFoundException when the target directory does not exist.
        FileOutputStream("target/screen.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screen.png")
        server.stop()
    }
}
