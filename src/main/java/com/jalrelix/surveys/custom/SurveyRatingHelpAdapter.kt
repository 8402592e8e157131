/*
 * Shows a fixed list of eight rows, each explaining one rating. Each row has a styled circle with
 * its label and a help text. The adapter passes the row position to its holder, which uses that
 * position as the index into three parallel resource arrays: circle backgrounds, labels and help
 * texts.
 */
package com.jalrelix.surveys.custom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalrelix.surveys.R

/**
 * Helper adapter to allow the user to understand what each rating circle signifies
 */
internal class SurveyRatingHelpAdapter : RecyclerView.Adapter<SurveyRatingHelpAdapter.ViewHolder>() {

    inner class ViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

        private val context: Context = rootView.context
        private val ratingCircle = rootView.findViewById<TextView>(R.id.ratingCircle)!!
        private val ratingDescription = rootView.findViewById<TextView>(R.id.ratingDescription)!!

        /**
         * Row pos takes entry pos from each of the three arrays, so all three must hold at least
         * getItemCount() entries.
         */
        fun setupSurvey(pos: Int) {
            val circles = context.resources.obtainTypedArray(R.array.rating_circles)
            // Gives 0 when the entry at pos is not a resource, so the circle would get no usable
            // background.
            val circle = circles.getResourceId(pos, 0)
            // The TypedArray is recycled as soon as the id has been read, because it must not be
            // used after recycle().
            circles.recycle()
            ratingCircle.setBackgroundResource(circle)
            ratingCircle.text = context.resources.getStringArray(R.array.rating_labels)[pos]
            ratingDescription.text = context.resources.getStringArray(R.array.rating_help_texts)[pos]
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val card = inflater.inflate(R.layout.item_survey_rating_help, parent, false)
        return ViewHolder(card)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setupSurvey(position)
    }

    /**
     * This count is hard-coded and does not come from the arrays, so it must be changed whenever
     * their length changes.
     */
    override fun getItemCount() = 8
}
