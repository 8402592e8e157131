/*
 * Shows a full-screen error page whose title, description and retry button depend on an integer
 * error code read from the launching intent. onCreate picks one of four layouts and turns the
 * contact_support words inside the description into a tappable link to Utils.contactSupport. The
 * same code selects the retry path: either a restart through SplashActivity, or a project status
 * check that can end in a non-cancelable update dialog. The logout button is wired the same way
 * for every code and hands off to AppModel.logout.
 */
package com.jalrelix.surveys.ui

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.jalrelix.surveys.R
import com.jalrelix.surveys.databinding.ActivityErrorBinding
import com.jalrelix.surveys.scenes.app.AppModel
import com.jalrelix.surveys.scenes.splash.SplashActivity
import com.jalrelix.surveys.services.AppStatus
import com.jalrelix.surveys.services.AppStatusService
import com.jalrelix.surveys.utils.Utils

class ErrorActivity : ZapActionBarActivity() {
    companion object{
        const val BUNDLE_KEY = "error_type"
        const val ERROR_OTHER = 0
        const val ERROR_USER_LOCKED = 1
        const val ERROR_INVALID_GRANT = 2
        const val ERROR_MIGRATION_IN_PROGRESS = 3
    }

    private lateinit var binding: ActivityErrorBinding
    private val appStatusService = AppStatusService()
    /**
     * Stays ERROR_OTHER when the intent carries no extra; a code outside 0 to 3 matches no branch
     * below, leaving the layout's own title, text and button visibility.
     */
    private var errorType: Int? = ERROR_OTHER

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_error)
        enableEdgeToEdge()

        if (intent.hasExtra(BUNDLE_KEY)){
            errorType = intent.getIntExtra(BUNDLE_KEY, ERROR_OTHER)
        }
        // The user-locked and invalid-grant cases hide the retry button, and retryIfCan has no
        // path for them either; the other two cases show it.
        if (errorType == ERROR_USER_LOCKED){
            binding.errorTitle.setText(R.string.whoops)
            setHyperlinkText(binding.errorDescription, getString(R.string.error_user_locked),
                getString(R.string.contact_support))
            binding.btnRetry.visibility = View.GONE
        }
        else if(errorType == ERROR_INVALID_GRANT){
            binding.errorTitle.setText(R.string.whoops)
            binding.errorDescription.setText(R.string.error_refresh_token)
            binding.btnRetry.visibility = View.GONE
        }
        else if(errorType == ERROR_MIGRATION_IN_PROGRESS){
            binding.errorTitle.setText(R.string.maintenance_title)
            setHyperlinkText(binding.errorDescription, getString(R.string.error_migration_in_progress),
                getString(R.string.contact_support))
            binding.btnRetry.visibility = View.VISIBLE
        }
        else if (errorType == ERROR_OTHER){
            binding.errorTitle.setText(R.string.whoops)
            setHyperlinkText(
                binding.errorDescription,
                getString(R.string.error_other),
                getString(R.string.contact_support)
            )
            binding.btnRetry.visibility = View.VISIBLE
        }
        binding.btnLogout.setOnClickListener {
            AppModel.logout(this@ErrorActivity)
        }
        binding.btnRetry.setOnClickListener {
            retryIfCan()
        }
    }

    /**
     * Makes the first occurrence of linkStr inside errorStr clickable, underlined and azure. For
     * errorStr "Please contact support" and linkStr "contact support", the span covers indices 7
     * to 22.
     */
    private fun setHyperlinkText(textView: TextView, errorStr: String, linkStr: String){
        val spannable = SpannableString(errorStr)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                Utils.contactSupport(this@ErrorActivity)
            }
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
                ds.color = ContextCompat.getColor(this@ErrorActivity,R.color.azure)
            }
        }
        // If linkStr is absent, indexOf returns -1 and setSpan throws; the exception is swallowed
        // so the plain text is still shown without a link.
        try {
            spannable.setSpan(clickableSpan, spannable.indexOf(linkStr), spannable.indexOf(linkStr)+linkStr.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }catch (_: Exception) { }
        textView.text = spannable
        // Without LinkMovementMethod, taps would not reach the ClickableSpan.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun retryIfCan(){
        if (errorType == ERROR_OTHER){
            commonRetry()
        } else if (errorType == ERROR_MIGRATION_IN_PROGRESS){
            retryAfterMigrationError()
        }
    }

    private fun commonRetry(){
        val intent = Intent(this@ErrorActivity, SplashActivity::class.java)
        // Restarts from SplashActivity with APP_LAUNCH_FLAG set to true.
        intent.putExtra(SplashActivity.APP_LAUNCH_FLAG, true)
        Utils.openActivity(this@ErrorActivity, intent, true)
    }

    private fun retryAfterMigrationError(){
        binding.btnRetry.startAnimation()
        // The status callback is moved onto the UI thread before touching btnRetry; the button is
        // reset for every result, and only an UNSUPPORTED status opens the update dialog.
        appStatusService.getProjectStatus(this@ErrorActivity, 5000) { status ->
            runOnUiThread {
                binding.btnRetry.refresh()
                if (status.appStatus == AppStatus.UNSUPPORTED){
                    requestMandatoryUpdate()
                }
            }
        }
    }

    /**
     * setCancelable(false) stops back presses and outside touches from dismissing it; its only
     * button opens the store listing.
     */
    private fun requestMandatoryUpdate(){
        val builder = AlertDialog.Builder(this@ErrorActivity)
        builder.setTitle(R.string.update_zap_surveys_now)
            .setMessage(R.string.update_zap_message_unsupported)
            .setCancelable(false)
            .setPositiveButton(R.string.update_now) { _, _ ->
                Utils.openAppInStore(this@ErrorActivity)
            }
            .show()
    }

    override fun getTitleImageGravity(): Int {
        return Gravity.CENTER_VERTICAL or Gravity.START
    }

}
