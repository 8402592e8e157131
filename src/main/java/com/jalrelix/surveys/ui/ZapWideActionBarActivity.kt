package com.jalrelix.surveys.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.jalrelix.surveys.R
import com.jalrelix.surveys.databinding.ZapWideAppBarLayoutBinding
import com.jalrelix.surveys.utils.Utils

/**
 * An action bar with the logo, the balance and the pending cash-out, and no back icon.
 */
abstract class ZapWideActionBarActivity : AppCompatActivity() {

    private var appBarBinding: ZapWideAppBarLayoutBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupActionBar()
        Utils.changeStatusBarColor(this)
    }

    private fun setupActionBar() {
        val actionBar = supportActionBar ?: return

        val binding = ZapWideAppBarLayoutBinding.inflate(layoutInflater)
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        actionBar.setCustomView(
            binding.root,
            ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT)
        )
        actionBar.elevation = 0f
        appBarBinding = binding

        // As in ZapActionBarActivity: the custom view's parent is the Toolbar, and zero insets let
        // the custom view span the full width.
        val toolbar: Toolbar = binding.root.parent as Toolbar
        toolbar.setContentInsetsAbsolute(0, 0)
        val params: FrameLayout.LayoutParams = toolbar.layoutParams as FrameLayout.LayoutParams
        params.height = resources.getDimensionPixelSize(R.dimen.app_bar_height)
        toolbar.layoutParams = params
    }

    fun updateBalance(balance: Float) {
        appBarBinding?.currentBalanceText?.text = getString(R.string.survey_value_format, balance)
    }

    /**
     * A null or non-positive amount hides the pending cash-out and its dot by the balance.
     */
    fun updatePendingCashOut(pending: Float?) {
        val binding = appBarBinding ?: return
        if (pending == null || pending <= 0f) {
            binding.pendingCashoutContainer.visibility = View.GONE
            binding.pendingBalanceIndicatorImageView.visibility = View.GONE
        } else {
            binding.pendingCashoutText.text = getString(R.string.survey_value_format, pending)
            binding.pendingCashoutContainer.visibility = View.VISIBLE
            binding.pendingBalanceIndicatorImageView.visibility = View.VISIBLE
        }
    }

    /**
     * The pending cash-out container; without an action bar, a detached view nobody shows.
     */
    fun getPendingContainerView(): View = appBarBinding?.pendingCashoutContainer ?: View(this)
}
