/*
 * Shows the terms of service and privacy policy adoption screen, sends the user's acceptance and
 * then opens the main screen. onCreate binds the views, passes the stored balance to the inherited
 * header methods and calls setupScreen, which picks one of two flows. US users get an enabled
 * button right away; other users must turn on both switches, which starts a fill animation on the
 * opt-in card before the button is enabled. The button starts AcceptTosPpAsync with this activity
 * as its callback, so the result comes back through onRequestCompleted or onRequestError.
 */
package com.jalrelix.surveys.ui

import android.animation.TimeAnimator
import android.graphics.drawable.LayerDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.jalrelix.surveys.R
import com.jalrelix.surveys.entity.User
import com.jalrelix.surveys.network.AcceptTosPpAsync
import com.jalrelix.surveys.network.INetworkCallback
import com.jalrelix.surveys.utils.Logging
import com.jalrelix.surveys.utils.Utils

class NewTosAndPpAdoptionActivity : ZapWideActionBarActivity(),
    INetworkCallback {

    private lateinit var descText: TextView
    private lateinit var optInLayout: CardView
    private lateinit var optInInnerLayout: LinearLayout
    private lateinit var tosText: TextView
    private lateinit var ppText: TextView
    private lateinit var tosSwitch: SwitchCompat
    private lateinit var ppSwitch: SwitchCompat
    private lateinit var btnContinueEarning: Button
    private lateinit var progressBar: ProgressBar

    companion object {
        /**
         * Amount added to the clip level on each animator tick: the level goes 0, 300, …, 9900,
         * then 10200 is clamped to MAX_VALUE, so the card is full on the 35th tick. MAX_VALUE is
         * the full level of a ClipDrawable.
         */
        private const val STEP_VALUE = 300
        private const val MAX_VALUE = 10000
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_tos_pp_adoption)

        enableEdgeToEdge()

        descText = findViewById<TextView>(R.id.descText)
        optInLayout = findViewById<CardView>(R.id.optInLayout)
        optInInnerLayout = findViewById<LinearLayout>(R.id.optInInnerLayout)
        tosText = findViewById<TextView>(R.id.tosText)
        ppText = findViewById<TextView>(R.id.ppText)
        tosSwitch = findViewById<SwitchCompat>(R.id.tosSwitch)
        ppSwitch = findViewById<SwitchCompat>(R.id.ppSwitch)
        btnContinueEarning = findViewById<Button>(R.id.btnContinueEarning)
        progressBar = findViewById<ProgressBar>(R.id.progressBar)

        //check user balance
        updateBalance(Utils.getBalance(this))
        updatePendingCashOut(null)
        setupScreen(Utils.isUserFromUS(this))
    }

    private fun setupScreen(isFromUS: Boolean) {
        descText.movementMethod = LinkMovementMethod.getInstance()
        descText.setLinkTextColor(ContextCompat.getColor(this, R.color.black))

        // US users skip the switches entirely, so the opt-in card is hidden and the button is
        // usable at once.
        if (isFromUS) {
            optInLayout.visibility = View.GONE
            btnContinueEarning.isEnabled = true
            descText.setText(R.string.new_tos_pp_hint_us)
        } else {
            tosText.movementMethod = LinkMovementMethod.getInstance()
            tosText.setLinkTextColor(ContextCompat.getColor(this, R.color.black))

            ppText.movementMethod = LinkMovementMethod.getInstance()
            ppText.setLinkTextColor(ContextCompat.getColor(this, R.color.black))

            optInLayout.visibility = View.VISIBLE
            // The button stays disabled until both switches are on and updateViewsStatus
            // re-enables it.
            btnContinueEarning.isEnabled = false
            descText.setText(R.string.new_tos_pp_hint_international)

            // Both listeners check both switches, so the order in which they are turned on does
            // not matter. Turning on the second switch starts the animation instead of enabling
            // the button directly.
            tosSwitch.setOnCheckedChangeListener { _, _ ->
                if (tosSwitch.isChecked && ppSwitch.isChecked) {
                    onBothAgreed()
                } else {
                    updateViewsStatus()
                }
            }

            ppSwitch.setOnCheckedChangeListener { _, _ ->
                if (tosSwitch.isChecked && ppSwitch.isChecked) {
                    onBothAgreed()
                } else {
                    updateViewsStatus()
                }
            }
        }
        btnContinueEarning.setOnClickListener { acceptTosAndPp() }
    }

    private fun onBothAgreed() {
        val levelDrawable: LayerDrawable =
            ContextCompat.getDrawable(
                this,
                R.drawable.fill_color_anim_rounded_drawable
            ) as LayerDrawable
        val clipDrawable = levelDrawable.findDrawableByLayerId(R.id.clip_drawable)
        optInLayout.background = levelDrawable
        // The inner layout's background is cleared so the animated drawable on the outer card
        // shows through. updateViewsStatus puts the white background back if a switch is later
        // turned off.
        optInInnerLayout.background = null
        TimeAnimator().apply {
            var level = 0

            if (!this.isRunning) {
                level = 0
                this.start()
            }

            // Fill the opt-in card step by step, then nudge the continue button
            setTimeListener { animation, totalTime, deltaTime ->
                clipDrawable.level = level
                // When the card is full, the animator stops. updateViewsStatus then re-reads the
                // switches, because one may have been turned off while the fill ran. The button
                // shakes 500 ms later.
                if (level >= MAX_VALUE) {
                    this.cancel()
                    updateViewsStatus()
                    Handler(mainLooper).postDelayed({
                        shakeViewCircularly(btnContinueEarning)

                    }, 500)
                } else {
                    level += STEP_VALUE
                    // This keeps the last step from passing the drawable's maximum level.
                    level = level.coerceAtMost(MAX_VALUE)
                }
            }
        }
    }

    private fun shakeViewCircularly(view: View) {
        view.startAnimation(
            AnimationUtils.loadAnimation(this, R.anim.shake_rotate)
        )
    }

    /**
     * This enables the button only when both switches are on. Otherwise it disables the button and
     * restores the inner card's plain white background.
     */
    private fun updateViewsStatus() {
        if (tosSwitch.isChecked && ppSwitch.isChecked) {
            btnContinueEarning.isEnabled = true
        } else {
            btnContinueEarning.isEnabled = false
            optInInnerLayout.setBackgroundResource(R.drawable.shape_rounded_rect_white)
        }
    }

    /**
     * This activity is passed both as the context and as the callback. The progress bar is handed
     * to the task, and the task runs on the thread-pool executor rather than AsyncTask's default
     * serial executor.
     */
    private fun acceptTosAndPp() {
        with(
            AcceptTosPpAsync(this, true, this)
        ) {
            setProgressView(progressBar)
            this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }
    }

    /**
     * Toasts are wrapped in runOnUiThread so they can be shown from whichever thread delivers this
     * callback.
     */
    override fun onRequestCompleted(response: String?) {
        Logging.debugLog("ToS&PP response: $response")
        if (!TextUtils.isEmpty(response)) {
            try {
                // The raw response is saved as the user data first and then read back through
                // getSavedUser. The main screen opens only if that user has accepted the ToS. If
                // saving or reading throws, the catch shows the same connectivity toast.
                Utils.setPreferenceString(this, R.string.pref_key_user_data, response)
                val user: User? = Utils.getSavedUser(this)

                if (user != null && user.isTosAccepted) {
                    Utils.openMainActivity(this)
                } else {
                    runOnUiThread {
                        Toast.makeText(
                            this,
                            R.string.error_network_connectivity,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } catch (e: Exception) {
                runOnUiThread {
                    Toast.makeText(
                        this,
                        R.string.error_network_connectivity,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } else {
            // A null or empty response is treated like a connectivity failure.
            runOnUiThread {
                Toast.makeText(this, R.string.error_network_connectivity, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onRequestError(t: Throwable) {
        try {
            runOnUiThread {
                // An error without a message shows nothing, and the button stays available to try
                // again.
                if (!TextUtils.isEmpty(t.message)) {
                    Toast.makeText(this, t.message, Toast.LENGTH_SHORT).show()
                }
            }
        } catch (_: Exception) {
        }
    }
}
