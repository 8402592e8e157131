/*
 * Callback that receives whether the keyboard is now visible.
 */
package com.jalrelix.surveys.ui.onboarding

fun interface OnKeyboardVisibilityListener {
    fun onVisibilityChanged(visible: Boolean)
}
