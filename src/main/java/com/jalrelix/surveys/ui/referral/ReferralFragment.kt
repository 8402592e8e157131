/*
 * Shows the user's referral screen: a subtitle with an inline question-mark icon, the referral
 * link with copy and share buttons, a contacts-invite button gated by the READ_CONTACTS
 * permission, and animated tickers for the referral count and earnings. onViewCreated binds the
 * views and wires every listener, then calls loadReferralEarnings(true), which only shows zeros.
 * The saved values appear when onTickersVisible or onDataUpdated calls
 * loadReferralEarnings(false), so the tickers animate from zero up to them. The invite flow runs
 * through mayRequestContacts and requestPermissionLauncher, and either path can end in opening
 * InviteContactsActivity.
 */
package com.jalrelix.surveys.ui.referral

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY
import com.google.android.material.snackbar.Snackbar
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView
import com.jalrelix.surveys.R
import com.jalrelix.surveys.custom.WhatsThisClickListener
import com.jalrelix.surveys.network.INetworkCallback
import com.jalrelix.surveys.ui.home.BaseMainScreenFragment
import com.jalrelix.surveys.utils.BranchManager
import com.jalrelix.surveys.utils.Utils

class ReferralFragment : BaseMainScreenFragment(), INetworkCallback {

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult to be
     * called before the fragment is created. The callback gets whether READ_CONTACTS was granted;
     * a denial does nothing.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                Utils.openActivity(
                    context,
                    InviteContactsActivity::class.java, false
                )
            }
        }

    private lateinit var txtReferralLink: TextView
    private lateinit var btnClipboard: Button
    private lateinit var btnShare: Button
    private lateinit var btnInviteContacts: Button
    private lateinit var whatsThis: View

    private lateinit var txtSubtitle: TextView

    private lateinit var tickerReferralCount: TickerView
    private lateinit var tickerReferralEarnings: TickerView
    private lateinit var imageReferredFriends: ImageView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_referral, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        txtSubtitle = view.findViewById(R.id.subtitle)
        val text = getString(R.string.referral_subtitle)
        val spanText = SpannableStringBuilder(text)
        // The subtitle string must contain a "?"; the first one is replaced by the question-mark
        // drawable, so the span covers exactly that one character.
        val questionMarkSpan =
            ImageSpan(requireContext(), R.drawable.ic_question_mark)
        spanText.setSpan(
            questionMarkSpan,
            spanText.indexOf("?"),
            spanText.indexOf("?") + 1,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        // SPANNABLE keeps the ImageSpan attached to the text.
        txtSubtitle.setText(spanText, TextView.BufferType.SPANNABLE)
        txtReferralLink = view.findViewById(R.id.txtReferralLink)
        btnClipboard = view.findViewById(R.id.btnClipboard)

        // The link is read once, when the view is created, and nothing in this class updates the
        // field afterwards. With no link, the field is blank and copying is disabled.
        if (TextUtils.isEmpty(BranchManager.linkUrl)) {
            txtReferralLink.text = ""
            btnClipboard.isEnabled = false
        } else {
            txtReferralLink.text = BranchManager.linkUrl
            btnClipboard.isEnabled = true
        }
        btnClipboard.setOnClickListener {
            val clipboard =
                requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the displayed text rather than re-reading BranchManager, so the clipboard
            // matches what the user sees.
            val clipData = ClipData.newPlainText("Referral Link", txtReferralLink.text)
            clipboard.setPrimaryClip(clipData)
            Toast.makeText(context, R.string.toast_copied, Toast.LENGTH_SHORT).show()
        }

        btnShare = view.findViewById(R.id.btnShare)
        btnShare.setOnClickListener {
            val sendIntent = Intent(Intent.ACTION_SEND)
            sendIntent.type = "text/plain"
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)

            // trimIndent strips the shared indentation, leaving the share message and the link on
            // two separate lines. Unlike the copy button, this reads BranchManager.linkUrl at
            // click time.
            sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                """
                ${resources.getString(R.string.share_message)}
                ${BranchManager.linkUrl}
                """.trimIndent()
            )
            startActivity(
                Intent.createChooser(
                    sendIntent,
                    getString(R.string.share_zap_surveys_intent)
                )
            )
        }

        btnInviteContacts = view.findViewById(R.id.btnInviteContacts)
        btnInviteContacts.setOnClickListener {
            // Opens the invite screen directly only when permission is already held; otherwise the
            // launcher callback opens it after a grant.
            if (mayRequestContacts()) {
                Utils.openActivity(
                    context,
                    InviteContactsActivity::class.java, false
                )
            }
        }

        whatsThis = view.findViewById(R.id.whatsThis)
        val arrow = view.findViewById<ImageView>(R.id.triangle)
        whatsThis.setOnClickListener(
            WhatsThisClickListener(
                arrow,
                R.string.hint_referrals_v2
            )
        )

        tickerReferralEarnings = view.findViewById(R.id.txtReferralEarnings)
        tickerReferralCount = view.findViewById(R.id.txtReferredFriends)
        // The number character list lets each ticker roll digits when its text changes instead of
        // swapping them.
        tickerReferralEarnings.setCharacterLists(TickerUtils.provideNumberList())
        tickerReferralCount.setCharacterLists(TickerUtils.provideNumberList())

        imageReferredFriends = view.findViewById(R.id.referredFriendsPicture)

        // Set here as well because loadReferralEarnings leaves the tickers untouched when no user
        // is saved.
        tickerReferralEarnings.text = getString(
            R.string.survey_value_format,
            0.0f
        )

        loadReferralEarnings(true)
    }

    /**
     * isLoading true shows zero earnings and count; false shows the saved values. The text colours
     * always come from the saved values, so in loading mode a user with earnings sees a green
     * zero. Example: referralEarnings 2.5 and isLoading false gives the formatted 2.5 in
     * kiwiGreen.
     */
    private fun loadReferralEarnings(isLoading: Boolean) {
        // Also reached from network callbacks, which can arrive after the fragment is detached;
        // requireContext below would throw then.
        if (!isAdded) {
            return
        }
        // With no saved user, no view is changed.
        val savedUser = Utils.getSavedUser(context)
        if (savedUser != null) {
            if (isLoading) {
                tickerReferralEarnings.text = getString(
                    R.string.survey_value_format,
                    0.0f
                )
                tickerReferralCount.text = "0"
            } else {
                tickerReferralEarnings.text = getString(
                    R.string.survey_value_format, savedUser.referralEarnings.toFloat()
                )
                tickerReferralCount.text = savedUser.referralCount.toString()
            }
            tickerReferralEarnings.setTextColor(
                if (savedUser.referralEarnings > 0.0) ContextCompat.getColor(
                    requireContext(),
                    R.color.kiwiGreen
                ) else ContextCompat.getColor(requireContext(), R.color.referralGray)
            )
            tickerReferralCount.setTextColor(
                if (savedUser.referralCount > 0)
                    ContextCompat.getColor(requireContext(), R.color.kiwiGreen)
                else
                    ContextCompat.getColor(requireContext(), R.color.referralGray)
            )

            // Counts 0 to 3 each have their own picture; any other value, such as 7, uses
            // referred_friends_4.
            when (savedUser.referralCount) {
                0 -> imageReferredFriends.setImageResource(R.drawable.referred_friends_0)
                1 -> imageReferredFriends.setImageResource(R.drawable.referred_friends_1)
                2 -> imageReferredFriends.setImageResource(R.drawable.referred_friends_2)
                3 -> imageReferredFriends.setImageResource(R.drawable.referred_friends_3)
                else -> imageReferredFriends.setImageResource(R.drawable.referred_friends_4)
            }
        }
    }

    /**
     * Switches the tickers from the zeros to the saved values, which animates the change.
     */
    fun onTickersVisible() {
        loadReferralEarnings(false)
    }

    /**
     * Returns true only when the caller may open the invite screen immediately. Before Android M,
     * permissions are granted at install, so no check is needed.
     */
    private fun mayRequestContacts(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        if (requireContext().checkSelfPermission(Manifest.permission.READ_CONTACTS) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }
        // When a rationale is due, the request is deferred until the user taps OK on an indefinite
        // Snackbar. The HTML font wrapper makes the message text white.
        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
            val text = "<font color=\"#ffffff\">" + resources.getString(
                R.string.permission_rationale_invite
            ) + "</font>"
            val spanned = HtmlCompat.fromHtml(text, FROM_HTML_MODE_LEGACY)
            Snackbar.make(btnInviteContacts, spanned, Snackbar.LENGTH_INDEFINITE)
                .setAction(
                    android.R.string.ok
                ) {
                    requestPermissionLauncher.launch(Manifest.permission.READ_CONTACTS)
                }
                .setActionTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                .show()
        } else {
            requestPermissionLauncher.launch(Manifest.permission.READ_CONTACTS)
        }
        // A request is pending in both remaining branches, so the caller must not open the
        // activity. The launcher callback does it after a grant.
        return false
    }

    /**
     * Only the attachment check runs; the response is not used.
     */
    override fun onRequestCompleted(response: String?) {
        if (!isAdded) {
            return
        }
    }

    override fun onRequestError(t: Throwable) {
        print(t)
    }

    /**
     * Refreshes the tickers and picture from the saved user with the real values.
     */
    override fun onDataUpdated() {
        loadReferralEarnings(false)
    }

    companion object {
        private const val TAG = "ReferralFragment"

        @JvmStatic
        fun newInstance(): ReferralFragment {
            val fragment = ReferralFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
