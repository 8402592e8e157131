package com.jalrelix.surveys.ui.cashout

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.jalrelix.surveys.ui.enableEdgeToEdge
import com.jalrelix.surveys.utils.Utils

/**
 * Shows the payment page the server returns for an automatic cash-out.
 */
class CashOutTipaltiActivity : AppCompatActivity() {

    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        setContentView(webView)
        enableEdgeToEdge()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        Utils.changeStatusBarColor(this)

        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()

        // Back steps through the page history first, then closes the screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (webView.canGoBack()) webView.goBack() else finish()
            }
        })

        intent.getStringExtra(KEY_URL)?.let { loadTipaltiUrl(it) }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    fun loadTipaltiUrl(url: String) {
        webView.loadUrl(url)
    }

    companion object {
        private const val KEY_URL = "tipalti_url"

        fun getInstance(context: Context, url: String, email: String): Intent {
            val intent = Intent(context, CashOutTipaltiActivity::class.java)
            intent.putExtra(KEY_URL, url)
            return intent
        }
    }
}
