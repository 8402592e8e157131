package com.jalrelix.surveys.custom

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.jalrelix.surveys.R

/**
 * A FrameLayout that draws a soft glow around each visible child. The glow's blur radius (in dp)
 * is set with setRadius, so an animator can make it pulse (see ZapAnimationUtils).
 */
class ShadowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var animator: ValueAnimator? = null

    private val density = resources.displayMetrics.density
    private var radius = DEFAULT_RADIUS
    private val shadowColor =
        ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.kiwiGreen), SHADOW_ALPHA)
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = shadowColor }
    private val childRect = RectF()

    init {
        setWillNotDraw(false)
        // The glow is drawn inside this layout's bounds, so it needs room around the child.
        if (paddingLeft == 0 && paddingTop == 0 && paddingRight == 0 && paddingBottom == 0) {
            val pad = (SHADOW_ROOM * density).toInt()
            setPadding(pad, pad, pad, pad)
        }
        // Shadow layers on shapes are drawn by the hardware renderer from API 28 only.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    fun setRadius(radius: Float) {
        this.radius = radius
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (radius > 0f) {
            shadowPaint.setShadowLayer(radius * density, 0f, 0f, shadowColor)
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child.visibility != View.VISIBLE) continue
                childRect.set(
                    child.left.toFloat(), child.top.toFloat(),
                    child.right.toFloat(), child.bottom.toFloat()
                )
                val corner = (child.background as? GradientDrawable)?.cornerRadius ?: 0f
                canvas.drawRoundRect(childRect, corner, corner, shadowPaint)
            }
        }
        super.dispatchDraw(canvas)
    }

    override fun onDetachedFromWindow() {
        // An endless animator would keep this view alive after it leaves the screen.
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val DEFAULT_RADIUS = 2f
        private const val SHADOW_ROOM = 12f
        private const val SHADOW_ALPHA = 0x99
    }
}
