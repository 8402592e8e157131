/*
 * Shows the saved user's first-survey reward and reports the finished first survey through a
 * background task. The user can only continue once that task answers. onCreate disables the button
 * and starts FinishedFirstSurveyAsync with this activity as its INetworkCallback.
 * onRequestCompleted then stores the welcome-survey flag and re-enables the button, which opens
 * the main activity after a short animation. While the activity is resumed, a local broadcast
 * receiver shows a drop-down for each new transaction.
 */
package com.jalrelix.surveys.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.jalrelix.surveys.R
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton
import com.jalrelix.surveys.network.FinishedFirstSurveyAsync
import com.jalrelix.surveys.network.INetworkCallback
import com.jalrelix.surveys.utils.ConcaveRoundedCornerTreatment
import com.jalrelix.surveys.utils.DropDownUtils
import com.jalrelix.surveys.utils.Utils

class WelcomeSurveyCompletedActivity : AppCompatActivity(), INetworkCallback {
    private lateinit var buttonGetStarted: TransitionButton
    private lateinit var rewardText: TextView

    /**
     * Handles local broadcasts with the ACTION_NEW_TRANSACTION action. An intent without a "DATA"
     * string extra is dropped by the elvis return, so no drop-down appears.
     */
    private val onNewTransactionReceived = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            DropDownUtils.showTransactionDropDown(this@WelcomeSurveyCompletedActivity, intent.getStringExtra("DATA") ?: return)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome_survey_completed)
        enableEdgeToEdge()
        rewardText = findViewById(R.id.amount)
        buttonGetStarted = findViewById(R.id.buttonGetStarted)

        // With no saved user, the amount view keeps whatever text the layout gives it.
        Utils.getSavedUser(this)?.let {
            rewardText.text = getString(R.string.survey_value_format,it.firstSurveyReward)
        }

        // Stays disabled until onRequestCompleted, so the user cannot move on before the
        // completion flag is stored.
        buttonGetStarted.isEnabled = false
        // The task reports back through this activity's callbacks. The single null Void argument
        // satisfies the varargs parameter of executeOnExecutor.
        FinishedFirstSurveyAsync(this, this).apply {
            setFormView(findViewById(R.id.formView))
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null as Void?)

        buttonGetStarted.setOnClickListener {
            buttonGetStarted.startAnimation()
            // The 500 ms delay lets the loading animation play before the expand animation. The
            // main activity opens only when that animation ends.
            Handler(Looper.getMainLooper()).postDelayed({
                buttonGetStarted.stopAnimation(TransitionButton.StopAnimationStyle.EXPAND) {
                    Utils.openMainActivity(this)
                }
            }, 500)
        }

        drawToolbarRoundedCorners()
        Utils.changeStatusBarColor(this)
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onNewTransactionReceived)
    }

    override fun onResume() {
        super.onResume()

        // Registering here and unregistering in onPause keeps exactly one registration, and only
        // while the activity is in the foreground.
        val filter = IntentFilter(getResources().getString(R.string.ACTION_NEW_TRANSACTION));
        LocalBroadcastManager.getInstance(this).registerReceiver(onNewTransactionReceived, filter);
    }

    /**
     * The response body is ignored. Any completed request counts as success.
     */
    override fun onRequestCompleted(response: String?) {
        Utils.setWelcomeSurveyCompleted(this, true)
        buttonGetStarted.isEnabled = true
    }

    override fun onRequestError(t: Throwable) {
        // The completion that ZapAsync reports after the error then enables the button.
        Toast.makeText(this, R.string.error_unknown, Toast.LENGTH_SHORT).show()
    }

    /**
     * Builds mirrored shapes for the two corner views. The left view gets a concave bottom-right
     * corner and the right view a concave bottom-left one. Both use the corner_radius_toolbar
     * radius and are filled with colorPrimary.
     */
    private fun drawToolbarRoundedCorners() {
        val shapeRadius = resources.getDimensionPixelSize(R.dimen.corner_radius_toolbar)

        val leftCornerModel = ShapeAppearanceModel.Builder()
            .setBottomRightCorner(ConcaveRoundedCornerTreatment())
            .setBottomRightCornerSize(shapeRadius.toFloat()).build()

        val leftCornerShape = MaterialShapeDrawable(leftCornerModel)
        leftCornerShape.fillColor = ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
        findViewById<ImageView>(R.id.cornerTopLeft).setImageDrawable(leftCornerShape)

        val rightCornerModel = ShapeAppearanceModel.Builder()
            .setBottomLeftCorner(ConcaveRoundedCornerTreatment())
            .setBottomLeftCornerSize(shapeRadius.toFloat()).build()

        val rightCornerShape = MaterialShapeDrawable(rightCornerModel)
        rightCornerShape.fillColor = ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
        findViewById<ImageView>(R.id.cornerTopRight).setImageDrawable(rightCornerShape)
    }
}
