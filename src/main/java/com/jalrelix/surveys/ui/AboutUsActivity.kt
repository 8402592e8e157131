/*
 * Shows a static about screen with an up button and two buttons that open the terms of service and
 * privacy policy pages in a browser.
 */
package com.jalrelix.surveys.ui

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.jalrelix.surveys.R
import com.jalrelix.surveys.utils.Utils

class AboutUsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        // Called after setContentView so the inset padding applies to the inflated content; it
        // does nothing below API 35.
        enableEdgeToEdge()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        findViewById<Button>(R.id.btnTermsOfService)
            .setOnClickListener {
                Utils.openInBrowser(this, "https://www.rewards-app.example/terms-of-service.html")
            }

        findViewById<Button>(R.id.btnPrivacyPolicy)
            .setOnClickListener {
                Utils.openInBrowser(this, "https://www.rewards-app.example/privacy-policy.html")
            }

        Utils.changeStatusBarColor(this)
    }
}
