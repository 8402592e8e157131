/*
 * Detects the soft keyboard opening and closing from layout passes. Each pass compares the root
 * view height with the window's visible frame and treats a gap of at least 148 dp as open. Only
 * changes in that state reach the listener, so repeated passes with an unchanged keyboard produce
 * no callback.
 */
package com.jalrelix.surveys.ui.onboarding

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver

/**
 * Helper Class which listens to layout visibility changes on the screen and notifies the same via a callback.
 */
internal class KeyboardVisibilityLayoutListener(
    private val parentView: View,
    private val onKeyboardVisibilityListener: OnKeyboardVisibilityListener,
) : ViewTreeObserver.OnGlobalLayoutListener {

    private val rect = Rect()
    private val defaultKeyboardHeightDP = 100
    private val EstimatedKeyboardDP = defaultKeyboardHeightDP + 48
    /**
     * Starts false, so the first pass calls the listener only if the keyboard is already open.
     */
    private var alreadyOpen = false

    override fun onGlobalLayout() {
        val estimatedKeyboardHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            EstimatedKeyboardDP.toFloat(),
            parentView.resources.displayMetrics,
        ).toInt()
        parentView.getWindowVisibleDisplayFrame(rect)
        // Example: a 2000 px root with a 1200 px visible frame gives 800, which at density 2.0
        // exceeds the 296 px threshold.
        val heightDiff: Int = parentView.rootView.height - (rect.bottom - rect.top)
        val isShown = heightDiff >= estimatedKeyboardHeight

        if (isShown == alreadyOpen) {
            return
        }

        alreadyOpen = isShown
        onKeyboardVisibilityListener.onVisibilityChanged(isShown)
    }
}
