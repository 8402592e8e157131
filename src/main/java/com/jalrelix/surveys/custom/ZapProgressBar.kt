/*
 * A RelativeLayout that shows a value against a maximum as a bar, with a dot and a bubble label
 * placed at the end of the fill and a label for the maximum. The constructor reads styled
 * attributes and inflates the child layout. onFinishInflate looks up the children and scales their
 * sizes by sizeFactor. Each onMeasure calls redrawChildren to push the drawable, visibility, tint,
 * bar values and texts to the children, then moves the dot and bubble. setProgressWithAnimation
 * changes progress and runs ProgressBarAnimation, which steps the bar and moves the dot and bubble
 * on every frame.
 */
package com.jalrelix.surveys.custom

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.jalrelix.surveys.R

class ZapProgressBar : RelativeLayout {

    /**
     * max and progress are in caller units; the inner ProgressBar holds them times 100 as
     * integers, so 0.456 becomes 45.
     */
    var max: Float = 1.0f
    var progress: Float = 0.0f

    private lateinit var progressBar: ProgressBar
    private lateinit var progressDot: View
    private lateinit var progressBubble: CardView
    private lateinit var progressBubbleText: TextView
    private lateinit var progressMax: TextView
    /**
     * Text sizes are in sp and are multiplied by sizeFactor when onFinishInflate runs.
     */
    private var bubbleTextSize = 14.0f
    private var maxLabelTextSize = 12.0f
    private var sizeFactor = 1.0f
    var bubbleHidden = false
    var maxLabelHidden = false
    var isGreen = false
    var tintColor: ColorStateList? = null
    /**
     * Used as a format pattern that gets the value as an integer string, for example 7.8 is passed
     * as "7".
     */
    private var unit: String? = null

    constructor(context: Context) : super(context) {
        init(context)
        // Made in code, not inflated, so nothing else calls onFinishInflate for it.
        onFinishInflate()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val attributes: TypedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.ZapProgressBar, 0, 0)

        try {
            // The TypedArray is recycled even if a read throws.
            sizeFactor = attributes.getFloat(R.styleable.ZapProgressBar_sizeFactor, 1.0f)
            bubbleHidden = attributes.getBoolean(R.styleable.ZapProgressBar_hideBubble, false)
            maxLabelHidden = attributes.getBoolean(R.styleable.ZapProgressBar_hideMaxLabel, false)
            tintColor = attributes.getColorStateList(R.styleable.ZapProgressBar_tintColor)
            unit = attributes.getString(R.styleable.ZapProgressBar_unit)
            bubbleTextSize = attributes.getFloat(R.styleable.ZapProgressBar_bubbleTextSize, 14.0f)
            maxLabelTextSize = attributes.getFloat(R.styleable.ZapProgressBar_maxLabelTextSize, 12.0f)
        } finally {
            attributes.recycle()
        }

