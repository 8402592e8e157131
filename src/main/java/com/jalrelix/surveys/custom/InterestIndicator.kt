package com.jalrelix.surveys.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.inbrain.sdk.model.SurveyCategory
import com.jalrelix.surveys.R
import com.jalrelix.surveys.databinding.LayoutInterestIndicatorBinding
import com.jalrelix.surveys.entity.ZapSurveyCategory
import com.jalrelix.surveys.utils.Utils

/**
 * The interest badge of a survey: the interest half of ProfileMatchInterestIndicator, without the
 * profile-match half and its state timer.
 */
class InterestIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = LayoutInterestIndicatorBinding.inflate(LayoutInflater.from(context), this, true)
    private var mInterest: ZapSurveyCategory? = null

    fun setInterest(categories: List<SurveyCategory>) {
        // Only the first category is shown. An empty list clears the interest, which hides the
        // interest views. This only stores the value; call updateIndicator to show it.
        mInterest =
            if (categories.isNotEmpty()) Utils.getZapCategoryFor(categories[0]) else null
    }

    fun updateIndicator() {
        val interest = mInterest
        if (interest == null) {
            binding.content.visibility = View.GONE
            return
        }
        binding.content.visibility = View.VISIBLE
        // The background and icon arrays are indexed by enum ordinal, so their entries must stay
        // in ZapSurveyCategory declaration order.
        val interestBackgrounds = resources.obtainTypedArray(R.array.interest_indicator_backgrounds)
        binding.interestBackground.setImageResource(interestBackgrounds.getResourceId(interest.ordinal, 0))
        interestBackgrounds.recycle()

        val interestIcons = resources.obtainTypedArray(R.array.interest_icons)
        binding.interestIcon.setImageResource(interestIcons.getResourceId(interest.ordinal, 0))
        interestIcons.recycle()

        // This array is indexed by id - 1 rather than by ordinal, so id 1 maps to index 0.
        val interestsTitles = resources.getStringArray(R.array.interests)
        binding.interestText.text = interestsTitles[interest.id - 1]
    }
}
