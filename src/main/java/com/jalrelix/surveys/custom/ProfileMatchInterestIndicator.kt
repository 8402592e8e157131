/*
 * A RelativeLayout badge that shows a survey's profile-match level and, when a category is known,
 * an interest badge, switching between the two with fade and width animations. The constructors
 * read the level and interest, falling back to XML attributes, and inflate the layout into this
 * view. onFinishInflate then binds the child views and calls updateIndicator, which applies
 * images, labels and colours picked by enum ordinal. The setters only store values, so callers
 * must call updateIndicator afterwards. setTimer registers the view with the application-wide
 * state timer, whose onIntervalArrived callbacks, like taps on the content, flip which badge is
 * visible.
 */
package com.jalrelix.surveys.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.inbrain.sdk.model.SurveyCategory
import com.inbrain.sdk.model.SurveyConversionLevel
import com.jalrelix.surveys.MyApplication
import com.jalrelix.surveys.R
import com.jalrelix.surveys.entity.ProfileMatchLevel
import com.jalrelix.surveys.entity.ZapCategory
import com.jalrelix.surveys.ui.home.nativeSurveys.StateTimerListener
import com.jalrelix.surveys.utils.Utils

class ProfileMatchInterestIndicator : RelativeLayout, StateTimerListener {
    /**
     * Its ordinal indexes every profile-match resource array, so the arrays must follow the enum's
     * declaration order.
     */
    private lateinit var mProfileMatchLevel: ProfileMatchLevel
    /**
     * Null means no interest is known; only the profile-match badge is shown, and state switching
     * and taps are ignored.
     */
    private var mInterest: ZapCategory? = null
    private lateinit var profileMatchBackground: ImageView
    private lateinit var interestBackground: ImageView
    private lateinit var profileMatchIcon: ImageView
    private lateinit var profileMatchText: TextView
    private lateinit var interestIcon: ImageView
    private lateinit var interestText: TextView
    /**
     * Holds one of the two companion state constants and starts on the interest badge;
     * updateIndicator reads it to choose which views are visible.
     */
    private var mState = STATE_SHOW_INTEREST_INDICATOR

    constructor(context: Context) : super(context) {
        init(context, ProfileMatchLevel.NEW_SURVEY, ZapCategory.BUSINESS)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val attributes = context.theme
            .obtainStyledAttributes(attrs, R.styleable.ProfileMatchCategoryIndicator, 0, 0)

        try {
            // Attribute values are used as ordinals, with defaults 0 and 1 picking the first and
            // second constants; a value past the end of either enum throws, and the finally block
            // still recycles the TypedArray.
            mProfileMatchLevel = ProfileMatchLevel.values()[attributes.getInt(R.styleable.ProfileMatchCategoryIndicator_profileMatchLevel, 0)]
            mInterest = ZapCategory.values()[attributes.getInt(R.styleable.ProfileMatchCategoryIndicator_interest, 1)]
        } finally {
            attributes.recycle()
        }
        init(context, mProfileMatchLevel, mInterest)
    }

    private fun init(context: Context, profileMatchLevel: ProfileMatchLevel, interest: ZapCategory?) {
        // Inflates the layout with this view as its parent, so the child views become direct
        // children looked up later in onFinishInflate.
        LayoutInflater.from(context)
            .inflate(R.layout.profile_match_and_interest_indicator, this)
    }

    fun setProfileMatchLevel(conversionLevel: SurveyConversionLevel) {
        // The SDK level is used directly as an ordinal, so it must lie within the enum's range;
        // the badge does not refresh until updateIndicator is called.
        mProfileMatchLevel = ProfileMatchLevel.values()[conversionLevel.level]
    }

    fun setInterest(categories: List<SurveyCategory>) {
        // Only the first category counts, and an empty list or a category with no mapping both
        // leave mInterest null.
        mInterest =
            if (categories.isNotEmpty()) Utils.getZapCategoryFor(categories[0])?.let { ZapCategory.fromId(it.id) } else null
    }

