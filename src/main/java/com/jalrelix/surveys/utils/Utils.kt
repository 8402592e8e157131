package com.jalrelix.surveys.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.Context.WINDOW_SERVICE
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Size
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import com.google.gson.Gson
import com.inbrain.sdk.model.SurveyCategory
import com.jalrelix.surveys.R
import com.jalrelix.surveys.entity.Token
import com.jalrelix.surveys.entity.Transaction
import com.jalrelix.surveys.entity.TransactionRequest
import com.jalrelix.surveys.entity.Transactions
import com.jalrelix.surveys.entity.User
import com.jalrelix.surveys.entity.ZapSurveyCategory
import com.jalrelix.surveys.network.INetworkCallback
import com.jalrelix.surveys.network.TransactionAsync
import com.jalrelix.surveys.ui.ErrorActivity
import com.jalrelix.surveys.ui.NewTosAndPpAdoptionActivity
import com.jalrelix.surveys.ui.cashout.common.CashOutInfo
import com.jalrelix.surveys.ui.home.MainActivity
import com.jalrelix.surveys.ui.veriff.VerificationStatusActivity
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.NumberFormat
import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Locale
import kotlin.math.floor
import kotlin.math.roundToInt
import zendesk.core.AnonymousIdentity
import zendesk.core.Zendesk
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.request.RequestActivity

object Utils {

    /**
     * Every preference helper reads this at call time, so reassigning it redirects all later reads
     * and writes to another file.
     */
    var SHARED_PREFERENCE_NAME: String = "ZAP_PREFERENCE"

    // Getting screen size is pretty chaotic in different Android platform APIs,
    // so we need different solutions depending on the API level.
    private val screenApi =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ScreenApiLevel30() else ScreenApi()


    /**
     * Preferences ================================================================================
     */

    /**
     * Checks whether a given preference exists in SharedPreferences.
     */
    fun preferenceExists(context: Context?, resId: Int): Boolean {
        if (context == null) return false
        return context.getSharedPreferences(SHARED_PREFERENCE_NAME, MODE_PRIVATE)
            .contains(context.resources.getString(resId))
    }

    /**
     * Set user preference
     */
    fun setPreferenceString(context: Context?, resId: Int, value: String?) {
        if (context == null) return
        val prefs = context.getSharedPreferences(SHARED_PREFERENCE_NAME, MODE_PRIVATE)
        val editor = prefs.edit()
        // Keys come from string resources resolved for the current configuration, so these
        // resources must not be translated. A locale-specific value would silently point at a
        // different key.
        val key = context.resources.getString(resId)
        editor.putString(key, value)
        editor.apply()
    }

    /**
     * Get user preference
     */
    fun getPreferenceString(context: Context?, resId: Int): String? {
        if (context == null) return null
        val prefs = context.getSharedPreferences(SHARED_PREFERENCE_NAME, MODE_PRIVATE)
        val key = context.resources.getString(resId)
        // An absent key yields "" rather than null. A null result only comes from a null context.
        return prefs.getString(key, "")
    }

    /**
     * Set user preference
     */
    fun setPreferenceBoolean(context: Context?, resId: Int, value: Boolean) {
        if (context == null) return
        val prefs = context.getSharedPreferences(SHARED_PREFERENCE_NAME, MODE_PRIVATE)
        val editor = prefs.edit()
        val key = context.resources.getString(resId)
        editor.putBoolean(key, value)
        editor.apply()
    }

    /**
     * Get user preference
     */
    fun getPreferenceBoolean(context: Context?, resId: Int): Boolean {
        if (context == null) return false
        val prefs = context.getSharedPreferences(SHARED_PREFERENCE_NAME, MODE_PRIVATE)
        val key = context.resources.getString(resId)
        return prefs.getBoolean(key, false)
    }

    /**
     * Set user preference
     */
    fun setPreferenceLong(context: Context?, resId: Int, value: Long) {
        if (context == null) return
        val prefs = context.getSharedPreferences(SHARED_PREFERENCE_NAME, MODE_PRIVATE)
        val editor = prefs.edit()
        val key = context.resources.getString(resId)
        editor.putLong(key, value)
        editor.apply()
    }

    /**
     * Get user preference
     */
    fun getPreferenceLong(context: Context?, resId: Int, defaultValue: Long = 0): Long {
        // A null context yields 0 even when a different defaultValue is passed.
        if (context == null) return 0
        val prefs = context.getSharedPreferences(SHARED_PREFERENCE_NAME, MODE_PRIVATE)
        val key = context.resources.getString(resId)
        return prefs.getLong(key, defaultValue)
    }

