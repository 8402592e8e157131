/*
 * Base activity that replaces the support action bar with a custom app bar layout during onCreate.
 * Subclasses shape it by overriding open hooks for title text, title image gravity, balance
 * visibility and balance value. The hooks run inside super.onCreate, so they must not rely on
 * state a subclass sets after calling super.onCreate. refreshBalance later re-reads only the
 * balance hook.
 */
package com.jalrelix.surveys.ui

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.jalrelix.surveys.R
import com.jalrelix.surveys.utils.Utils

abstract class ZapActionBarActivity : AppCompatActivity() {
    /**
     * An empty title, the default, shows the title image instead of text.
     */
    open fun getActionBarTitle(): String {
        return ""
    }

    /**
     * Returning null makes the bar show the stored balance from Utils.getBalance.
     */
    open fun getBalance(): Float? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupActionBar(getActionBarTitle())
        Utils.changeStatusBarColor(this)
    }

    open fun getBalanceVisibility(): Boolean {
        return false
    }

    /**
     * Any value other than Gravity.CENTER repositions the title image and also hides the back
     * icon.
     */
    open fun getTitleImageGravity(): Int {
        return Gravity.CENTER
    }

    /**
     * Does nothing when the activity has no support action bar.
     */
    private fun setupActionBar(title: String) {
        val actionBar = supportActionBar

        if (actionBar != null) {
            // Setting only DISPLAY_SHOW_CUSTOM clears the other display options, so only the
            // custom layout is shown.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            actionBar.setCustomView(R.layout.zap_app_bar_layout)
            actionBar.elevation = 0f

            val appBarTitle: TextView = actionBar.customView.findViewById(R.id.appBarTitle)
            val appBarTitleImage: ImageView = actionBar.customView.findViewById(R.id.appBarTitleImage)

            if (title.isNotEmpty()) {
                appBarTitle.text = title
                appBarTitle.visibility = View.VISIBLE
                appBarTitleImage.visibility = View.GONE
            } else {
                appBarTitle.visibility = View.GONE
                appBarTitleImage.visibility = View.VISIBLE
                if (getTitleImageGravity() != Gravity.CENTER) {
                    val params: FrameLayout.LayoutParams = appBarTitleImage.layoutParams as FrameLayout.LayoutParams
                    params.gravity = getTitleImageGravity()

                    val icon: View = actionBar.customView.findViewById(R.id.appBarIcon)
                    icon.visibility = View.GONE
                }
            }

            // Assumes the custom view's parent is a Toolbar inside a FrameLayout; otherwise the
            // casts throw. Zero insets let the custom view span the full width.
            val toolbar: Toolbar = actionBar.customView.parent as Toolbar
            toolbar.setContentInsetsAbsolute(0, 0)
            val toolbarParams: FrameLayout.LayoutParams = toolbar.layoutParams as FrameLayout.LayoutParams
            toolbarParams.height = resources.getDimensionPixelSize(R.dimen.app_bar_height)
            toolbar.layoutParams = toolbarParams

            // Routing through the back dispatcher lets any registered back callbacks handle the
            // tap first.
            actionBar.customView.findViewById<RelativeLayout>(R.id.appBarIcon).setOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }

            val balanceContainer = actionBar.customView.findViewById<View>(R.id.balanceContainer)
            balanceContainer.visibility = if(getBalanceVisibility()) View.VISIBLE else View.GONE

            // The balance text is set even when its container is hidden.
            actionBar.customView.findViewById<TextView>(R.id.currentBalanceText).text = getString(R.string.survey_value_format, getBalance()?:Utils.getBalance(this))
        }
    }

    /**
     * Assumes setupActionBar has already installed the custom view; it returns early without an
     * action bar.
     */
    open fun refreshBalance() {
        val actionBar = supportActionBar
        if (actionBar == null) return
        actionBar.customView.findViewById<TextView>(R.id.currentBalanceText).text = getString(R.string.survey_value_format, getBalance()?:Utils.getBalance(this))
    }
}
