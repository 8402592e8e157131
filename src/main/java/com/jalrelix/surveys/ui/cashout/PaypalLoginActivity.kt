package com.jalrelix.surveys.ui.cashout

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.jalrelix.surveys.BuildConfig
import com.jalrelix.surveys.databinding.ActivityPaypalLoginBinding
import com.jalrelix.surveys.ui.enableEdgeToEdge
import com.jalrelix.surveys.utils.Logging
import com.jalrelix.surveys.utils.Utils

/**
 * Shows the PayPal login page. When the page redirects back, the code it carries (if any) is
 * returned to the caller as the extra "code".
 */
class PaypalLoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPaypalLoginBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaypalLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        Utils.changeStatusBarColor(this)

        binding.paypalLoginWebView.settings.javaScriptEnabled = true
        binding.paypalLoginWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return handleRedirect(request.url)
            }
        }
        binding.paypalLoginWebView.loadUrl(loginUrl())
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Only the redirect back to the app is caught; every other page loads in the web view.
     */
    private fun handleRedirect(uri: Uri): Boolean {
        if (!uri.toString().startsWith(REDIRECT_URI)) return false
        val code = uri.getQueryParameter("code")
        Logging.debugLog("PayPal login redirect, code present: ${!code.isNullOrEmpty()}")
        setResult(RESULT_OK, Intent().putExtra("code", code))
        finish()
        return true
    }

    /** The login page the build names (zap.paypal.login.url), told where to redirect back to. */
    private fun loginUrl(): String {
        return Uri.parse(BuildConfig.PAYPAL_LOGIN_URL).buildUpon()
            .appendQueryParameter("redirect_uri", REDIRECT_URI)
            .build()
            .toString()
    }

    companion object {
        private const val REDIRECT_URI = "${BuildConfig.APPLICATION_ID}://paypal-login"
    }
}