        init(context)
    }

    /**
     * Inflates the children into this view; the lateinit child fields stay unset until
     * onFinishInflate runs.
     */
    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.zap_progress_bar, this)
    }

    /**
     * Every later method reads the child fields set here. Each call multiplies the current layout
     * sizes again, so it must run only once per instance.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        progressBar = findViewById(R.id.progressBar)
        progressDot = findViewById(R.id.progressDot)
        progressBubble = findViewById(R.id.progressBubble)
        progressBubbleText = findViewById(R.id.progressBubbleText)
        progressMax = findViewById(R.id.progressMax)
        progressBubble.clipToOutline = false

        // Turns dp into pixels, and +0.5f rounds. With density 2 and sizeFactor 1.5, the padding
        // is (8 + 0.5) * 1.5 = 12.75, which becomes 12 px.
        val scale = context.resources.displayMetrics.density

        // Scale sizes and margins
        progressBar.layoutParams.apply {
            height = (progressBar.layoutParams.height * sizeFactor).toInt()
        }
        progressDot.layoutParams.apply {
            width = (progressDot.layoutParams.width * sizeFactor).toInt()
            height = (progressDot.layoutParams.height * sizeFactor).toInt()
        }
        progressMax.setTextSize(TypedValue.COMPLEX_UNIT_SP, maxLabelTextSize * sizeFactor)
        progressBubbleText.layoutParams.apply {
            width = (progressBubbleText.layoutParams.width * sizeFactor).toInt()
            height = (progressBubbleText.layoutParams.height * sizeFactor).toInt()
        }
        progressBubbleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, bubbleTextSize * sizeFactor)
        progressBubbleText.setPadding(0, ((4 * scale + 0.5f) * sizeFactor).toInt(), 0, 0)
        val params = progressBubble.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = ((3 * scale + 0.5f) * sizeFactor).toInt()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        redrawChildren()
        // Centres the dot on the end of the fill. With a bar 400 px wide, progress 3 of 4 and a
        // dot 20 px wide, the dot's x is 300 - 10 = 290.
        var progressDotNewX =
            (progressBar.measuredWidth * progress / max) - (progressDot.measuredWidth.toFloat() / 2.0f)
        // Clamps only when the centre passes the bar's right edge. For 5 of 4, 490 + 10 > 400, so
        // the dot's right edge is set to the bar's end (380). The left side is not clamped:
        // progress 0 gives -10.
        if (progressDotNewX + (progressDot.measuredWidth / 2.0f) > progressBar.measuredWidth) {
            progressDotNewX = progressBar.measuredWidth - progressDot.measuredWidth.toFloat()
        }
        progressDot.x = progressDotNewX
        var progressBubbleNewX =
            (progressBar.measuredWidth * progress / max) - (progressBubble.measuredWidth.toFloat() / 2.0f)
        if (progressBubbleNewX + (progressBubble.measuredWidth / 2.0f) > progressBar.measuredWidth) {
            progressBubbleNewX = progressBar.measuredWidth - progressBubble.measuredWidth.toFloat()
        }
        progressBubble.x = progressBubbleNewX
    }

    /**
     * Runs on every measure pass, so state changed through the public fields shows up on the next
     * layout.
     */
    private fun redrawChildren() {
        // Background color
        if (isGreen) {
            progressBar.progressDrawable =
                ContextCompat.getDrawable(context, R.drawable.kiwi_gradient_progress)
        } else {
            progressBar.progressDrawable =
                ContextCompat.getDrawable(context, R.drawable.azure_gradient_progress)
        }

        // Visibility
        progressBubble.visibility = if (bubbleHidden) View.GONE else View.VISIBLE
        // The dot follows bubbleHidden, not a flag of its own.
        progressDot.visibility = if (bubbleHidden) View.GONE else View.VISIBLE
        progressMax.visibility = if (maxLabelHidden) View.GONE else View.VISIBLE

        // Tint
        if (tintColor != null) {
            progressBubbleText.backgroundTintList = tintColor
            progressBar.progressTintList = tintColor
            val progressDotBackground = progressDot.background
            if (progressDotBackground is GradientDrawable) {
                progressDotBackground.setColor(tintColor)
            }
        }

        // Sets the bar to the final value before any animation starts. ProgressBarAnimation then
        // overwrites it frame by frame.
        progressBar.max = (max * 100).toInt()
        progressBar.progress = (progress * 100).toInt()

        // Bubble Values
        if (unit == null) {
            progressBubbleText.text = context.getString(R.string.survey_value_format, progress)
            progressMax.text = context.getString(R.string.survey_value_format, max)
        } else {
            progressBubbleText.text = String.format(unit!!, progress.toInt().toString())
            progressMax.text = String.format(unit!!, max.toInt().toString())
        }
    }

    fun setProgressWithAnimation(newVal: Float) {
        // Compares in hundredths, the same scale the bar and the animation use.
        val prevVal = progress * 100
        progress = newVal
        val newValScaled = progress * 100
        redrawChildren()
        // A value that is unchanged needs no animation. requestLayout alone re-runs onMeasure,
        // which places the dot and bubble again.
        if (prevVal == newValScaled) {
            // Refresh the layout
            requestLayout()
            return
        }

        // redrawChildren has just made the dot and bubble visible. Hiding them here keeps them out
        // of view while they slide.
        if (!bubbleHidden) {
            progressDot.visibility = View.INVISIBLE
            progressBubble.visibility = View.INVISIBLE
        }

        val anim = ProgressBarAnimation(progressBar, progressBubble, progressDot, prevVal, newValScaled)
        anim.duration = 1200
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            // Asking for a layout leads to onMeasure and redrawChildren, which make the dot and
            // bubble visible again at their final positions.
            override fun onAnimationEnd(animation: Animation?) {
                // Refresh the progress bar layout
                progressBar.requestLayout()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        progressBar.startAnimation(anim)
    }

    /**
     * from and to are in hundredths, matching the bar's integer max.
     */
    class ProgressBarAnimation(
        private val progressBar: ProgressBar,
        private val progressBubble: CardView,
        private val progressDot: View,
        private val from: Float,
        private val to: Float
    ) : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            super.applyTransformation(interpolatedTime, t)
            // Straight blend between from and to. With from 2000, to 3000 and interpolatedTime
            // 0.5, the bar is set to 2500.
            val value = from + (to - from) * interpolatedTime
            progressBar.progress = value.toInt()
            // Same placement and right-edge clamp as onMeasure, but based on the bar's integer
            // progress and max, so the dot moves in steps of one hundredth.
            var progressDotNewX =
                (progressBar.measuredWidth.toFloat() * progressBar.progress / progressBar.max) - (progressDot.measuredWidth.toFloat() / 2.0f)
            if (progressDotNewX + (progressDot.measuredWidth / 2.0f) > progressBar.measuredWidth) {
                progressDotNewX = progressBar.measuredWidth - progressDot.measuredWidth.toFloat()
            }
            progressDot.x = progressDotNewX
            var progressBubbleNewX =
                (progressBar.measuredWidth.toFloat() * progressBar.progress / progressBar.max) - (progressBubble.measuredWidth.toFloat() / 2.0f)
            if (progressBubbleNewX + (progressBubble.measuredWidth / 2.0f) > progressBar.measuredWidth) {
                progressBubbleNewX =
                    progressBar.measuredWidth - progressBubble.measuredWidth.toFloat()
            }
            progressBubble.x = progressBubbleNewX

        }
    }
}
