/*
 * Shares text to Twitter through a tweet intent URL and to WhatsApp through a plain-text send
 * intent. Both return without sharing when url is null. WhatsApp is looked up first, and a toast
 * is shown when it is not installed.
 */
package com.jalrelix.surveys.utils

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import com.jalrelix.surveys.R
import java.net.URLEncoder
import java.io.UnsupportedEncodingException
import java.util.Locale

object ShareUtils {

    fun shareTwitter(activity: Activity, text: String, url: String?) {
        if (url == null) return

        val builder = StringBuilder("https://twitter.com/intent/tweet?text=")
        // Text and url are form-encoded, so spaces become +. Empty text becomes a single encoded
        // space, and an empty url adds no url parameter.
        builder.append(urlEncode(if (TextUtils.isEmpty(text)) " " else text))
        if (!TextUtils.isEmpty(url)) {
            builder.append("&url=")
            builder.append(urlEncode(url))
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(builder.toString()))
        val matches = activity.packageManager.queryIntentActivities(intent, 0)
        // If several Twitter packages match, the last one wins; with none, the intent is left
        // unbound and the system chooses a handler.
        for (info in matches) {
            if (info.activityInfo.packageName.lowercase(Locale.getDefault()).startsWith("com.twitter")) {
                intent.setPackage(info.activityInfo.packageName)
            }
        }
        activity.startActivity(intent)
    }

    fun shareWhatsapp(activity: Activity, text: String, url: String?) {
        if (url == null) return

        val pm = activity.packageManager
        try {
            val waIntent = Intent(Intent.ACTION_SEND)
            waIntent.type = "text/plain"

            // Throws NameNotFoundException when WhatsApp is not installed
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA)

            waIntent.setPackage("com.whatsapp")

            // Text and url are joined by one space, without encoding.
            waIntent.putExtra(Intent.EXTRA_TEXT, "$text $url")
            activity.startActivity(Intent.createChooser(waIntent, activity.getString(R.string.share_intent_title)))
        } catch (e: PackageManager.NameNotFoundException) {
            Toast.makeText(activity, activity.getString(R.string.error_activity_not_found), Toast.LENGTH_SHORT).show()
        }
    }

    private fun urlEncode(s: String): String {
        return try {
            URLEncoder.encode(s, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            // UTF-8 is always supported, so this only turns the checked exception into an
            // unchecked one.
            throw RuntimeException("URLEncoder.encode() failed for $s")
        }
    }
}
