/*
 * Shows a card that asks the user to rate the app and keeps its button jumping on a spring. A
 * stored preference flag decides on each view creation whether the card is hidden at once. The
 * flag is set when the user dismisses the card, when the Play review flow finishes, or when the
 * review request fails. Once set, the card does not come back. The jump repeats only while
 * animationListener is non-null, and onDestroyView clears it.
 */
package com.jalrelix.surveys.ui.home.review

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.jalrelix.surveys.R
import com.jalrelix.surveys.utils.ZapAnimationUtils

/**
 * A fragment containing the review section in the main menu.
 */
class ReviewFragment : Fragment() {
    /**
     * Lazy because requireContext only works once the fragment is attached, and the first read
     * happens in onViewCreated.
     */
    private val prefs: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(requireContext())
    }

    private lateinit var reviewButton: Button
    private lateinit var dismissButton: ImageButton
    private var animationListener: DynamicAnimation.OnAnimationEndListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_review, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With the flag set, the method returns before the buttons and the animation are wired, so
        // reviewButton stays uninitialised and no loop starts.
        if (prefs.getBoolean(PREFS_HIDE_REVIEW_SECTION, false)) {
            hideReviewSection()
            return
        }

        reviewButton = view.findViewById(R.id.reviewButton)
        reviewButton.setOnClickListener { openStoreReviewPrompt() }

        dismissButton = view.findViewById(R.id.dismissButton)
        dismissButton.setOnClickListener {
            hideReviewSection()
            doNotShowReviewPromptAgain()
        }

        // When the jump ends, this listener starts it again, so it loops with the same 1500
        // argument. The loop stops once onDestroyView clears animationListener.
        animationListener = DynamicAnimation.OnAnimationEndListener { _, canceled, _, _ ->
            if (animationListener != null) {
                ZapAnimationUtils.animateSpringJump(reviewButton, animationListener, 1500)
            }
        }
        ZapAnimationUtils.animateSpringJump(reviewButton, animationListener, 1500)
    }

    /**
     * Show the Google Play prompt to ask the user for a review.
     */
    private fun openStoreReviewPrompt() {
        val manager: ReviewManager = ReviewManagerFactory.create(requireContext())
        val request = manager.requestReviewFlow()
        // The request finishes asynchronously, so the listener checks isAdded first;
        // requireActivity would throw once the fragment is detached.
        request.addOnCompleteListener { task ->
            if (!isAdded) return@addOnCompleteListener
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(requireActivity(), reviewInfo)
                // Any completion of the flow counts as the prompt being closed, whatever the user
                // chose in it.
                flow.addOnCompleteListener { onReviewPromptClosed() }
            } else {
                // A failed request also hides the card for good.
                onReviewPromptClosed()
            }
        }
    }

    private fun onReviewPromptClosed() {
        hideReviewSection()
        doNotShowReviewPromptAgain()
    }

    private fun hideReviewSection() {
        // Guards against the asynchronous review callbacks arriving after the fragment has been
        // detached.
        if (!isAdded) return
        requireView().findViewById<View>(R.id.container).visibility = View.GONE
    }

    private fun doNotShowReviewPromptAgain() {
        // apply writes in the background; the next onViewCreated reads this flag and hides the
        // card straight away.
        prefs.edit().putBoolean(PREFS_HIDE_REVIEW_SECTION, true).apply()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        animationListener = null
    }

    companion object {
        const val PREFS_HIDE_REVIEW_SECTION = "hideReviewCell"
    }
}