    /**
     * Get user preference
     */
    fun getPreferenceFloat(context: Context, resId: Int): Float {
        val prefs = context.getSharedPreferences(SHARED_PREFERENCE_NAME, MODE_PRIVATE)
        val key = context.resources.getString(resId)
        return prefs.getFloat(key, 0f)
    }

    /**
     * Set user preference
     */
    fun setPreferenceFloat(context: Context, resId: Int, value: Float) {
        val prefs = context.getSharedPreferences(SHARED_PREFERENCE_NAME, MODE_PRIVATE)
        val editor = prefs.edit()
        val key = context.resources.getString(resId)
        editor.putFloat(key, value)
        editor.apply()
    }

    /**
     * Set user preference
     */
    fun setPreferenceInt(context: Context?, resId: Int, value: Int) {
        if (context == null) return
        val prefs = context.getSharedPreferences(SHARED_PREFERENCE_NAME, MODE_PRIVATE)
        val editor = prefs.edit()
        val key = context.resources.getString(resId)
        editor.putInt(key, value)
        editor.apply()
    }

    /**
     * Get user preference
     */
    fun getPreferenceInt(context: Context?, resId: Int, defaultValue: Int = -1): Int {
        // A null context yields -1 even when a different defaultValue is passed.
        if (context == null) return -1
        val prefs = context.getSharedPreferences(SHARED_PREFERENCE_NAME, MODE_PRIVATE)
        val key = context.resources.getString(resId)
        return prefs.getInt(key, defaultValue)
    }

    /**
     * Removes given preference
     */
    fun removePreference(context: Context?, keyResId: Int) {
        if (context == null) return
        val prefs = context.getSharedPreferences(SHARED_PREFERENCE_NAME, MODE_PRIVATE)
        val editor = prefs.edit()
        editor.remove(context.resources.getString(keyResId))
        editor.apply()
    }

    /**
     * Activity ===================================================================================
     */

    /**
     * Opens given activity and sets flags to clear activity stack if needed
     */
    fun openActivity(context: Context?, intent: Intent, newTask: Boolean = false) {
        if (context == null) return
        if (newTask) {
            // Assigning flags replaces any flags already on the intent. CLEAR_TASK only takes
            // effect together with NEW_TASK, and it empties the back stack.
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }

        // Without newTask, the context should be an Activity, since starting an activity from
        // another context requires FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(intent)
    }

    fun openActivity(context: Context?, className: Class<*>, newTask: Boolean) {
        if (context == null) return
        openActivity(context, className, newTask, null)
    }

    fun openActivity(context: Context?, className: Class<*>, newTask: Boolean, bundle: Bundle?) {
        if (context == null) return
        val intent = Intent(context, className)
        if (newTask) {
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }

        if (bundle != null) {
            intent.putExtras(bundle)
        }

        context.startActivity(intent)
    }

    /**
     * Opens main activity.
     */
    fun openMainActivity(context: Context?) {
        openActivity(context, MainActivity::class.java, true)
    }

    /**
     * Opens error screen.
     */
    fun openErrorScreen(context: Context?, errorType: Int? = null) {
        if (errorType == null) {
            openActivity(context, ErrorActivity::class.java, true)

        } else {
            val bundle = Bundle()
            bundle.putInt(ErrorActivity.BUNDLE_KEY, errorType)
            openActivity(context, ErrorActivity::class.java, true, bundle)
        }
    }

    /**
     * Opens Verification status screen.
     */
    fun openVerificationStatusScreen(
        context: Context?,
        verificationStatus: Int,
        newTask: Boolean = true,
        cashOutInfo: CashOutInfo? = null
    ) {
        val currentUser = getSavedUser(context)
        if (currentUser != null) {
            if (currentUser.verificationStatus != verificationStatus) {
                currentUser.verificationStatus = verificationStatus
            }
            // The status is persisted before the screen opens so anything reading the saved user
            // sees the new value.
            updateUserInfoSilently(context, currentUser)
        }
        val bundle = Bundle()
        bundle.putInt(VerificationStatusActivity.KEY_STATUS, verificationStatus)
        // A new task clears the back stack, so back navigation is only offered when the screen is
        // stacked on the caller.
        bundle.putBoolean(VerificationStatusActivity.KEY_BACK_AVAILABLE, !newTask)
        if (cashOutInfo != null) {
            bundle.putParcelable(VerificationStatusActivity.KEY_FAILED_CASH_OUT_INFO, cashOutInfo)
        }
        openActivity(context, VerificationStatusActivity::class.java, newTask, bundle)
    }

