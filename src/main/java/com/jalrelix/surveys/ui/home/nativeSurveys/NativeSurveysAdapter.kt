/*
 * Shows a list of Survey objects as RecyclerView rows inflated from item_native_survey, and
 * reports row taps to the NativeSurveysClickListener passed to the constructor. The surveys list
 * is read by both getItemCount and onBindViewHolder. It is a plain property with no setter logic,
 * so after assigning it the caller must notify the adapter itself. Each bind calls
 * ViewHolder.setupSurvey, which fills in the sale styling, price, duration, rating badge, border
 * margins and category indicator for one survey. It also attaches the click handlers for that
 * survey.
 */
package com.jalrelix.surveys.ui.home.nativeSurveys

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.inbrain.sdk.model.Survey
import com.inbrain.sdk.model.SurveyConversionLevel
import com.jalrelix.surveys.R
import com.jalrelix.surveys.custom.InterestIndicator
import com.jalrelix.surveys.custom.WhatsThisClickListener
import com.jalrelix.surveys.utils.Utils

class NativeSurveysAdapter(private val listener: NativeSurveysClickListener):RecyclerView.Adapter<NativeSurveysAdapter.ViewHolder>() {

    /**
     * Callback that receives the Survey bound to the row the user tapped. The adapter passes it on
     * unchanged.
     */
    interface NativeSurveysClickListener {
        fun surveyClicked(survey: Survey)
    }

