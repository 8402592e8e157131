/*
 * Opens a help popup when a question-mark icon is clicked. It turns the icon azure, shows the
 * pointer triangle and displays the message text. For the rating hint, it also lists each rating
 * through SurveyRatingHelpAdapter. Closing the popup turns the icon back and hides the triangle
 * again.
 */
package com.jalrelix.surveys.custom

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalrelix.surveys.R

class WhatsThisClickListener(private val triangle: ImageView, private val messageId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        // Uses the clicked view if it is an ImageView, otherwise its ivQuestion child, then its
        // ivQuestion1 child. If none of these exists, this throws.
        val ivQuestion = (v as? ImageView) ?: (v.findViewById<ImageView?>(R.id.ivQuestion)
                ?: v.findViewById(R.id.ivQuestion1))!!
        ivQuestion.setImageResource(R.drawable.ic_question_mark_azure)
        triangle.visibility = View.VISIBLE
        val inflater = ivQuestion.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.whats_this_popup, null)
        popupView.findViewById<TextView>(R.id.message).setText(messageId)

        if (messageId == R.string.hint_survey_rating) {
            val recyclerView = popupView.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.visibility = View.VISIBLE
            recyclerView.layoutManager = LinearLayoutManager(v.context)
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = SurveyRatingHelpAdapter()
        }

        // Two thirds of the screen width in pixels; for example, 1080 gives 720.
        val width = 2 * Resources.getSystem().displayMetrics.widthPixels / 3
        val popup = PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.elevation = 20F
        // The popup is shifted 60 px left and sits 6 dp minus 2 px below the icon; at density 2
        // that is 12 − 2 = 10 px.
        popup.showAsDropDown(ivQuestion, -60, (6 * ivQuestion.resources.displayMetrics.density).toInt() - 2)
        // Undoes the icon and triangle changes made above when the popup closes.
        popup.setOnDismissListener {
            ivQuestion.setImageResource(R.drawable.ic_question_mark)
            triangle.visibility = View.GONE
        }
    }
}
