/*
 * Checks the rules the start flow rests on without running the splash. The rules are how the
 * server's version and API thresholds turn into an app status, and when the update and migration
 * prompts are due again. The status helper writes thresholds into the server state, asks
 * SplashViewModel and waits for its callback. The prompt tests write and backdate the shown
 * timestamps in preferences. resetServer restores the default thresholds of 0 for app versions and
 * 7 for API.
 */
package com.jalrelix.surveys.scenes.splash

import android.app.Activity
import com.jalrelix.surveys.AppDriver
import com.jalrelix.surveys.R
import com.jalrelix.surveys.entity.MigrationStatus
import com.jalrelix.surveys.services.AppStatus
import com.jalrelix.surveys.services.AppStatusService
import com.jalrelix.surveys.services.ProjectStatus
import com.jalrelix.surveys.utils.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/** The rules the start flow rests on: status thresholds against VERSION_CODE 1 / API 7, and the once-a-day prompts. */
@RunWith(RobolectricTestRunner::class)
class SplashStatusRulesTest {
    @get:Rule
    val driver = AppDriver()
    private val state get() = AppDriver.server().state()
    private val activity: Activity = driver.launch(Activity::class.java)
    /**
     * A plain Activity serves as the Context for preferences and requests.
     */
    private val viewModel = SplashViewModel()

    @After
    fun resetServer() {
        state.minSupportedAppVersion = 0
        state.minActualAppVersion = 0
        state.minSupportedApiVersion = 7
        state.minActualApiVersion = 7
        state.migrationStatus = 0
    }

    /**
     * Sets the four thresholds on the server, requests the status and waits up to 5000 ms for the
     * callback.
     */
    private fun status(supported: Int, actual: Int, supportedApi: Int = 7, actualApi: Int = 7): ProjectStatus {
        state.minSupportedAppVersion = supported
        state.minActualAppVersion = actual
        state.minSupportedApiVersion = supportedApi
        state.minActualApiVersion = actualApi
        var result: ProjectStatus? = null
        viewModel.getProjectStatus(activity) { result = it }
        driver.settle(5000) { result != null }
        return result!!
    }

    @Test
    fun statusThresholds() {
        // Against version code 1: actual 1 is met, giving ACTUAL. Actual 2 is not met, giving
        // DEPRECATED. A supported minimum of 2 is not met, giving UNSUPPORTED.
        assertEquals(AppStatus.ACTUAL, status(1, 1).appStatus)
        assertEquals(AppStatus.DEPRECATED, status(1, 2).appStatus)
        assertEquals(AppStatus.UNSUPPORTED, status(2, 3).appStatus)
        // API thresholds work the same way against 7. Actual 8 makes the app DEPRECATED, and
        // supported 8 makes it UNSUPPORTED, while the app thresholds are 0.
        assertEquals(AppStatus.DEPRECATED, status(0, 0, actualApi = 8).appStatus)
        assertEquals(AppStatus.UNSUPPORTED, status(0, 0, supportedApi = 8, actualApi = 8).appStatus)
        state.migrationStatus = 1
        assertEquals(MigrationStatus.NOTIFY, status(0, 0).migrationStatus)
    }

    @Test
    fun promptsAreDueAgainAfter24Hours() {
        val day = TimeUnit.HOURS.toMillis(24)
        val now = System.currentTimeMillis()
        // With nothing recorded, only the deprecated update and the NOTIFY migration notice are
        // due. ACTUAL and PRE_CUTOVER are not.
        assertFalse(viewModel.shouldRequestUpdateForStatus(AppStatus.ACTUAL, activity))
        assertTrue(viewModel.shouldRequestUpdateForStatus(AppStatus.DEPRECATED, activity))
        assertTrue(viewModel.shouldShowMigrationNotify(MigrationStatus.NOTIFY, activity))
        assertFalse(viewModel.shouldShowMigrationNotify(MigrationStatus.PRE_CUTOVER, activity))

        viewModel.updateRequestShown(AppStatus.DEPRECATED, activity)
        viewModel.updateMigrationNotifyShown(MigrationStatus.NOTIFY, activity)
        assertFalse(viewModel.shouldRequestUpdateForStatus(AppStatus.DEPRECATED, activity))
        assertFalse(viewModel.shouldShowMigrationNotify(MigrationStatus.NOTIFY, activity))
        // UNSUPPORTED is still due right after a deprecated prompt was recorded.
        assertTrue(viewModel.shouldRequestUpdateForStatus(AppStatus.UNSUPPORTED, activity))

        // The deprecated prompt was shown 24 h minus 1 min ago, so it is not yet due. The
        // migration notice was shown 24 h plus 1 ms ago, so it is due again.
        Utils.setPreferenceLong(activity, R.string.pref_key_deprecated_shown_timestamp, now - day + 60_000)
        Utils.setPreferenceLong(activity, R.string.pref_key_migration_notify_shown_timestamp, now - day - 1)
        assertFalse(viewModel.shouldRequestUpdateForStatus(AppStatus.DEPRECATED, activity))
        assertTrue(viewModel.shouldShowMigrationNotify(MigrationStatus.NOTIFY, activity))
    }

    @Test
    fun newVersionCodeClearsThePromptTimestamps() {
        viewModel.updateRequestShown(AppStatus.DEPRECATED, activity)
        // A stored version code of 0 differs from this build's 1. The service therefore clears the
        // prompt timestamps, so the update prompt is due again, and then it stores 1.
        Utils.setPreferenceInt(activity, R.string.pref_key_app_version_code, 0)
        AppStatusService().start(activity)
        assertTrue(viewModel.shouldRequestUpdateForStatus(AppStatus.DEPRECATED, activity))
        assertEquals(1, Utils.getPreferenceInt(activity, R.string.pref_key_app_version_code))
    }
}
