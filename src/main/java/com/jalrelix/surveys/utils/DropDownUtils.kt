package com.jalrelix.surveys.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.jalrelix.surveys.R
import com.jalrelix.surveys.entity.Transaction
import com.jalrelix.surveys.entity.Transactions
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.HashMap
import kotlin.math.abs

@SuppressLint("InflateParams")
object DropDownUtils {

    /**
     * Only popups without auto dismiss are kept here, with their endAction, so clearModalDropDowns
     * can still run their callbacks.
     */
    private val modalDropDowns = HashMap<PopupWindow, (() -> Unit)?>()

    /**
     * Shows the message pinned to the top of the content view. It closes itself after 3000 ms, or
     * else stays until the close button or clearModalDropDowns hides it.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun showDropDown(
        currentActivity: Activity,
        message: String,
        isError: Boolean = false,
        autoDismiss: Boolean = true,
        endAction: (() -> Unit)? = null
    ) {
        // Check if the activity is in a valid state
        if (currentActivity.isFinishing) return

        // Create the inflated layout
        val view = LayoutInflater.from(currentActivity).inflate(
            R.layout.drop_down, null
        )
        currentActivity.apply {
            // Set the background color of the view
            view.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    if (isError) R.color.colorError else R.color.colorPrimary
                )
            )

            // Set the text content
            view.findViewById<TextView>(R.id.notificationText).text = message

            // Set up the close button if needed
            val closeImageView = view.findViewById<ImageView>(R.id.closeImageView).also {
                // The close button is the only way to dismiss a non-auto popup, so it is shown
                // only then.
                it.visibility = if (!autoDismiss) View.VISIBLE else View.GONE
            }

            // Create the PopupWindow
            val popupWindow = PopupWindow(
                view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            ).apply {
                // Lets the popup extend past the screen edges instead of being clipped to them.
                isClippingEnabled = false
                elevation = 20F // Optional: Add elevation for shadow
                animationStyle = R.style.PopupAnimation // Optional animation

                // Handle touch events only within the PopupWindow
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    isTouchModal = false // Allows touch events outside the popup
                }
            }

            // Display the popup at the correct location
            popupWindow.showAtLocation(
                currentActivity.findViewById<View>(android.R.id.content),
                Gravity.TOP,
                0,
                0
            )

            // An auto-dismissing popup is never registered in modalDropDowns, so
            // clearModalDropDowns does not hide it.
            if (autoDismiss) {
                // Auto-dismiss after a delay
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    hideDropDown(popupWindow, endAction)
                }, 3000L)
            } else {
                // Set up close button click listener
                closeImageView.setOnClickListener {
                    hideDropDown(popupWindow, endAction)
                }
                // The back key dismisses it too; then it is forgotten and endAction runs the same.
                popupWindow.setOnDismissListener { if (modalDropDowns.containsKey(popupWindow)) hideDropDown(popupWindow, endAction) }
                modalDropDowns[popupWindow] = endAction
            }
        }
    }

    /**
     * Shows the drop down with the result of the most recent transaction
     */
    fun showTransactionDropDown(currentActivity: Activity, transactionResponse: String) {
        // Show drop down only if there is a valid transaction response
        val transactions = getRecentTransactions(transactionResponse)
        // Null covers a non-transaction response, a parse failure, or a response without items.
        if (transactions.isNullOrEmpty()) return

        // Get the most recent transaction
        val recentTransaction = getRecentTransaction(transactions) ?: return

        // Load transaction type descriptions
        val transactionTypeDescriptions =
            currentActivity.resources.getStringArray(R.array.transaction_type_descriptions)

        // Ensure the transaction type index is within bounds
        if (recentTransaction.type >= transactionTypeDescriptions.size) return

        // Retrieve type description
        val typeDescription = transactionTypeDescriptions[recentTransaction.type]

        // Prepare formatted message
        val baseMessage =
            currentActivity.resources.getString(R.string.message_fold_down_text)

        // The format gets the sign, the absolute amount and the type description. For example,
        // -3.456 gives "-" and "3.46". The decimal separator follows the user locale.
        val formattedMessage = String.format(
            baseMessage,
            if (recentTransaction.amount >= 0) "+" else "-",
            formatDecimal(
                abs(recentTransaction.amount),
                currentActivity.baseContext,
                "###.##"
            ),
            typeDescription
        )

        showDropDown(currentActivity, formattedMessage, isError = false)
    }

    fun clearModalDropDowns() {
        // Keys are copied first because hideDropDown removes entries while looping. Popups that
        // are no longer showing stay in the map.
        for (dropDown in modalDropDowns.keys.toList()) {
            if (dropDown.isShowing) {
                hideDropDown(dropDown, modalDropDowns[dropDown])
            }
        }
    }

    private fun hideDropDown(popupWindow: PopupWindow, endAction: (() -> Unit)?) {
        // Forget the window and dismiss it; its dismiss listener then finds it forgotten
        modalDropDowns.remove(popupWindow)
        popupWindow.dismiss()

        // Run the callback if there is one
        endAction?.invoke()
    }

    private fun getRecentTransactions(response: String): List<Transaction>? {
        var transactions: Transactions?
        if (Utils.isTransactionResponse(response)) {
            try {
                transactions = Gson().fromJson(response, Transactions::class.java)
                if (transactions != null) {
                    return transactions.items
                }
            } catch (e: Exception) {
                return null
            }
        }
        return null
    }

    private fun getRecentTransaction(recentTransactions: List<Transaction>?): Transaction? {
        if (recentTransactions == null) return null
        if (recentTransactions.isEmpty()) return null
        // The first item is taken as the most recent, so this relies on the order in the response.
        return recentTransactions[0]
    }

    private fun formatDecimal(
        number: Double,
        context: Context,
        formatPattern: String
    ): String {
        // If formatting fails, this stays empty, and the message shows the sign with no amount.
        var formattedStr = ""

        val userLocale = Utils.getUserLocale(context)
        try {
            val df =
                NumberFormat.getInstance(userLocale) as DecimalFormat
            df.applyPattern(formatPattern)

            formattedStr = df.format(number)
        } catch (exp: Exception) {
            exp.printStackTrace()
        }

        return formattedStr
    }
}
