package com.jalrelix.surveys

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.time.Duration

/**
 * Runs the app as its host would under Robolectric: one stub server for the JVM, activities launched and
 * followed as the app starts them, the main looper pumped while the app's background work runs.
 */
class AppDriver {
    val activities = mutableListOf<Activity>()
    val current: Activity get() = activities.last { !it.isFinishing && !it.isDestroyed }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T {
        val controller = Robolectric.buildActivity(cls, intent)
        activities += controller.get()
        controller.setup()
        return controller.get()
    }

    /** Pumps the main looper (its clock moving on) and opens the activities the app starts, until [done] or time runs out. */
    fun settle(timeoutMs: Long = 8000, done: () -> Boolean = { false }): Activity {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (next != null) {
                @Suppress("UNCHECKED_CAST")
                launch(Class.forName(next.component!!.className) as Class<Activity>, next)
                continue
            }
            if (done()) return current
            Thread.sleep(20)
        }
        return current
    }

    fun <T : View> view(id: Int): T = current.findViewById<T>(id) ?: error("no view ${current.resources.getResourceEntryName(id)} on ${current.javaClass.simpleName}")

    fun click(id: Int) {
        view<View>(id).performClick()
        settle(300)
    }

    fun type(id: Int, text: String) {
        view<EditText>(id).setText(text)
    }

    companion object {
        private var running: StubServer? = null

        /** The stub server at the ports the build gives the app (BuildConfig), started once. */
        fun server(): StubServer = running ?: StubServer.start(
            Integer.getInteger("zap.api.port", 18089), Integer.getInteger("zap.socket.port", 18090)
        ).also { running = it }

        /** The texts shown on an activity, in view order. */
        fun texts(activity: Activity): List<String> {
            val out = mutableListOf<String>()
            fun walk(v: View) {
                if (v.visibility != View.VISIBLE) return
                if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(activity.window.decorView)
            return out
        }
    }
}
