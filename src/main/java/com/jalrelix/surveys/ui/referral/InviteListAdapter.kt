/*
 * Extends SimpleAdapter so that each contact row's invite button opens an SMS composer. The
 * composer is addressed to the number shown in that row and prefilled with the share message and
 * link.
 */
package com.jalrelix.surveys.ui.referral

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.SimpleAdapter
import android.widget.TextView
import android.widget.Toast
import com.jalrelix.surveys.R
import com.jalrelix.surveys.utils.BranchManager

class InviteListAdapter(private val mContext: Context, data: List<Map<String, *>>, mResource: Int,
                        from: Array<String>, to: IntArray?) : SimpleAdapter(mContext,
        data, mResource, from, to) {
    var contacts: List<Map<String, *>> = data

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The superclass binds the map values into the text views and may reuse convertView.
        // Resetting the listener on every call keeps a recycled row aimed at its current number.
        val view = super.getView(position, convertView, parent)
        val btn = view.findViewById<Button>(R.id.invite_button)
        val contactNo = view.findViewById<TextView>(R.id.contact_number)

        btn.setOnClickListener {
            // The number is read from the bound TextView at click time, giving an sms: URI for
            // that number. SMS apps that honour "sms_body" prefill the text from it.
            val smsIntent = Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", contactNo.text.toString(), null))
            smsIntent.putExtra("sms_body",
                    """
                ${mContext.resources.getString(R.string.share_message)}
                ${BranchManager.linkUrl}
                """.trimIndent())
            // If no installed app handles the SMS intent, a toast is shown instead of the app
            // crashing.
            try {
                mContext.startActivity(smsIntent)

            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                Toast.makeText(mContext, R.string.error_activity_not_found, Toast.LENGTH_SHORT).show()
            }
        }

        return view
    }
}