    /**
     * Both null and an empty list give zero rows.
     */
    var surveys:List<Survey>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_native_survey, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        surveys?.let {
            // If the position is past the end of the list (for example, size 3 and position 3),
            // binding is skipped and the holder keeps its previous content.
            if(it.size <= position){
                return
            }

            holder.setupSurvey(it[position])
        }

    }

    override fun getItemCount(): Int {
        return surveys?.size?:0
    }


    /**
     * Inner so that click handlers can reach the adapter's listener. Every child view is looked up
     * once, when the holder is created, and reused on each rebind.
     */
    inner class ViewHolder(private val rootView: View):RecyclerView.ViewHolder(rootView){

        private val context: Context = rootView.context
        private val saleStateView:View = rootView.findViewById(R.id.saleStateView)
        private val salePercentText:TextView = rootView.findViewById(R.id.salePercentText)
        private val originalValueText:TextView = rootView.findViewById(R.id.originalValueText)
        private val valueText:TextView = rootView.findViewById(R.id.valueText)
        private val timeText:TextView = rootView.findViewById(R.id.timeText)
        private val whatsThis: View = rootView.findViewById(R.id.whatsThis)
        private val surveyRatingCircle: TextView = rootView.findViewById(R.id.surveyRatingCircle)
        private val interestIndicator:InterestIndicator = rootView.findViewById(R.id.interest_indicator)
        private val bestMatch:TextView = rootView.findViewById(R.id.bestMatch)
        private val viewOutside:FrameLayout = rootView.findViewById(R.id.viewOutside)
        private val viewInside :LinearLayout= rootView.findViewById(R.id.viewInside)


        /**
         * Holders are recycled, so each styling choice is written on every bind rather than only
         * when it differs from the layout default.
         */
        fun setupSurvey(survey: Survey){
            whatsThis.setOnClickListener(
                WhatsThisClickListener(rootView.findViewById<ImageView>(R.id.triangle), R.string.hint_survey_rating)
            )

            if(survey.currencySale){
                saleStateView.visibility = View.VISIBLE

                // The threshold is inclusive. A multiplier of 1.25 gets the cherry badge and text
                // colour, while 1.2 gets azure.
                val salePercentBackgroundRes = if(survey.multiplier >= 1.25f){
                    R.drawable.shape_rounded_rect_cherry
                } else{
                    R.drawable.shape_rounded_rect_azure
                }
                salePercentText.setBackgroundResource(salePercentBackgroundRes)
                salePercentText.text = Utils.formatSaleMultiplier(survey.multiplier)

                val textColorRes = if (survey.multiplier >= 1.25f){
                    R.color.cherry
                } else {
                    R.color.azure
                }

                valueText.setTextColor(ContextCompat.getColor(context, textColorRes))

                // Recovers the pre-sale value. For example, a value of 300 with a multiplier of
                // 1.5 gives 200, which is shown as 2.0 after dividing by 100.
                val valueOld = survey.value / survey.multiplier
                originalValueText.text = context.getString(R.string.survey_value_format,valueOld / 100F)

                // The OR adds strike-through while keeping the existing paint flags. Applying it
                // again on a rebind changes nothing.
                originalValueText.paintFlags = originalValueText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else{

                saleStateView.visibility = View.GONE
                // Resets the colour, because a recycled holder may still carry the cherry or azure
                // colour from a sale row.
                valueText.setTextColor(ContextCompat.getColor(context, R.color.black))

            }

            // The value is divided by 100 before formatting, on both the sale and non-sale paths.
            valueText.text = context.getString(R.string.survey_value_format, survey.value/ 100F)

            timeText.text = context.getString(R.string.minutes, survey.time)
            bestMatch.visibility = if (survey.conversionLevel == SurveyConversionLevel.EXCELLENT) View.VISIBLE else View.GONE
            // The margin params are changed in place. Every branch below sets them, so a recycled
            // row does not keep the 2dp inset from an earlier binding.
            val params = viewInside.layoutParams as ViewGroup.MarginLayoutParams

            // Only EXCELLENT and VERY_GOOD inset the inner layout by 2dp and give viewOutside a
            // background, which then shows as a border around the row.
            when (survey.conversionLevel) {
                SurveyConversionLevel.EXCELLENT -> {
                    surveyRatingCircle.background = AppCompatResources.getDrawable(context,R.drawable.survey_rating_a_plus_plus)
                    surveyRatingCircle.text = context.getText(R.string.rating_a_plus_plus)
                    viewOutside.background = AppCompatResources.getDrawable(context,R.drawable.best_match_background)
                    val margin = Utils.dpToPixels(2, rootView.context)
                    params.setMargins(margin, margin, margin, margin)
                }
                SurveyConversionLevel.VERY_GOOD -> {
                    surveyRatingCircle.background = AppCompatResources.getDrawable(context,R.drawable.survey_rating_a_plus)
                    surveyRatingCircle.text = context.getText(R.string.rating_a_plus)
                    viewOutside.setBackgroundColor(ContextCompat.getColor(context,R.color.deepGreen))
                    val margin = Utils.dpToPixels(2, rootView.context)
                    params.setMargins(margin, margin, margin, margin)
                }
                SurveyConversionLevel.GOOD -> {
                    surveyRatingCircle.background = AppCompatResources.getDrawable(context,R.drawable.survey_rating_a)
                    surveyRatingCircle.text = context.getText(R.string.rating_a)
                    params.setMargins(0, 0, 0, 0)
                }
                SurveyConversionLevel.FAIR -> {
                    surveyRatingCircle.background = AppCompatResources.getDrawable(context,R.drawable.survey_rating_b_plus)
                    surveyRatingCircle.text = context.getText(R.string.rating_b_plus)
                    params.setMargins(0, 0, 0, 0)
                }
                // POOR and VERY_POOR share the same badge and text.
                SurveyConversionLevel.POOR,
                SurveyConversionLevel.VERY_POOR -> {
                    surveyRatingCircle.background = AppCompatResources.getDrawable(context,R.drawable.survey_rating_b)
                    surveyRatingCircle.text = context.getText(R.string.rating_b)
                    params.setMargins(0, 0, 0, 0)
                }
                SurveyConversionLevel.NEW_SURVEY -> {
                    surveyRatingCircle.background = AppCompatResources.getDrawable(context,R.drawable.survey_rating_new)
                    surveyRatingCircle.text = context.getText(R.string.rating_new)
                    params.setMargins(0, 0, 0, 0)
                }
                else -> {
                    params.setMargins(0, 0, 0, 0)
                }
            }
            if (!survey.categories.isNullOrEmpty()) {
                // The non-null assertion rests on the isNullOrEmpty check just above.
                interestIndicator.setInterest(survey.categories!!)
                interestIndicator.updateIndicator()
                interestIndicator.visibility = View.VISIBLE
            } else {
                interestIndicator.visibility = View.GONE
            }

            // The listener is replaced on every bind, so a tap reports the survey currently bound
            // to this row, not the one bound first.
            rootView.setOnClickListener {
                listener.surveyClicked(survey)
            }

        }

    }

}
