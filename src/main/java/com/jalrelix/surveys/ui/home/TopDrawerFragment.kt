/*
 * Shows the drawer header: the user's balance, a pending-balance indicator, and a currency-sale
 * widget that takes the logo's place while a sale is active. onResume refreshes everything through
 * onDataUpdated and registers a time-tick receiver, so the sale is fetched again each minute;
 * onPause removes the receiver. Each fetch runs CurrencySaleAsync on the thread-pool executor. Its
 * callback parses the JSON and compares the result with the previously stored sale to choose
 * between animating the widget in, animating it out, or only setting visibility. Views are bound
 * in onViewCreated, so the update methods depend on that having run first.
 */
package com.jalrelix.surveys.ui.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.jalrelix.surveys.R
import com.jalrelix.surveys.entity.ActiveCurrencySale
import com.jalrelix.surveys.entity.CurrencySaleRequest
import com.jalrelix.surveys.network.CurrencySaleAsync
import com.jalrelix.surveys.network.INetworkCallback
import com.jalrelix.surveys.utils.Utils
import java.util.Date

class TopDrawerFragment : Fragment() {

    private lateinit var imageLogo: ImageView
    private lateinit var textViewBalance: TextView
    private lateinit var pendingBalanceIndicatorImageView: View
    private lateinit var balanceContainer: View
    private lateinit var currencyPromotionWidget: View

    private lateinit var textMultiplier: TextView
    private lateinit var textPromotionName: TextView
    private lateinit var textTimerHours: TextView
    private lateinit var textTimerMinutes: TextView

    /**
     * Last parsed sale, or null when there was none. The change between this value and a new
     * result decides which transition runs.
     */
    private var currencySale: ActiveCurrencySale? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_top_drawer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imageLogo = view.findViewById(R.id.imageViewLogo)
        textViewBalance = view.findViewById(R.id.currentBalanceText)
        balanceContainer = view.findViewById(R.id.balanceContainer)
        pendingBalanceIndicatorImageView = view.findViewById(R.id.pendingBalanceIndicatorImageView)
        currencyPromotionWidget = view.findViewById(R.id.currencyPromotionWidget)
        textMultiplier = view.findViewById(R.id.multiplierText)
        textPromotionName = view.findViewById(R.id.promotionNameText)
        textTimerHours = view.findViewById(R.id.timerHoursText)
        textTimerMinutes = view.findViewById(R.id.timerMinutesText)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the balance and sale state are refreshed whenever the fragment
        // returns to the foreground.
        onDataUpdated()

        try {
            // ACTION_TIME_TICK is broadcast once a minute, which keeps the countdown current.
            // Exceptions are swallowed both here and in onPause.
            requireActivity().registerReceiver(
                currencyPromotionChecker,
                IntentFilter(Intent.ACTION_TIME_TICK)
            )
        } catch (ignored: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()

        try {
            // Pairs with the registration in onResume, so ticks are only handled while the
            // fragment is resumed.
            requireActivity().unregisterReceiver(currencyPromotionChecker)
        } catch (ignored: Exception) {
        }
    }

    private fun updateTextBalance() {
        val balance = Utils.getBalance(activity)
        textViewBalance.text =
            getString(R.string.survey_value_format, balance.toFloat())
    }

    private fun updatePendingBalance() {

        // The listener is set again on every update. It forwards a tap only when the hosting
        // activity implements DrawerBalanceCallback; otherwise the tap does nothing.
        balanceContainer.setOnClickListener {
            val parent = activity
            if (parent is DrawerBalanceCallback) {
                parent.balanceClicked()
            }
        }

        // The indicator is made visible on every call, without checking the balance.
        pendingBalanceIndicatorImageView.visibility = View.VISIBLE
    }

    /**
     * Public entry point. Returns without touching anything while the fragment is detached,
     * because requireActivity and getString would throw.
     */
    fun onDataUpdated() {
        if (!isAdded) {
            return
        }

        updateTextBalance()
        updatePendingBalance()

        updateCurrencyPromotionWidget()
    }

