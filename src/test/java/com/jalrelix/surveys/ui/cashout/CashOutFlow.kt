package com.jalrelix.surveys.ui.cashout

import android.app.Activity
import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import com.jalrelix.surveys.AppDriver
import com.jalrelix.surveys.ui.home.MainActivity
import com.jalrelix.surveys.utils.Utils
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import stubs.server.State

/** Steps the cash-out and verification tests share. */
object CashOutFlow {
    val state: State get() = AppDriver.server().state()
    val app get() = RuntimeEnvironment.getApplication()

    /** Server settings back to their defaults; the app's singletons forget earlier tests' screens. */
    fun reset() {
        state.verificationRequiredFromCents = Long.MAX_VALUE
        state.veriffDecision = "approved"
        state.automaticCashoutOptions = setOf()
        AppDriver.freshApp()
    }

    /** A signed-in user on MainActivity with [cents] on the server (after [setUp] ran on it), fetched by the app. */
    fun signInWithBalance(d: AppDriver, cents: Long, setUp: ((State.User) -> Unit)? = null): State.User {
        val user = d.signIn()
        if (cents == 0L && setUp == null) return user
        synchronized(state) { setUp?.invoke(user) }
        if (cents > 0) state.credit(user, cents, 0)
        (d.current as MainActivity).fetchUserInfo(0)
        d.settle { Math.round(Utils.getBalance(app) * 100).toLong() == user.balanceCents && Utils.getSavedUser(app)?.payPalEmail == user.payPalEmail }
        return user
    }

    /** As the host does when [child] has finished: [caller] pauses, gets the child's result, and resumes. */
    fun returnResult(caller: Activity, child: Activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(caller)
        shadowOf(caller).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, caller, "performResume",
            ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "result"))
    }

    fun text(d: AppDriver, id: Int): String = d.view<android.widget.TextView>(id).text.toString()

    fun clickButton(d: AppDriver, id: Int) {
        check(d.view<View>(id).isEnabled) { "button ${app.resources.getResourceEntryName(id)} is disabled" }
        d.click(id)
    }
}
