package com.velmero.cikexinli

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.velmero.source.TestBackend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The app's start, as Android runs it: CikeApplication, then the launcher SplashActivity, with
 * the backend's stand-in up. Prints each screen reached with its visible texts and saves it as a
 * PNG under target/app-start. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    private val out = File("target/app-start").apply { mkdirs() }
    private var step = 0

    private fun show(activity: Activity) {
        Screens.idle()
        val name = activity.javaClass.simpleName
        println("== ${++step}. $name")
        // this activity's window and the windows opened over it, not those of activities below
        val all = Screens.rootViews()
        // indexOf gives -1 when the decor view is not among the roots; coerceAtLeast(0) then keeps
        // every window.
        val roots = all.drop(all.indexOf(activity.window.decorView).coerceAtLeast(0))
        roots.flatMap { Screens.visibleViews(it) }
            .mapNotNull { (it as? android.widget.TextView)?.text?.toString()?.takeIf(String::isNotBlank) }
            .forEach { println("   " + it.replace("\n", " ")) }
        val decor = activity.window.decorView
        // A view that has not been laid out has width or height 0. createBitmap refuses zero, so 1
        // is the floor.
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // ARGB_8888 starts transparent. White goes down first, and the windows are then drawn over
        // it in order.
        canvas.drawColor(Color.WHITE)
        roots.forEach { it.draw(canvas) }
        // For example, step 3 on MainActivity gives "03-MainActivity.png", so the files sort in
        // visit order.
        val file = File(out, "%02d-%s.png".format(step, name))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   saved ${file.path}")
    }

    @Test
    fun start() {
        bindLibrariesToThisTestsApplication()
        println("backend stand-in at ${TestBackend.server.baseUrl}")
        val splash = Robolectric.buildActivity(activityClassOfLauncher()).setup().get()
        show(splash)
        Screens.click("同意")
        val main = followStarted()
        show(main)
        Screens.click("消息")
        // The same activity is shown again after the tab switch. The step still increases, so the
        // earlier PNG is kept.
        show(main)
        show(followStarted())
    }

    @Suppress("UNCHECKED_CAST")
    private fun activityClassOfLauncher(): Class<Activity> {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // The launcher is read from the manifest, so the run follows whichever activity is
        // declared as the launcher.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Class.forName(launch.component!!.className) as Class<Activity>
    }
}