    private val currencyPromotionChecker = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateCurrencyPromotionWidget()
        }
    }

    /**
     * requireActivity throws when the fragment is detached. This method is reached from
     * onDataUpdated after its isAdded check, or from the receiver, which is registered only
     * between onResume and onPause.
     */
    private fun updateCurrencyPromotionWidget() {
        val context = requireActivity()
        CurrencySaleAsync(context, object : INetworkCallback {
            override fun onRequestCompleted(responseString: String?) {
                // The response can arrive after the fragment has been detached, when getString and
                // the views can no longer be used.
                if (!isAdded) {
                    return
                }
                // A null or empty response makes Gson return null, which is handled the same as no
                // active sale.
                val sale: ActiveCurrencySale? = Gson().fromJson(responseString, ActiveCurrencySale::class.java)
                if (sale != null) {
                    // The slide-in runs only on a change from no sale to a sale. Later ticks
                    // during the same sale only update the text.
                    if (currencySale == null) {
                        showCurrencyPromotion()
                    }
                    textPromotionName.text = sale.title
                    textMultiplier.text = Utils.formatSaleMultiplier(sale.multiplier)
                    // sale.end is in seconds and is multiplied by 1000 to get milliseconds.
                    // Example: a sale ending 2h30m from now gives dateDiff 9,000,000, so hours is
                    // 2 and minutes is (9,000,000 − 7,200,000) / 60,000 = 30. An end time in the
                    // past gives negative values.
                    val dateDiff = Date((sale.end * 1000).toLong()).time - Date().time
                    // 3600000 ms per hour, 60000 ms per minute
                    val hoursUntil = (dateDiff / 3600000).toInt()
                    val minutesUntil = ((dateDiff - 3600000 * hoursUntil) / 60000).toInt()
                    textTimerHours.text = getString(R.string.countdown_hours, hoursUntil)
                    textTimerMinutes.text = getString(R.string.countdown_minutes, minutesUntil)
                } else {
                    // The widget animates out only if a sale was showing before. With no earlier
                    // sale, for example on the first load, the logo and widget are set directly.
                    if (currencySale != null) {
                        hideCurrencyPromotion()
                    } else {
                        imageLogo.visibility = View.VISIBLE
                        currencyPromotionWidget.visibility = View.GONE
                    }
                }
                // Stored after the comparison so that the next response is compared against this
                // one.
                currencySale = sale
            }

            // Errors are ignored: the widget and currencySale keep their current state.
            override fun onRequestError(error: Throwable) {}
        })
            .apply { request = CurrencySaleRequest(getString(R.string.inbrain_client_id)) }
            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    private fun hideCurrencyPromotion() {
        // fillAfter keeps the logo fully opaque after the fade finishes.
        val fadeInLogo = AlphaAnimation(0.0f, 1.0f).apply {
            duration = 2000
            fillAfter = true
        }
        imageLogo.startAnimation(fadeInLogo)
        // When the slide-out ends, the widget is hidden and the logo is shown.
        val slideOutCurrencyWidget = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_left).apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    currencyPromotionWidget.visibility = View.GONE
                    imageLogo.visibility = View.VISIBLE
                }
                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }
        currencyPromotionWidget.startAnimation(slideOutCurrencyWidget)
    }

    private fun showCurrencyPromotion() {
        val fadeOutLogo = AlphaAnimation(1.0f, 0.0f).apply {
            duration = 2000
            fillAfter = false
        }
        imageLogo.startAnimation(fadeOutLogo)
        val slideInCurrencyWidget = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_left).apply {
            setAnimationListener(object : Animation.AnimationListener {
                // The widget is made visible when the animation starts so that the slide-in can be
                // seen.
                override fun onAnimationStart(animation: Animation?) {
                    currencyPromotionWidget.visibility = View.VISIBLE
                }
                override fun onAnimationEnd(animation: Animation?) {
                    // The logo is hidden at the end; fillAfter is false on its fade, so without
                    // this line it would return to full opacity.
                    imageLogo.visibility = View.GONE
                    currencyPromotionWidget.visibility = View.VISIBLE
                }
                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }
        currencyPromotionWidget.startAnimation(slideInCurrencyWidget)
    }

    /**
     * Implemented by the hosting activity to receive taps on the balance container.
     */
    interface DrawerBalanceCallback {
        fun balanceClicked()
    }
}
