/*
 * Tests the More tab and the screens it leads to: the help centre, the store page, the legal links
 * and the notification switch. Screens inside the app are reached through AppDriver and awaited by
 * activity type. Links out of the app are caught as started intents recorded by Robolectric. The
 * notification tests supply the permission result, press the dialog buttons and, for revoking,
 * bind a fake permission controller service.
 */
package com.jalrelix.surveys.ui.home

import android.Manifest
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.permission.IPermissionController
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalrelix.surveys.AppDriver
import com.jalrelix.surveys.R
import com.jalrelix.surveys.ui.AboutUsActivity
import com.jalrelix.surveys.ui.ErrorActivity
import com.jalrelix.surveys.ui.cashout.CashOutFlow
import com.jalrelix.surveys.ui.cashout.CashOutStartingActivity
import com.jalrelix.surveys.ui.cashout.options.CashOutOptionsActivity
import com.jalrelix.surveys.ui.veriff.VerificationStatusActivity
import com.android.internal.infra.AndroidFuture
import com.jalrelix.surveys.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import zendesk.support.guide.HelpCenterActivity
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class ZapMoreOptionsFragmentTest {
    @get:Rule
    val driver = AppDriver()
    private val app get() = RuntimeEnvironment.getApplication()

    private fun openMoreTab(): MainActivity {
        driver.signIn()
        val main = driver.current as MainActivity
        // Setting selectedItemId switches tabs as a tap would, and the account_settings view
        // appearing marks the More screen as shown.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_more
        driver.settle(2000) { main.findViewById<View>(R.id.account_settings) != null }
        return main
    }

    /** Clicks a view whose click leaves the app (an implicit intent), and returns that intent. */
    private fun clickOut(id: Int): Intent {
        driver.view<View>(id).performClick()
        // nextStartedActivity removes the next recorded intent from Robolectric's queue, so clicks
        // checked one after another each get their own intent.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun supportOpensTheHelpCentreForTheUser() {
        openMoreTab()
        driver.click(R.id.support)
        driver.settle { driver.current is HelpCenterActivity }
        assertTrue(AppDriver.texts(driver.current).contains(Utils.getSavedUser(app)!!.email))
    }

    @Test
    fun supportFromTheErrorAndVerificationScreens() {
        val state = AppDriver.server().state()
        // The user gets a balance of 900 and verification status 2, so the PayPal cash-out below
        // leads to the verification screen.
        val user = CashOutFlow.signInWithBalance(driver, 900) { it.verificationStatus = 2; it.payPalEmail = "pp-" + it.email }
        // The server locks the user: the app's next call opens the locked screen.
        synchronized(state) { user.locked = "fraud" }
        (driver.current as MainActivity).fetchUserInfo(0)
        // fetchUserInfo(0) asks the server for the user straight away, so the lock takes effect
        // without waiting for another call.
        driver.await("the locked screen") { driver.current is ErrorActivity }
        val text = driver.view<TextView>(R.id.errorDescription).text as Spanned
        // The error text must hold exactly one clickable span; single() throws otherwise.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(driver.view(R.id.errorDescription))
        driver.await("the help centre") { driver.current is HelpCenterActivity }
        assertTrue(AppDriver.texts(driver.current).contains(user.email))

        // Unlocked, a PayPal cash-out while the verification is under review.
        synchronized(state) { user.locked = null }
        driver.launch(CashOutStartingActivity::class.java, CashOutStartingActivity.getInstance(app, CashOutOptionsActivity.buildPaypalOption(app)))
        driver.click(R.id.cashOutButton)
        driver.await("the verification screen") { driver.current is VerificationStatusActivity }
        driver.click(R.id.contactSupport)
        // The help centre opened from the locked screen is still in the stack, so the wait needs a
        // second HelpCenterActivity.
        driver.await("the help centre") { driver.current is HelpCenterActivity && driver.activities.count { it is HelpCenterActivity } == 2 }
        assertTrue(AppDriver.texts(driver.current).contains(user.email))
    }

    @Test
    fun rateOpensTheStorePage() {
        openMoreTab()
        val intent = clickOut(R.id.rate_zap_view)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The store link is built from the app's own package name.
        assertEquals(Uri.parse("market://details?id=${app.packageName}"), intent.data)
    }

    @Test
    fun aboutUsLinksOpenTheBrowser() {
        openMoreTab()
        driver.click(R.id.about_zap_view)
        driver.settle { driver.current is AboutUsActivity }
        val tos = clickOut(R.id.btnTermsOfService)
        val pp = clickOut(R.id.btnPrivacyPolicy)
        assertEquals(Intent.ACTION_VIEW, tos.action)
        // Only the file name at the end of each link is checked.
        assertTrue(tos.dataString!!.endsWith("terms-of-service.html"))
        assertTrue(pp.dataString!!.endsWith("privacy-policy.html"))
    }

    @Test
    fun notificationSwitchAsksThenSendsToSettingsAfterADenial() {
        val main = openMoreTab()
        val switch = driver.view<SwitchCompat>(R.id.notificationSwitch)
        // The permission starts out not granted, so the switch is off.
        assertFalse(switch.isChecked)
        switch.performClick()
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // Empties the queue of started intents, so the one read after the dialog can only be the
        // settings screen.
        while (shadowOf(app).nextStartedActivity != null) Unit
        // The denial is fed straight to the activity's result callback, and the looper then runs
        // so the switch can react.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(switch.isChecked)

        // A second try after the denial shows a dialog instead of asking again. Its positive
        // button opens the notification settings for this package.
        switch.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(app.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    /** The system's permission controller as the app reaches it over a binder: notes the self-revokes asked of it. */
    private fun permissionController(revoked: MutableList<String>): IBinder {
        // binder is lateinit because the proxy's asBinder must return the Binder built after it.
        lateinit var binder: IBinder
        // hashCode and equals use identity, and any other method returns null.
        val controller = Proxy.newProxyInstance(IPermissionController::class.java.classLoader, arrayOf(IPermissionController::class.java)) { proxy, method, args ->
            when (method.name) {
                "revokeSelfPermissionsOnKill" -> {
                    // Records the permissions passed as the second argument and completes the
                    // AndroidFuture passed last, so the caller's wait for the result ends.
                    @Suppress("UNCHECKED_CAST")
                    revoked += args[1] as List<String>
                    (args.last() as AndroidFuture<Any?>).complete(null)
                    null
                }
                "asBinder" -> binder
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args[0]
                else -> null
            }
        } as IInterface
        binder = object : Binder() {
            // Returning the proxy from queryLocalInterface lets the caller use it directly, with
            // no transaction.
            override fun queryLocalInterface(descriptor: String): IInterface = controller
        }
        return binder
    }

    @Test
    fun turningNotificationsOffRevokesThePermissionAndOffersARestart() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        openMoreTab()
        val revoked = mutableListOf<String>()
        // Binding to the PermissionController component of the android package now returns this
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName("android", "PermissionController"), permissionController(revoked))
        val switch = driver.view<SwitchCompat>(R.id.notificationSwitch)
        assertTrue(switch.isChecked)
        // With the permission granted, the switch starts on. Tapping it asks for the self-revoke,
        // then shows the confirm_disable_notifications dialog.
        switch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), revoked)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.confirm_disable_notifications), shadowOf(dialog).message.toString())
        // Dismissing with the negative button leaves the switch on.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(switch.isChecked)
    }
}