    fun setTimer() {
        // The `!!` throws if the application instance is null; after registration, interval
        // callbacks arrive in onIntervalArrived.
        MyApplication.getInstance()!!.addStateTimer(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        profileMatchBackground = findViewById(R.id.profile_match_background)
        interestBackground = findViewById(R.id.interest_background)
        profileMatchIcon = findViewById(R.id.profile_match_icon)
        profileMatchText = findViewById(R.id.profile_match_text)
        interestIcon = findViewById(R.id.interest_icon)
        interestText = findViewById(R.id.interest_text)
        val content = findViewById<View>(R.id.content)
        content.setOnClickListener {
            // dont switch state if interests aren't shown at all
            if (mInterest == null) return@setOnClickListener
            MyApplication.getInstance()!!.forceSwitchState()
        }
        // Runs after the views are bound, because updateIndicator writes to the lateinit fields
        // and would fail if called earlier.
        updateIndicator()
    }

    fun updateIndicator() {
        //Set profile match text color and background
        if (mProfileMatchLevel == ProfileMatchLevel.EXCELLENT) {
            // White text is used only for EXCELLENT; every other level gets black.
            profileMatchText.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            profileMatchText.setTextColor(ContextCompat.getColor(context, R.color.black))
        }
        val backgroundResources = resources.obtainTypedArray(R.array.profile_match_backgrounds)
        // getResourceId returns 0 when the array has no entry at the ordinal, so an array shorter
        // than the enum leaves no image.
        profileMatchBackground.setImageResource(
            backgroundResources.getResourceId(
                mProfileMatchLevel.ordinal, 0
            )
        )
        // Each TypedArray is recycled as soon as its single lookup is done.
        backgroundResources.recycle()

        //Set profile match icon background
        val iconBgResources = resources.obtainTypedArray(R.array.profile_match_icon_bgs)
        profileMatchIcon.background = ContextCompat.getDrawable(
            context,
            iconBgResources.getResourceId(mProfileMatchLevel.ordinal, 0)
        )
        iconBgResources.recycle()

        //Set profile match image
        val iconResources = resources.obtainTypedArray(R.array.profile_match_icons)
        profileMatchIcon.setImageResource(
            iconResources.getResourceId(mProfileMatchLevel.ordinal, 0)
        )
        iconResources.recycle()

        //Set profile match text
        val labelResources = resources.obtainTypedArray(R.array.profile_match_labels)
        profileMatchText.text = context.getString(
            labelResources.getResourceId(
                mProfileMatchLevel.ordinal, 0
            )
        )
        labelResources.recycle()

        //Interests
        if (mInterest == null) {
            profileMatchBackground.visibility = View.VISIBLE
            profileMatchText.visibility = View.VISIBLE
            interestBackground.visibility = View.GONE
            interestIcon.visibility = View.GONE
            interestText.visibility = View.GONE
        } else {
            //Set interest background
            val interestBackgrounds =
                resources.obtainTypedArray(R.array.interest_indicator_backgrounds)
            interestBackground.setImageResource(
                interestBackgrounds.getResourceId(
                    mInterest!!.ordinal, 0
                )
            )
            interestBackgrounds.recycle()

            //Set interest 'icon'
            val interestIcons =
                resources.obtainTypedArray(R.array.interest_icons)
            interestIcon.setImageResource(
                interestIcons.getResourceId(
                    mInterest!!.ordinal, 0
                )
            )
            interestIcons.recycle()

            //Set interest text
            val interestsTitles =
                resources.getStringArray(R.array.interests)
            // This uses the category id, not its ordinal, so id 1 reads index 0 of the string
            // array.
            interestText.text = interestsTitles[mInterest!!.id - 1]
            //show the views of the current state
            if (mState == STATE_SHOW_PROFILE_MATCH_INDICATOR) {
                profileMatchBackground.visibility = View.VISIBLE
                interestBackground.visibility = View.GONE
                profileMatchText.visibility = View.VISIBLE
                interestText.visibility = View.GONE
            } else {
                profileMatchBackground.visibility = View.GONE
                interestBackground.visibility = View.VISIBLE
                interestIcon.visibility = View.VISIBLE
                profileMatchText.visibility = View.GONE
                interestText.visibility = View.VISIBLE
            }
        }
    }


    /**
     * @param state is state going to switch to
     */
    override fun onIntervalArrived(state: Int) {
        //nothing to switch to if there are no interests at all
        if (mInterest == null) return
        // The new state is stored before animating, since switchStateWithAnimation chooses its
        // direction from mState.
        mState = state
        switchStateWithAnimation()
    }

    private fun switchStateWithAnimation() {
        // Text labels change width while the backgrounds only fade, so the badge appears to slide
        // from one label to the other.
        if (mState == STATE_SHOW_INTEREST_INDICATOR) {
            collapse(profileMatchText)
            expand(interestText)
            hide(profileMatchBackground)
            show(interestBackground)
        } else {
            expand(profileMatchText)
            collapse(interestText)
            show(profileMatchBackground)
            hide(interestBackground)
        }
    }

    private fun show(v: View) {
        val anim = AlphaAnimation(.1f, 1f)
        anim.duration = ANIM_DURATION
        // fillAfter keeps the final alpha once the animation ends instead of jumping back.
        anim.fillAfter = true
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // The view becomes visible at the start so the fade-in can be seen; hide, by
                // contrast, sets GONE only when it ends.
                v.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
        })
        v.startAnimation(anim)
    }

    private fun hide(v: View) {
        val anim = AlphaAnimation(1f, .1f)
        anim.duration = ANIM_DURATION
        anim.fillAfter = true
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                v.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        v.startAnimation(anim)
    }

    //grows the view's width up to its measured width while fading it in
    private fun expand(v: View) {
        v.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        val targetWidth = v.measuredWidth
        // The width starts at 1 pixel so growth begins from nearly nothing.
        v.layoutParams.width = 1
        val animation: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // The view stays hidden for the first tenth of the duration, about 30 ms of the
                // 300 ms.
                if (interpolatedTime > .1f) {
                    v.visibility = View.VISIBLE
                }
                v.layoutParams.width =
                    if (interpolatedTime == 1f) LayoutParams.WRAP_CONTENT else (targetWidth * interpolatedTime).toInt()
                v.alpha = interpolatedTime
                v.requestLayout()
            }

            // Returning true tells the animation framework that the view's bounds change during
            // the animation.
            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        animation.duration = ANIM_DURATION
        v.startAnimation(animation)
    }

    private fun collapse(v: View) {
        // The last measured width is the starting point, so the view must already have been laid
        // out; otherwise this is 0 and nothing shrinks.
        val initialWidth = v.measuredWidth
        val animation: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                if (interpolatedTime == 1f) {
                    // At the end the view is made GONE but its small width is kept; the next
                    // expand sets a fresh width.
                    v.visibility = View.GONE
                } else {
                    val lp = v.layoutParams
                    lp.width =
                        initialWidth - (initialWidth * interpolatedTime).toInt()
                    v.alpha = 1 - interpolatedTime
                    v.requestLayout()
                }
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        animation.duration = ANIM_DURATION
        v.startAnimation(animation)
    }

    companion object {
        const val STATE_SHOW_PROFILE_MATCH_INDICATOR = 0
        const val STATE_SHOW_INTEREST_INDICATOR = 1
        /**
         * Shared by all four animation helpers, so both badges change in step over 300 ms.
         */
        private const val ANIM_DURATION: Long = 300
    }
}