    /**
     * Contacts Zendesk Support
     */
    fun contactSupport(context: Context, requestSubject: String? = null) {
        val user = getSavedUser(context)

        val builder = AnonymousIdentity.Builder()

        // With no saved user or no email, the Zendesk identity stays fully anonymous.
        if (user != null && !TextUtils.isEmpty(user.email)) {
            builder.withEmailIdentifier(user.email)
        }

        // The identity is set before any Zendesk screen opens so requests are attributed to it.
        Zendesk.INSTANCE.setIdentity(builder.build())

        // No subject opens the help centre. A subject opens a new request with that subject
        // prefilled.
        if (requestSubject.isNullOrEmpty()) {
            HelpCenterActivity.builder()
                .show(context)
        } else {
            RequestActivity.builder()
                .withRequestSubject(requestSubject)
                .show(context)
        }
    }

    /**
     * Login user ===================================================================================
     */

    /**
     * Saves user data to preferences and opens main screen
     */
    fun loginLocal(context: Context?, user: User, loginMethod: String?) {
        // SharedPreferences.apply updates the in-memory values at once, so the next screen already
        // sees the user and login status while the disk write completes in the background.
        setPreferenceString(context, R.string.pref_key_user_data, Gson().toJson(user))
        setPreferenceString(context, R.string.pref_key_login_method, loginMethod)
        setPreferenceBoolean(context, R.string.pref_key_login_status, true)

        // Users who have not accepted the terms are routed to the adoption screen with a cleared
        // stack instead of the main screen.
        if (user.isTosAccepted) {
            openMainActivity(context)
        } else {
            openActivity(context, NewTosAndPpAdoptionActivity::class.java, true)
        }
    }

    /**
     * Basic info UI ================================================================================
     */

    /**
     * Clear data on Logout
     */
    fun clearDataOnLogout(context: Context) {
        // Only these keys are removed; every other preference in the file survives logout.
        removePreference(context, R.string.pref_key_user_data)
        removePreference(context, R.string.pref_key_login_method)
        removePreference(context, R.string.pref_key_login_status)
        removePreference(context, R.string.pref_key_saved_token)

        removePreference(context, R.string.pref_key_daily_check_in_hidden)
        removePreference(context, R.string.pref_key_user_opened_bonus_tab)
    }

    /**
     * Return user balance
     */
    fun getBalance(context: Context?): Float {
        val prefs = context?.getSharedPreferences(SHARED_PREFERENCE_NAME, MODE_PRIVATE)
        val key = context?.resources?.getString(R.string.pref_key_user_data)
        val data = prefs?.getString(key, "")
        val gson = Gson()
        // Gson returns null for null or empty input, so a missing context or user data gives a
        // balance of 0.
        val currentUser = gson.fromJson(data, User::class.java)

        return currentUser?.balance ?: 0F
    }

    /**
     * Reads raw file from resources folder
     */
    fun readRawTextFile(ctx: Context, resId: Int): String? {
        val inputStream: InputStream = ctx.resources.openRawResource(resId)
        val outputStream = ByteArrayOutputStream()
        try {
            // Copies one byte at a time. toString then decodes with the platform default charset,
            // and an IOException yields null.
            var i = inputStream.read()
            while (i != -1) {
                outputStream.write(i)
                i = inputStream.read()
            }
            inputStream.close()
        } catch (e: IOException) {
            return null
        }
        return outputStream.toString()
    }


    /**
     * Retrieves current status of welcome survey
     */
    fun isWelcomeSurveyCompleted(context: Context?): Boolean {
        return getSavedUser(context)?.finishedFirstSurvey ?: false
    }

    /**
     * Sets when welcome survey is completed
     */
    fun setWelcomeSurveyCompleted(context: Context?, isCompleted: Boolean) {
        // Each call credits firstSurveyReward to the stored balance whatever isCompleted is, so it
        // must run once per completion. Without a saved user nothing is changed.
        getSavedUser(context)?.apply {
            finishedFirstSurvey = isCompleted
            balance += firstSurveyReward
            updateUserInfoSilently(context, this)
        }
    }

    /**
     * User info ====================================================================================
     */

    /**
     * Updates user info but also checks for any transactions if needed
     *
     * @param handler Handler for new transaction response event
     */
    fun updateUserInfo(activity: Activity?, user: User?, handler: INetworkCallback) {
        if (user == null || activity == null) return
        // Order matters: the stored balance is read for comparison before updateUserInfoSilently
        // overwrites it with the new user. Swapping these lines would always compare the user with
        // itself.
        checkAndRefreshTransactions(user, activity, handler)
        updateUserInfoSilently(activity, user)
    }

