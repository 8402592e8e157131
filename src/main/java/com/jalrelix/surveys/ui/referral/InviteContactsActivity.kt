/*
 * Shows a screen that lists the device's phone contacts, each row with an invite button, above
 * Twitter, WhatsApp and generic share buttons. onCreate first fills contacts through readContacts,
 * then hands that list to InviteListAdapter, which maps the "ContactName" and "ContactNumber" keys
 * to the row's text views. All three share buttons send the share_message string together with
 * BranchManager.linkUrl. The contacts query runs on the main thread during onCreate.
 */
package com.jalrelix.surveys.ui.referral

import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.widget.ImageView
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.jalrelix.surveys.R
import com.jalrelix.surveys.utils.BranchManager
import com.jalrelix.surveys.utils.ShareUtils
import com.jalrelix.surveys.utils.Utils

class InviteContactsActivity : AppCompatActivity() {

    private lateinit var whatsappShare: ImageView
    private lateinit var twitterShare: ImageView
    private lateinit var moreShare: ImageView
    private lateinit var contactList: ListView
    /**
     * Holds one map per phone row, keyed by "ContactName" and "ContactNumber".
     */
    var contacts = ArrayList<HashMap<String, String>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_invite_contacts)
        contactList = findViewById(R.id.contacts_list)

        // Requires a theme that provides an action bar, because the !! throws otherwise.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        Utils.changeStatusBarColor(this)

        // These keys must match the keys written in readContacts. They pair by index with to, so
        // "ContactName" goes to contact_name and "ContactNumber" goes to contact_number.
        val from =  arrayOf("ContactName", "ContactNumber")
        // Must run before the adapter is built, since the adapter is given contacts.
        readContacts()
        val to = intArrayOf(R.id.contact_name,R.id.contact_number)

        contactList.adapter = InviteListAdapter(this,contacts,
                R.layout.custom_row_contact_list,from,to)

        twitterShare = findViewById(R.id.twitter_img)
        twitterShare.setOnClickListener {

            val referralMessage = resources.getString(R.string.share_message)
            ShareUtils.shareTwitter(this, referralMessage, BranchManager.linkUrl)
        }

        whatsappShare = findViewById(R.id.whatsapp_img)
        whatsappShare.setOnClickListener {
            val referralMessage = resources.getString(R.string.share_message)
            ShareUtils.shareWhatsapp(this, referralMessage, BranchManager.linkUrl)
        }

        moreShare = findViewById(R.id.more_img)
        moreShare.setOnClickListener {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            // Marks the chosen share target so that it is cleared from this task when the task is
            // reset.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
            // trimIndent drops the shared indentation and the blank first and last lines, leaving
            // the message on one line and the link on the next.
            shareIntent.putExtra(Intent.EXTRA_TEXT, """
                ${resources.getString(R.string.share_message)}
                ${BranchManager.linkUrl}
                """.trimIndent())
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_zap_surveys_intent)))
        }
    }

    private fun readContacts() {

        // A null projection returns all columns, and no selection means every phone row is
        // returned. A contact with two numbers therefore appears twice.
        val cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null)

        while (cursor!!.moveToNext()) {
            val contact = HashMap<String, String>()
            val contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
            val contactNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))

            contact["ContactName"] = contactName
            contact["ContactNumber"] = contactNumber
            contacts.add(contact)

        }
        cursor.close()
    }
}
