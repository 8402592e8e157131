/*
 * Draws a rounded indicator over the selected item of a Material bottom navigation bar and
 * animates it from item to item. Construction moves the menu view into a RelativeLayout wrapper.
 * Every layout pass then turns off child clipping on this view, the wrapper, the menu and each
 * ancestor, so the indicator can extend past their bounds. Selection events reach the caller's
 * listener first, and only an accepted item starts the ValueAnimator that moves and resizes the
 * indicator. dispatchDraw paints the indicator after the children once the view is laid out.
 */
package com.jalrelix.surveys.custom

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.jalrelix.surveys.R
import com.jalrelix.surveys.utils.Utils
import kotlin.math.abs

class NonClipBottomNavigationView : BottomNavigationView, NavigationBarView.OnItemSelectedListener {

    /**
     * A generated id lets setupClipping find the menu view again after it has been moved into the
     * wrapper.
     */
    private val menuViewGroupId = generateViewId()
    private lateinit var rootLayout: RelativeLayout

    /**
     * Holds the caller's listener, because this view registers itself with super as the real
     * listener.
     */
    private var externalSelectedListener: OnItemSelectedListener? = null

    /**
     * Bounds in this view's coordinates; they start empty, so the first animation begins at width
     * 0 and centre x 0.
     */
    private val indicator = RectF()
    private val indicatorTopOffset = resources.getDimension(R.dimen.bottom_nav_indicator_top_offset)
    private var indicatorDefaultSize =
        resources.getDimension(R.dimen.bottom_nav_indicator_default_size)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = ContextCompat.getColor(context, R.color.kiwiGreen)
    }

    private var animator: ValueAnimator? = null


    constructor(context: Context) : super(context) {
        // Calling super's setter makes this view the receiver, while the override below only
        // stores the external listener.
        super.setOnItemSelectedListener(this)
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        super.setOnItemSelectedListener(this)
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        super.setOnItemSelectedListener(this)
        init()
    }

    private fun init() {
        // The width is tied to a fifth of the screen: with a 1080 px screen and a default size of
        // 40, the scale is 1080/5/40*0.9 = 4.86, and the max is 6.075. These are companion vars,
        // so every new instance overwrites them for all instances.
        DEFAULT_SCALE = Utils.getScreenSize(context).width / 5F / indicatorDefaultSize * 0.90F
        MAX_SCALE = DEFAULT_SCALE * 1.25F
        setupRootLayout()
        setupClipping()
    }

    private fun setupRootLayout() {
        // NavigationBarMenuView is the elements container
        val menuView = getChildAt(0) as BottomNavigationMenuView
        menuView.id = menuViewGroupId

        rootLayout = RelativeLayout(context)
        // A view can have only one parent, so the menu must leave this view before joining the
        // wrapper.
        removeView(menuView)
        rootLayout.addView(menuView)
        addView(rootLayout)
    }

    private fun setupClipping() {
        viewTreeObserver.addOnGlobalLayoutListener {
            clipChildren = false
            rootLayout.clipChildren = false
            findViewById<BottomNavigationMenuView>(menuViewGroupId).clipChildren = false

            disableClipOnParents(this)
        }
    }

    /**
     * Recurses up the parent chain and stops once a parent is not a View.
     */
    private fun disableClipOnParents(v: View) {
        if (v is ViewGroup) {
            v.clipChildren = false
        }

        if (v.parent is View) {
            disableClipOnParents(v.parent as View)
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // If the external listener rejects the item, false is returned and the indicator stays
        // put.
        if (externalSelectedListener != null && !externalSelectedListener!!.onNavigationItemSelected(
                item
            )
        )
            return false
        onItemSelected(item.itemId)
        return true
    }

    override fun setOnItemSelectedListener(listener: OnItemSelectedListener?) {
        externalSelectedListener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Waits for the first pre-draw so item positions are known, then snaps to the current item
        // with zero duration.
        doOnPreDraw {
            onItemSelected(selectedItemId, false)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // end() rather than cancel() leaves the indicator at its final bounds.
        cancelAnimator(endValues = true)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        if (isLaidOut) {
            val radius = indicator.height() / 2
            canvas.drawRoundRect(indicator, radius, radius, paint)
        }
    }

    internal fun onItemSelected(itemId: Int, animate: Boolean = true) {
        // Item positions are unknown before layout; onAttachedToWindow catches up later.
        if (!isLaidOut) return

        cancelAnimator(endValues = false)

        val toSelectedView = findViewById<View>(itemId) ?: return

        val fromCenterX = indicator.centerX()

        // Animates from the current scale (0 at first) up to MAX_SCALE and down to DEFAULT_SCALE,
        // so the indicator swells mid-move.
        animator = ValueAnimator.ofFloat(
            indicator.width() / indicatorDefaultSize,
            MAX_SCALE,
            DEFAULT_SCALE
        ).apply {
            addUpdateListener {
                // The target centre is re-read each frame, so it follows the item if that item
                // moves.
                val newCenterX = getCenterX(toSelectedView)
                // The position follows the interpolated fraction, while the width follows
                // animatedValue.
                val updatedCenterX = linearInterpolation(it.animatedFraction, fromCenterX, newCenterX)

                val scale = it.animatedValue as Float
                val newWidth = indicatorDefaultSize * scale

                val halfNewWidth = newWidth / 2
                indicator.set(
                    updatedCenterX - halfNewWidth,
                    indicatorTopOffset,
                    updatedCenterX + halfNewWidth,
                    indicatorTopOffset + indicatorDefaultSize
                )
                invalidate()
            }
            interpolator = LinearOutSlowInInterpolator()
            val totalDistance = abs(fromCenterX - getCenterX(toSelectedView))
            // A zero duration makes the animator jump straight to its end values.
            duration = if (animate) calculateDuration(totalDistance) else 0
        }

        animator?.start()

    }

    private fun calculateDuration(distance: Float): Long {
        // For example, 540 px on a 1080 px bar gives a fraction of 0.5, so the duration is 300 +
        // 150 = 450 ms.
        val fraction: Float = (distance / width).coerceIn(0F, 1F)
        return (BASE_DURATION + (fraction * VARIABLE_DURATION)).toLong()
    }

    /**
     * left is measured within the item's parent, the menu view.
     */
    private fun getCenterX(selectedView: View) = selectedView.left + selectedView.width / 2F

    private fun cancelAnimator(endValues: Boolean) {
        animator?.apply {
            if (endValues) end() else cancel()
            // Dropping the listeners stops a cancelled animator from touching the indicator again.
            removeAllUpdateListeners()
        }
        animator = null
    }

    private fun linearInterpolation(fraction: Float, start: Float, end: Float) =
        (1 - fraction) * start + fraction * end

    companion object {
        private const val BASE_DURATION = 300L
        private const val VARIABLE_DURATION = 300L
        private var DEFAULT_SCALE = 15F
        private var MAX_SCALE = 30F
    }
}