    /**
     * Updates user info
     */
    fun updateUserInfoSilently(context: Context?, user: User?) {
        val userString: String? = Gson().toJson(user)
        setPreferenceString(context, R.string.pref_key_user_data, userString)
    }

    fun updateUserInfoSilently(context: Context?, jsonString: String?) {
        setPreferenceString(context, R.string.pref_key_user_data, jsonString)
    }

    /**
     * Helper method that checks if balance of current user and the balance from server does
     * not match. In this case we request new transactions
     *
     * @param user    Current updated user
     * @param handler Handler for new transaction response event
     */
    private fun checkAndRefreshTransactions(user: User, activity: Activity?, handler: INetworkCallback) {
        if (activity == null) return
        val existingBalance: Float = getBalance(activity)
        // Transactions are fetched only when the server balance differs from the one last saved
        // locally. The result is delivered to handler and broadcast under ACTION_NEW_TRANSACTION.
        if (existingBalance != user.balance) {
            val async = TransactionAsync(activity, handler)
            async.broadcastAction = activity.resources.getString(R.string.ACTION_NEW_TRANSACTION)
            async.request = TransactionRequest(
                5,
                0,
                null
            )
            async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null)
        }
    }

    /**
     * Returns user object saved in shared preferences, should be used ONLY
     * when there is no available user object
     */
    fun getSavedUser(context: Context?): User? {
        val data = getPreferenceString(context, R.string.pref_key_user_data)
        return try {
            // A missing key arrives here as "", which Gson maps to null. Malformed JSON is caught
            // and also yields null.
            Gson().fromJson(data, User::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Rate app ===================================================================================
     */
    /**
     * Opens Play Store so user can rate app
     */
    fun rateApp(activity: Activity?) {
        try {
            val packageName = activity!!.packageName
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (e: ActivityNotFoundException) {
            // Raised when no app on the device can handle the store link.
            Toast.makeText(
                activity, R.string.error_activity_not_found, Toast.LENGTH_SHORT
            ).show()
        } catch (e: Exception) {
            Toast.makeText(activity, R.string.error_unknown, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Navigation bar =============================================================================
     */

    /**
     * Changes the colour and transparency level of the status bar
     */
    @JvmOverloads
    fun changeStatusBarColor(
        activity: Activity,
        colour: Int = ContextCompat.getColor(activity, R.color.colorPrimaryDark)
    ) {
        val window = activity.window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // On API 35 and above the status bar colour property is no longer honoured, so the
            // decor view background is painted instead. The listener replaces any earlier insets
            // listener on the decor view and passes insets through unchanged so child views still
            // receive them.
            window.decorView.setOnApplyWindowInsetsListener { view, insets ->
                view.setBackgroundColor(colour)
                return@setOnApplyWindowInsetsListener insets
            }
            // Forces an insets pass so the colour is applied now rather than on the next layout
            // change.
            window.decorView.requestApplyInsets()
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = colour
        }
    }

    /**
     * Changes the colour and transparency level of the navigation bar
     *
     * color (default introGreen) For API level < 35
     * shouldHide (default true) Defines if the navigation bar should be hidden or not
     */
    @JvmOverloads
    fun changeNavBarColor(
        activity: Activity,
        color: Int = ContextCompat.getColor(activity, R.color.introGreen),
        shouldHide: Boolean = true
    ) {
        val window = activity.window

        window.setBackgroundDrawableResource(R.drawable.onboarding_background_drawable)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        if (shouldHide) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // For Android 11+ (API level 30+)
                val controller = window.insetsController
                if (controller != null) {
                    controller.hide(WindowInsets.Type.navigationBars())
                }
            } else {
                // For older versions (below Android 11)
                @Suppress("DEPRECATION")
                window.decorView.systemUiVisibility =
                    (window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            }
        }

        // Prior to Android 15 (API level 35), use the navigation bar color
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.navigationBarColor = color
        }
    }

    // Saves user's token to shared preferences
    fun saveToken(context: Context?, token: Token?) {
        val tokenJson: String? = Gson().toJson(token)
        Logging.debugLog("Saving token")
        setPreferenceString(context, R.string.pref_key_saved_token, tokenJson)
    }

    // Gets user's token from shared preferences
    fun getSavedToken(context: Context?): Token {
        val data = getPreferenceString(context, R.string.pref_key_saved_token)
        val token: Token = try {
            Gson().fromJson(data, Token::class.java)
        } catch (e: Exception) {
            Token()
        }
        return token
    }

    /**
     * Checks if response from server is a transaction response
     */
    fun isTransactionResponse(response: String?): Boolean {
        try {
            val transactions = Gson().fromJson(response, Transactions::class.java)
            // A response counts as transactions only if it parses and has a non-null items list.
            // Parse errors give false.
            if (transactions?.items != null) {
                return true
            }
        } catch (_: Exception) {
        }

        return false
    }

    /**
     * Calculates remaining time until next daily check in becomes available
     */
    fun getNextDailyCountdownTime(lastClaimTimestamp: Long): Long {
        val currentTimestamp = System.currentTimeMillis() / 1000
        val rewardCooldown: Long = 24 * 60 * 60  // 24 hours in seconds

        // lastClaimTimestamp is in epoch seconds, like currentTimestamp. A non-positive result
        // means the full cooldown has elapsed and is returned as is.
        val timeUntilNextReward = (lastClaimTimestamp + rewardCooldown) - currentTimestamp

        return if (timeUntilNextReward > 0) {
            val lastClaimDate = Calendar.getInstance()
            // Calendar works in milliseconds, so the stored seconds are scaled by 1000.
            lastClaimDate.time = java.util.Date(lastClaimTimestamp * 1000)

            val currentTime = Calendar.getInstance()

            // The daily reset falls at 01:00 local time, so hour 0 still counts as the previous
            // day's window.
            val isPastResetTime = currentTime.get(Calendar.HOUR_OF_DAY) >= 1

            if (isPastResetTime) {
                val isSameDay =
                    lastClaimDate.get(Calendar.DAY_OF_YEAR) == currentTime.get(Calendar.DAY_OF_YEAR)
                val isClaimBeforeReset = lastClaimDate.get(Calendar.HOUR_OF_DAY) == 0

                // Once past the reset, a claim from a different day of the year, or one made in
                // the 00:xx hour before the reset, makes the reward available again. -1 signals
                // this even though 24 hours have not yet passed.
                if (!isSameDay || isClaimBeforeReset) {
                    return -1
                }
            }

            val now = Calendar.getInstance()
            val nextResetTime = Calendar.getInstance()
            nextResetTime.set(Calendar.HOUR_OF_DAY, 1)
            nextResetTime.set(Calendar.MINUTE, 0)
            nextResetTime.set(Calendar.SECOND, 0)
            nextResetTime.set(Calendar.MILLISECOND, 0)
            // Before 01:00 the last reset was yesterday's.
            if (!isPastResetTime) nextResetTime.add(Calendar.DAY_OF_YEAR, -1)

            // Seconds left until the next 01:00 reset, one cooldown after the last 01:00. For
            // example, at 03:00 the elapsed time since reset is 7200 s, so 86400 - 7200 = 79200 s
            // remain.
            return rewardCooldown - (now.time.time - nextResetTime.time.time) / 1000
        } else {
            timeUntilNextReward
        }
    }

    fun isUserFromUS(context: Context?): Boolean {
        if (context == null) return false
        // The country comes from the configured locale, not the device's location. A locale
        // without a country is treated as neither US nor CA.
        return getUserLocale(context).country == "US"
    }

    fun isUserFromCA(context: Context?): Boolean {
        if (context == null) return false
        return getUserLocale(context).country == "CA"
    }

    /** Formats a numeric value according to the current locale **/
    fun formatNumber(number: Int): String =
        try {
            // Grouping follows the default locale, for example 1234567 becomes "1,234,567" under
            // US settings. Any failure yields "".
            NumberFormat.getInstance().format(number)
        } catch (_: Exception) {
            ""
        }

    /** Formats a numeric value according to the current locale **/
    fun formatString(string: String): String =
        try {
            NumberFormat.getInstance().format(string.toDouble())
        } catch (_: Exception) {
            ""
        }

    /** Updates user's timezone **/
    fun updateUserTimezone(activity: Activity?, timezoneId: String?, handler: INetworkCallback) {
        val user = getSavedUser(activity)
        // Without a saved user, neither the timezone nor any transaction refresh is applied.
        if (user != null) {
            user.timezone = timezoneId
            updateUserInfo(activity, user, handler)
        }
    }

    /**
     * Opens the given url from a context
     */
    fun openInBrowser(context: Context, url: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        try {
            // Without a handler for the URL, nothing is opened and the error is only logged.
            context.startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the app in the Play Store, falling back to the browser
     */
    fun openAppInStore(activity: Activity) {
        try {
            // openActivity does not catch ActivityNotFoundException, so a device without a store
            // app falls through to the web listing.
            openActivity(
                activity,
                Intent(
                    Intent.ACTION_VIEW,
                    "market://details?id=${activity.packageName}".toUri()
                )
            )
        } catch (e: android.content.ActivityNotFoundException) {
            openInBrowser(
                activity,
                "https://play.google.com/store/apps/details?id=" + activity.packageName
            )
        }
    }

    /** Returns the localized text description for a given Transaction **/
    fun getBrandText(resources: Resources, transaction: Transaction): String {
        val allTransactionTypes = resources.getStringArray(R.array.transaction_type_descriptions)
        // type indexes the localized description array. Types past its end fall back to the fixed
        // text "Reward".
        if (transaction.type < allTransactionTypes.size) {
            return allTransactionTypes[transaction.type]
        }
        return "Reward"
    }

    fun isTokenValid(token: Token?): Boolean =
        token != null && token.access_token.isNotEmpty() && token.refresh_token.isNotEmpty()

    /**
     * Hides the keyboard if there is any Ui element focused
     */
    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (activity.currentFocus != null) {
            imm.hideSoftInputFromWindow(
                activity.currentFocus!!.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    /**
     * Converts dp value to pixels
     */
    fun dpToPixels(dp: Int, context: Context): Int {
        // densityDpi divided by 160 gives the scale factor, and the result is truncated. For
        // example, 16 dp at 480 dpi gives 48 px, and 10 dp at 240 dpi gives 15 px.
        return (dp * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).toInt()
    }

    /**
     * The implementation is chosen once when the object is initialised, based on the running API
     * level.
     */
    fun getScreenSize(context: Context): Size = screenApi.getScreenSize(context)

    private open class ScreenApi {
        @Suppress("DEPRECATION")
        open fun getScreenSize(context: Context): Size {
            val display = context.getSystemService(WINDOW_SERVICE)
                .let { it as WindowManager }
                .defaultDisplay
            // The size is the display's real size including system bars. If no display is
            // available, system resource metrics are used instead.
            val displayMetrics = if (display != null) {
                DisplayMetrics().apply { display.getRealMetrics(this) }
            } else {
                Resources.getSystem().displayMetrics
            }
            return Size(displayMetrics.widthPixels, displayMetrics.heightPixels)
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private class ScreenApiLevel30 : ScreenApi() {
        override fun getScreenSize(context: Context): Size {
            // The size is the bounds of the current window, which can be smaller than the display,
            // for example in multi-window mode.
            val windowMetrics = context.getSystemService(WindowManager::class.java).currentWindowMetrics
            return Size(windowMetrics.bounds.width(), windowMetrics.bounds.height())
        }
    }

    /**
     * Returns Locale of user based on their android settings.
     * If android version is 24 or higher, we return [Configuration.getLocales] which is used
     * instead of deprecated [Configuration.locale].
     *
     * @param context to get [Configuration]
     *
     * @return user's [Locale]
     */
    fun getUserLocale(context: Context?): Locale {
        if (context == null) return Locale.getDefault()
        val androidConfiguration = context.resources.configuration
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The first entry is the user's top-priority locale.
            androidConfiguration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            androidConfiguration.locale
        }
    }

    /**
     * CashOut conditions ===========================================================================
     */

    /**
     * Returns the minimum amount of cash required for a user to be able to cash out and fallback
     * value to $25 if the minimum amount cannot be retrieved for any reason.
     */
    fun cashOutLimit(context: Context?): Float {
        val savedUser = getSavedUser(context)
        // A zero or negative minimum is treated as unavailable and falls back to 25.
        return if (savedUser != null && savedUser.minCashoutAmount > 0) {
            savedUser.minCashoutAmount
        } else {
            25f
        }
    }

    /**
     * Formats multiplier for display.
     *
     * @param multiplier sale multiplier.
     *
     * @return multiplier formatted string.
     */
    fun formatSaleMultiplier(multiplier: Float): String {
        val integerMultiplier = (100 * multiplier).roundToInt()

        return when {
            // Multipliers below 2 show as a percentage bonus. For example, 1.5 rounds to 150,
            // shown as "+50%", and 1.25 is shown as "+25%".
            multiplier < 2 -> "+${String.format(Locale.getDefault(), "%d%%", integerMultiplier - 100)}"
            else -> run {
                // From 2 upward, decimals are trimmed to what the value needs: 2.0 gives "2x", 2.5
                // (250 % 10 == 0) gives "2.5x", and 2.25 gives "2.25x".
                val format = "%." +
                        when {
                            floor(multiplier) == multiplier -> "0"
                            integerMultiplier % 10 == 0 -> "1"
                            else -> "2"
                        } + "fx"
                String.format(format, multiplier)
            }
        }
    }

    /**
     * Returns the App's version name as referenced in the AndroidManifest.xml
     *
     * @param context the context that is attempting to obtain the version name
     * @return The version name. Empty string if a reference context is not provided
     */
    fun getAppVersionName(context: Context?): String {
        if (context == null) return ""
        return try {
            val packageName = context.packageName
            // A null versionName is reported as "".
            context.packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            // Should realistically never happen.
            ""
        }
    }


    /**
     * Returns the platform version of the device
     *
     * Sample: Android 33
     * @return The platform version. Always returns the Android platform version.
     */
    fun getPlatformVersion(): String {
        val version = Build.VERSION.SDK_INT
        // Reports the API level number, for example "Android 34", not the release name.
        return "Android $version"
    }

    /*
    * Returns the android id.
    *
    * @return  the android id
    */
    fun getDeviceId(context: Context): String? {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * Returns the current device time as ISO-8601 string truncated to seconds (without milliseconds)
     * e.g: "2023-05-28T23:26:34+03:00"
     *
     * @return ISO-8601 formatted string representing the current date-time truncated to seconds.
     */
    fun getDeviceTimeIso(): String {
        return OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString()
    }

    /**
     * Returns a list of InBrain SurveyCategories associated with the given Zap Category
     *
     * @return [List] with the InBrain SurveyCategories for the requested Zap Category, may be empty
     * */
    fun getInBrainCategoriesFor(zapSurveyCategory: ZapSurveyCategory?): List<SurveyCategory> {
        // A fresh list is built on each call. A null or unmapped category gives an empty list.
        // This mapping and getZapCategoryFor are inverses and must be changed together.
        val categories = mutableListOf<SurveyCategory>()

        when (zapSurveyCategory) {
            ZapSurveyCategory.CARS -> categories.add(SurveyCategory.Automotive)
            ZapSurveyCategory.FOOD -> {
                categories.add(SurveyCategory.BeveragesAlcoholic)
                categories.add(SurveyCategory.BeveragesNonAlcoholic)
                categories.add(SurveyCategory.Food)
                categories.add(SurveyCategory.Restaurants)
            }

            ZapSurveyCategory.BUSINESS -> categories.add(SurveyCategory.Business)
            ZapSurveyCategory.CHILDREN -> categories.add(SurveyCategory.ChildrenAndParenting)
            ZapSurveyCategory.FINANCE -> {
                categories.add(SurveyCategory.CoalitionLoyaltyPrograms)
                categories.add(SurveyCategory.FinanceBankingInvestingAndInsurance)
                categories.add(SurveyCategory.CreditCards)
            }

            ZapSurveyCategory.TRAVEL -> {
                categories.add(SurveyCategory.DestinationsAndTourism)
                categories.add(SurveyCategory.TravelAirlines)
                categories.add(SurveyCategory.TravelHotels)
                categories.add(SurveyCategory.TravelServicesAgencyBooking)
            }

            ZapSurveyCategory.EDUCATION -> categories.add(SurveyCategory.Education)
            ZapSurveyCategory.TECHNOLOGY -> {
                categories.add(SurveyCategory.ElectronicsComputerSoftware)
                categories.add(SurveyCategory.Telecommunications)
            }

            ZapSurveyCategory.ENTERTAINMENT -> categories.add(SurveyCategory.EntertainmentAndLeisure)
            ZapSurveyCategory.GAMBLING -> categories.add(SurveyCategory.GamblingLottery)
            ZapSurveyCategory.POLITICS -> categories.add(SurveyCategory.GovernmentAndPolitics)
            ZapSurveyCategory.HEALTHCARE -> categories.add(SurveyCategory.HealthCare)
            ZapSurveyCategory.HOME -> categories.add(SurveyCategory.Home)
            ZapSurveyCategory.MEDIA -> categories.add(SurveyCategory.MediaAndPublishing)
            ZapSurveyCategory.PERSONAL_CARE -> categories.add(SurveyCategory.PersonalCare)
            ZapSurveyCategory.SMOKING -> categories.add(SurveyCategory.SmokingTobacco)
            ZapSurveyCategory.SOCIOLOGY -> categories.add(SurveyCategory.SocialResearch)
            ZapSurveyCategory.SPORTS -> categories.add(SurveyCategory.SportsRecreationFitness)
            ZapSurveyCategory.TRANSPORTATION -> categories.add(SurveyCategory.Transportation)
            ZapSurveyCategory.VIDEO_GAMES -> categories.add(SurveyCategory.VideoGames)
            ZapSurveyCategory.FASHION -> {
                categories.add(SurveyCategory.FashionAndClothingOther)
                categories.add(SurveyCategory.FashionAndClothingDepartmentStore)
            }

            else -> {} // Unknown Zap category does not correspond to any InBrain category
        }

        return categories
    }

    /**
     * Returns the Zap's SurveyCategory corresponding to the given InBrain Category.
     *
     * The Zap category list does not have a one-to-one match with InBrain's so we
     * map some selected InBrain categories to Zap ones based on best judgement
     *
     * @return the Zap SurveyCategory optimally matching the given InBrain category. May be null
     *  if no match is found for the given InBrain Category
     * */
    fun getZapCategoryFor(inBrainCategory: SurveyCategory?): ZapSurveyCategory? {
        // Several InBrain categories collapse into one Zap category, so mapping back through
        // getInBrainCategoriesFor returns the whole group.
        return when (inBrainCategory) {
            SurveyCategory.Automotive -> ZapSurveyCategory.CARS
            SurveyCategory.BeveragesAlcoholic,
            SurveyCategory.BeveragesNonAlcoholic,
            SurveyCategory.Food,
            SurveyCategory.Restaurants -> ZapSurveyCategory.FOOD

            SurveyCategory.Business -> ZapSurveyCategory.BUSINESS
            SurveyCategory.ChildrenAndParenting -> ZapSurveyCategory.CHILDREN
            SurveyCategory.CoalitionLoyaltyPrograms,
            SurveyCategory.FinanceBankingInvestingAndInsurance,
            SurveyCategory.CreditCards -> ZapSurveyCategory.FINANCE

            SurveyCategory.DestinationsAndTourism,
            SurveyCategory.TravelAirlines,
            SurveyCategory.TravelHotels,
            SurveyCategory.TravelServicesAgencyBooking -> ZapSurveyCategory.TRAVEL

            SurveyCategory.Education -> ZapSurveyCategory.EDUCATION
            SurveyCategory.ElectronicsComputerSoftware,
            SurveyCategory.Telecommunications -> ZapSurveyCategory.TECHNOLOGY

            SurveyCategory.EntertainmentAndLeisure -> ZapSurveyCategory.ENTERTAINMENT
            SurveyCategory.GamblingLottery -> ZapSurveyCategory.GAMBLING
            SurveyCategory.GovernmentAndPolitics -> ZapSurveyCategory.POLITICS
            SurveyCategory.HealthCare -> ZapSurveyCategory.HEALTHCARE
            SurveyCategory.Home -> ZapSurveyCategory.HOME
            SurveyCategory.MediaAndPublishing -> ZapSurveyCategory.MEDIA
            SurveyCategory.PersonalCare -> ZapSurveyCategory.PERSONAL_CARE
            SurveyCategory.SmokingTobacco -> ZapSurveyCategory.SMOKING
            SurveyCategory.SocialResearch -> ZapSurveyCategory.SOCIOLOGY
            SurveyCategory.SportsRecreationFitness -> ZapSurveyCategory.SPORTS
            SurveyCategory.Transportation -> ZapSurveyCategory.TRANSPORTATION
            SurveyCategory.VideoGames -> ZapSurveyCategory.VIDEO_GAMES
            SurveyCategory.FashionAndClothingOther,
            SurveyCategory.FashionAndClothingDepartmentStore -> ZapSurveyCategory.FASHION

            // Other InBrain categories have no Zap counterpart
            else -> null
        }
    }

    /**
     * Calculates daily login reward based on current streak length
     *
     * @return dollar amount of daily login reward
     * */
    fun calcDailyLoginReward(dailyStreakCount: Int): Float {
        val dailyStreakCapped = dailyStreakCount > 2
        // A streak of 0 or 1 pays 0.01 and a streak of 2 pays 0.02. Any streak above 2 is capped
        // at 0.03.
        var rewardDollarValue = if (dailyStreakCapped) 0.03f else (0.01f * dailyStreakCount)
        // A zero streak would give 0, so it is raised to the 0.01 minimum.
        if (rewardDollarValue == 0f) {
            rewardDollarValue = 0.01f
        }
        return rewardDollarValue
    }
}
