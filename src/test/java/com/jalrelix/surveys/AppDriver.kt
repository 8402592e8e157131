package com.jalrelix.surveys

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalrelix.surveys.entity.RequestMethod
import com.jalrelix.surveys.entity.Token
import com.jalrelix.surveys.entity.User
import com.jalrelix.surveys.network.NetworkUtils
import com.jalrelix.surveys.network.Zap
import com.jalrelix.surveys.utils.Utils
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.State
import stubs.server.StubServer
import java.time.Duration

/**
 * Runs the app as its host would under Robolectric: one stub server for the JVM, activities launched and
 * followed as the app starts them, the main looper pumped while the app's background work runs.
 */
class AppDriver : org.junit.rules.ExternalResource() {
    val activities = mutableListOf<Activity>()
    val current: Activity get() = activities.last { !it.isFinishing && !it.isDestroyed }

    private var fresh = false

    /** As a rule: at the end of a test the app's background calls finish here, so none posts into the next test. */
    override fun after() {
        val pool = android.os.AsyncTask.THREAD_POOL_EXECUTOR as java.util.concurrent.ThreadPoolExecutor
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end && (pool.activeCount > 0 || pool.queue.isNotEmpty())) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        // What still arrives (the socket, late replies) reaches no receiver of this test's screens.
        com.jalrelix.surveys.services.closeWebSocket()
        com.jalrelix.surveys.services.listeners.clear()
        androidx.localbroadcastmanager.content.LocalBroadcastManager::class.java.getDeclaredField("mInstance")
            .apply { isAccessible = true }.set(null, null)
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T {
        if (!fresh) freshApp().also { fresh = true }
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

    /** [settle] until [done]; the test fails when time runs out first. */
    fun await(what: String, timeoutMs: Long = 8000, done: () -> Boolean): Activity =
        settle(timeoutMs, done).also { org.junit.Assert.assertTrue("timed out waiting for $what", done()) }

    /**
     * A user on the stub server, with a session kept as the app keeps it after an e-mail sign-in (token and user
     * saved by the app's own Utils), then the screen the app opens for it.
     */
    fun signIn(email: String = uniqueEmail(), tosAccepted: Boolean = true): State.User {
        if (!fresh) freshApp().also { fresh = true }
        val state = server().state()
        val user = state.addUser(email, PASSWORD, tosAccepted)
        val app = RuntimeEnvironment.getApplication()
        val form = linkedMapOf("username" to email, "password" to PASSWORD, "grant_type" to "password", "scope" to "offline_access")
        val token = Gson().fromJson(token(form).toString(), Token::class.java)
        token.expiration_token = System.currentTimeMillis() / 1000L + token.expires_in
        Utils.saveToken(app, token)
        Utils.loginLocal(app, Gson().fromJson(state.userJson(user).toString(), User::class.java), app.getString(R.string.pref_key_login_method_private))
        settle(3000)
        return user
    }

    /**
     * The process start a host does and Robolectric leaves out (it creates no manifest provider, so androidx.startup never
     * attaches ProcessLifecycleOwner): attaches it to this test's application, no activity started, an earlier test's
     * process state (its lifecycle and observers) dropped. Call before the first activity when the app's foreground/background observers should run.
     */
    fun startProcess() {
        val owner = androidx.lifecycle.ProcessLifecycleOwner.get()
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true,
            "registry" to androidx.lifecycle.LifecycleRegistry(owner)).forEach { (name, value) ->
            owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
        owner.javaClass.getDeclaredMethod("attach\$lifecycle_process_release", android.content.Context::class.java)
            .invoke(owner, RuntimeEnvironment.getApplication())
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
        const val PASSWORD = "Secret1234"
        private var counter = 0

        fun uniqueEmail() = "user${System.nanoTime()}-${counter++}@example.com"

        private var running: StubServer? = null

        /** The stub server at the ports the build gives the app (BuildConfig), started once. */
        fun server(): StubServer = running ?: StubServer.start(
            Integer.getInteger("zap.api.port", 18089), Integer.getInteger("zap.socket.port", 18090)
        ).also { running = it }

        /** The server's answer to a token request for this form, signed as the app signs it. */
        fun token(form: LinkedHashMap<String, String>): JsonObject {
            val host = NetworkUtils.getHost(Zap.BASE_AUTH_URL)
            val auth = Zap.signRequest(host, Zap.FUNCTION_OAUTH_NEW_TOKEN, form, RequestMethod.POST)
            return server().state().token(NetworkUtils.formatToQueryParams(form), auth, host)
        }

        /**
         * The app's singletons (survey, migration, verification services, the inBrain stand-in) outlive a test in this JVM:
         * back to a fresh start, and the device gets the ANDROID_ID a phone has (Robolectric's starts empty).
         */
        fun freshApp() {
            val service = Class.forName("com.jalrelix.surveys.services.SurveysService")
            fun field(name: String) = service.getDeclaredField(name).apply { isAccessible = true }
            field("lastUpdate").setLong(null, 0L)
            @Suppress("UNCHECKED_CAST")
            fun live(name: String) = field(name).get(null) as androidx.lifecycle.MutableLiveData<Any?>
            live("isLoading").value = false
            live("profilerSurvey").value = null
            listOf("bestSurveys", "shortSurveys", "interestSurveys").forEach { live(it).value = com.jalrelix.surveys.services.PlacementState.None }
            field("lastMigrationStatus").set(null, null)
            field("dispatchGroup").get(null).let { group -> group.javaClass.getDeclaredField("count").apply { isAccessible = true }.setInt(group, 0) }
            // A check whose answer was posted to the previous test's looper never completes.
            val migration = Class.forName("com.jalrelix.surveys.services.MigrationService")
            migration.getDeclaredField("isChecking").apply { isAccessible = true }.setBoolean(null, false)
            (migration.getDeclaredField("pendingCallbacks").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
            (com.inbrain.sdk.InBrain::class.java.getDeclaredField("callbacks").apply { isAccessible = true }.get(com.inbrain.sdk.InBrain.getInstance()) as MutableList<*>).clear()
            com.jalrelix.surveys.services.VeriffService.stopPolling()
            (Class.forName("com.jalrelix.surveys.services.VeriffServiceKt").getDeclaredField("veriffListeners").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
            val app = RuntimeEnvironment.getApplication()
            android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        }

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
