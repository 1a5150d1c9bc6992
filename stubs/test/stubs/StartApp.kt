// Stand-in for a device: starts the app under Robolectric for the README's start command. It opens
// MainActivity with -Dpath and -Dextras (key=value,...; numbers go as Int), follows an activity
// that the route starts, prints the texts on screen and writes target/start.png. It asserts
// nothing, and the test run leaves it out.
package stubs

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jl.module_camera.idle
import com.jl.module_camera.startApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val path = listOfNotNull(System.getProperty("path")?.let { "path" to it })
        val extras = System.getProperty("extras", "").split(',').filter { '=' in it }.map {
            val (key, value) = it.split('=', limit = 2)
            key to (value.toIntOrNull() ?: value)
        }
        var activity: Activity = startApp(*(path + extras).toTypedArray())
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let {
            @Suppress("UNCHECKED_CAST")
            activity = Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get()
        }
        repeat(50) {
            idle()
            Thread.sleep(20)
        }
        val screen = activity.window.decorView
        texts(screen).forEach(::println)
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to target/start.png")
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() && view.isShown }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
