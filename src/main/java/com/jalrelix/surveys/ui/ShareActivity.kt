/*
 * Runs four social tasks, each button reporting its task type through ShareAPIAsync with this
 * activity as the network callback. reportTask checks the locally saved User before sending, so
 * the saved user's flags gate the requests as well as the check marks. A completed request parses
 * the returned User, saves it with Utils.updateUserInfoSilently and redraws the marks from it,
 * while onResume redraws them from the saved copy. Errors go to NetworkUtils.handleNetworkError
 * first and fall back to a generic toast.
 */
package com.jalrelix.surveys.ui

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.google.gson.Gson
import com.jalrelix.surveys.R
import com.jalrelix.surveys.databinding.ActivityShareBinding
import com.jalrelix.surveys.entity.ShareRequest
import com.jalrelix.surveys.entity.User
import com.jalrelix.surveys.network.INetworkCallback
import com.jalrelix.surveys.network.NetworkUtils
import com.jalrelix.surveys.network.ShareAPIAsync
import com.jalrelix.surveys.utils.BranchManager
import com.jalrelix.surveys.utils.Logging
import com.jalrelix.surveys.utils.ShareUtils
import com.jalrelix.surveys.utils.Utils

/**
 * Follow, like and share tasks. Each task is reported to the server once; the check marks follow
 * the saved user's flags.
 */
class ShareActivity : ZapActionBarActivity(), INetworkCallback {

    private lateinit var binding: ActivityShareBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge()

        binding.buttonShareFacebook.setOnClickListener {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText())
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_intent_title)))
            // Reported as soon as the chooser opens; whether anything was actually shared is not
            // checked.
            reportTask(TYPE_FACEBOOK_SHARE)
        }
        binding.buttonShareTwitter.setOnClickListener {
            ShareUtils.shareTwitter(this, getString(R.string.share_message), BranchManager.linkUrl ?: "")
            reportTask(TYPE_TWITTER_SHARE)
        }
        binding.buttonLikeFacebook.setOnClickListener {
            // Like and follow open nothing here; the click only reports the task.
            reportTask(TYPE_FACEBOOK_LIKE)
        }
        binding.buttonFollowInstagram.setOnClickListener {
            reportTask(TYPE_INSTAGRAM_FOLLOW)
        }
    }

    override fun onResume() {
        super.onResume()
        updateChecks(Utils.getSavedUser(this))
    }

    private fun shareText(): String {
        val link = BranchManager.linkUrl
        // Example: a null or empty link gives the message alone, while a link L gives the message,
        // a space and L.
        return if (link.isNullOrEmpty()) getString(R.string.share_message) else "${getString(R.string.share_message)} $link"
    }

    /**
     * A task the saved user has already done is not reported again.
     */
    private fun reportTask(type: String) {
        // With no saved user nothing is reported.
        val user = Utils.getSavedUser(this) ?: return
        val done = when (type) {
            TYPE_FACEBOOK_SHARE -> user.facebookShare
            TYPE_FACEBOOK_LIKE -> user.facebookLike
            TYPE_TWITTER_SHARE -> user.twitterShare
            else -> user.instagramFollow
        }
        if (done) return

        val async = ShareAPIAsync(this, this)
        async.request = ShareRequest(type)
        async.type = type
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    private fun updateChecks(user: User?) {
        binding.checkShareFacebook.visibility = if (user?.facebookShare == true) View.VISIBLE else View.INVISIBLE
        binding.checkLikeFacebook.visibility = if (user?.facebookLike == true) View.VISIBLE else View.INVISIBLE
        binding.checkShareTwitter.visibility = if (user?.twitterShare == true) View.VISIBLE else View.INVISIBLE
        binding.checkFollowInstagram.visibility = if (user?.instagramFollow == true) View.VISIBLE else View.INVISIBLE
    }

    override fun onRequestCompleted(response: String?) {
        val user = try {
            // Gson returns null for a null or empty response, which takes the toast branch below
            // just like a parse failure.
            Gson().fromJson(response, User::class.java)
        } catch (e: Exception) {
            Logging.debugLog("Share response: $e", logLevel = Logging.LogLevel.ERROR)
            null
        }
        runOnUiThread {
            if (user == null) {
                Toast.makeText(this, R.string.error_unknown, Toast.LENGTH_SHORT).show()
                return@runOnUiThread
            }
            Utils.updateUserInfoSilently(this, user)
            updateChecks(user)
        }
    }

    override fun onRequestError(t: Throwable) {
        runOnUiThread {
            // handleNetworkError returns false when it leaves the error unhandled, and only then
            // does the generic toast show.
            if (!NetworkUtils.handleNetworkError(this, t)) {
                Toast.makeText(this, R.string.error_unknown, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        /**
         * These strings are both the type sent in ShareRequest and the keys reportTask maps to
         * user flags.
         */
        private const val TYPE_FACEBOOK_SHARE = "facebookShare"
        private const val TYPE_FACEBOOK_LIKE = "facebookLike"
        private const val TYPE_TWITTER_SHARE = "twitterShare"
        private const val TYPE_INSTAGRAM_FOLLOW = "instagramFollow"
    }
}
