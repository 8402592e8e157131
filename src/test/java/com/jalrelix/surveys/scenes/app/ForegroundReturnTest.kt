/*
 * Simulates the app going to the background and coming back, and checks that the splash re-check
 * opens over the top screen and then finishes back to it. Before each test, AppModel's started
 * flag and top activity are cleared by reflection. ProcessLifecycleOwner's counters, flags and
 * registry are put back to a never-started state and attached to this test's Application. The test
 * then pauses and stops every started activity until the process lifecycle drops to CREATED.
 * Finally it restarts and resumes the top screen and waits for the second splash to finish.
 */
package com.jalrelix.surveys.scenes.app

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.jalrelix.surveys.AppDriver
import com.jalrelix.surveys.scenes.splash.SplashActivity
import com.jalrelix.surveys.ui.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ActivityReflector
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.util.reflector.Reflector.reflector

/** J2: back from the background, the splash re-check runs over the top screen and finishes back to it. */
@RunWith(RobolectricTestRunner::class)
class ForegroundReturnTest {
    @get:Rule
    val driver = AppDriver()

    /** A new process: AppModel not started, ProcessLifecycleOwner fresh and attached to this test's Application. */
    @Before
    fun freshProcess() {
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        // Writes a private field by reflection. The class is passed separately from the target so
        // it works both for AppModel's object and for ProcessLifecycleOwner's instance.
        fun set(cls: Class<*>, target: Any, name: String, value: Any?) =
            cls.getDeclaredField(name).apply { isAccessible = true }.set(target, value)
        set(AppModel::class.java, AppModel, "serviceStarted", false)
        set(AppModel::class.java, AppModel, "currentTopActivity", null)
        // There is one owner for the whole process. Its counters, pause and stop flags and
        // registry are reset here so it starts this test as a fresh process would.
        val owner = ProcessLifecycleOwner.get() as ProcessLifecycleOwner
        val cls = ProcessLifecycleOwner::class.java
        set(cls, owner, "startedCounter", 0)
        set(cls, owner, "resumedCounter", 0)
        set(cls, owner, "pauseSent", true)
        set(cls, owner, "stopSent", true)
        set(cls, owner, "registry", LifecycleRegistry(owner))
        // Attaches the owner to this test's Application so it counts the activities launched
        // below.
        cls.getMethod("attach\$lifecycle_process_release", Context::class.java).invoke(owner, RuntimeEnvironment.getApplication())
    }

    /**
     * The activity's lifecycle state is at least STARTED.
     */
    private fun Activity.isStarted() = (this as LifecycleOwner).lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    @Test
    fun returnToForeground_rechecksAndFinishesBackToTheTopScreen() {
        driver.launch(SplashActivity::class.java)
        // Waits until the start flow reaches onboarding. That screen becomes the top screen that
        // the re-check must return to.
        val top = driver.settle { driver.current is OnboardingActivity }
        assertTrue(top is OnboardingActivity)

        // Home button: every started screen stops, then the process lifecycle stops after its delay.
        driver.activities.filter { it.isStarted() }.forEach {
            // Each started activity is paused and then stopped, in the same order the system uses.
            reflector(ActivityReflector::class.java, it).performPause()
            reflector(ActivityReflector::class.java, it).performStop(true, "stop()")
        }
        // Waiting 1500 ms covers the process owner's delay before it reports the stop. CREATED is
        // its state once it has stopped.
        driver.settle(1500)
        assertEquals(Lifecycle.State.CREATED, ProcessLifecycleOwner.get().lifecycle.currentState)

        // Restarting and resuming the top screen brings the process back to the foreground, which
        // starts the re-check.
        reflector(ActivityReflector::class.java, top).performRestart(true)
        reflector(ActivityReflector::class.java, top).performResume(true, "resume()")
        // Waits for two splash instances, the launch one and the re-check, with the newest one
        // finishing.
        driver.settle { driver.activities.count { it is SplashActivity } == 2 && driver.activities.last().isFinishing }

        val recheck = driver.activities.last()
        assertTrue(recheck is SplashActivity)
        // The re-check is not flagged as an app launch. The default of true makes a missing extra
        // fail.
        assertFalse(recheck.intent.getBooleanExtra(SplashActivity.APP_LAUNCH_FLAG, true))
        assertTrue(recheck.isFinishing)
        // Once the splash finishes, the very same onboarding instance is current again.
        assertSame(top, driver.current)
    }
}
