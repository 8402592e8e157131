/*
 * Animation helpers for views, grouped in one stateless object; each function starts an animation
 * on the view it is given and often sets visibility before or after it. Three animation systems
 * are used: legacy Animation objects (layout-height tweens, scale and alpha sets, XML resources),
 * the view's property animator for fades and scaling, and spring or value animators. State lives
 * only on the views themselves, plus the animator field a ShadowLayout keeps between pulsing
 * calls.
 */
package com.jalrelix.surveys.utils

import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.Transformation
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.jalrelix.surveys.R
import com.jalrelix.surveys.custom.ShadowLayout

object ZapAnimationUtils {
    /**
     * Measures the view at the parent's width minus its horizontal margins, with unbounded height,
     * to get its natural height; then grows layoutParams.height from 0 to that height frame by
     * frame. The casts throw unless the layout params are MarginLayoutParams and the parent is a
     * View.
     */
    fun expand(view: View) {
        val marginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        val parent = view.parent as View

        view.measure(View.MeasureSpec.makeMeasureSpec(parent.width - marginLayoutParams.marginStart - marginLayoutParams.marginEnd, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val actualHeight = view.measuredHeight

        view.layoutParams.height = 0
        view.visibility = View.VISIBLE

        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // For example, with actualHeight 200 and interpolatedTime 0.25 the height is 50.
                // The final frame uses WRAP_CONTENT instead of the measured pixels, so the view
                // can still resize with its content afterwards.
                view.layoutParams.height =
                    if (interpolatedTime == 1f) ViewGroup.LayoutParams.WRAP_CONTENT
                    else (actualHeight * interpolatedTime).toInt()

                view.requestLayout()
            }

            // Returning true marks the animation as changing the view's bounds on each frame.
            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        animation.duration = 300
        view.startAnimation(animation)
    }

    /**
     * Starts from the current measured height, so the view should already be laid out. With
     * initialHeight 200 and interpolatedTime 0.4 the height is 200 - 80 = 120. The last frame
     * hides the view instead of setting height 0.
     */
    fun collapse(v: View) {
        val initialHeight = v.measuredHeight
        val animation: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                if (interpolatedTime == 1f) {
                    v.visibility = View.GONE
                } else {
                    v.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                    v.requestLayout()
                }
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        animation.duration = 300
        v.startAnimation(animation)
    }

    /**
     * Showing scales from 50% width and 25% height up to full size while alpha goes 0 to 1. Hiding
     * scales and fades from 1 to 0. The pivot is the horizontal center of the top edge.
     */
    fun animateScale(view: View, show: Boolean) {
        view.visibility = View.VISIBLE

        val to = if (show) 1f else 0f
        val fromX = if (show) 0.5f else 1f
        val fromY = if (show) 0.25f else 1f
        // Animation to zoom-in the view and it's contents
        val scaleAnimation = ScaleAnimation(fromX, to, fromY, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f)
        // Animation to fade the view in or out alongside the scaling
        val alphaAnimation = AlphaAnimation(1f - to, to)

        // Passing true makes the children share the set's linear interpolator, and the 750 ms
        // duration set on the set applies to both children.
        val animSet = AnimationSet(true).apply {
            interpolator = LinearInterpolator()
            addAnimation(scaleAnimation)
            addAnimation(alphaAnimation)
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    view.visibility = if (show) View.VISIBLE else View.GONE
                }
            })
            // fillAfter keeps the final scale and alpha once the set ends; the end listener then
            // settles visibility.
            fillAfter = true
            duration = 750
        }

        view.startAnimation(animSet)
    }

    /**
     * The values 2, 2, 16, 16 hold the radius at 2, ramp it to 16 and hold it there over 1600 ms,
     * then play back in reverse, forever.
     */
    fun animateShadowLayerPulsing(layout: ShadowLayout) {
        // The animator is stored on the layout, so repeated calls reuse one animator instead of
        // stacking new ones; an existing one gets its infinite repeat count back before it is
        // started again.
        if (layout.animator == null) {
            layout.animator = ValueAnimator.ofFloat(2f, 2f, 16f, 16f).apply {
                duration = 1600L
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
                addUpdateListener { anim ->
                    val newVal = (anim.animatedValue as Float)
                    layout.setRadius(newVal)
                }
            }
        } else {
            layout.animator!!.repeatCount = ValueAnimator.INFINITE
        }
        layout.animator!!.start()
    }

    fun shakeViewHorizontally(context: Context, view: View) {
        // Clears any running legacy animation so the shake starts from the view's untransformed
        // state.
        view.clearAnimation()
        val animation = AnimationUtils.loadAnimation(context, R.anim.shake_horizontal)
        view.startAnimation(animation)
    }

    fun showViewGradually(view: View, show: Boolean, durationMs: Long = 500) {
        // Cancels any running property animation first, so an earlier fade cannot keep driving
        // alpha against this one.
        view.animate().cancel()
        view.visibility = View.VISIBLE
        if (show) {
            view.alpha = 0f

            view.animate().apply {
                interpolator = LinearInterpolator()
                duration = durationMs
                alpha(1f)
                // The end action has to be set before start() to apply to this animation
                withEndAction { view.visibility = View.VISIBLE }
                start()
            }
        } else {
            // Fading out always starts from full opacity and ends with the view GONE.
            view.alpha = 1f

            view.animate().apply {
                interpolator = LinearInterpolator()
                duration = durationMs
                alpha(0f)
                withEndAction { view.visibility = View.GONE }
                start()
            }
        }
    }

    fun hideZoomingOut(view: View, endAction: (()->Unit)? = null) {
        view.clearAnimation()
        view.visibility = View.VISIBLE
        val animation = AnimationUtils.loadAnimation(view.context, R.anim.zoom_out)
        view.startAnimation(animation)
        // The listener is attached just after startAnimation; the animation runs on later frames,
        // so its end callback still reaches this listener.
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                // The view is hidden before endAction runs, so the callback sees it already GONE.
                view.visibility = View.GONE
                endAction?.invoke()
            }
        })
    }

    fun showZoomingIn(view: View, endAction: (()->Unit)? = null) {
        view.clearAnimation()
        view.visibility = View.VISIBLE
        val animation = AnimationUtils.loadAnimation(view.context, R.anim.zoom_in)
        view.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                endAction?.invoke()
            }
        })
    }

    fun animateSpringJump(view: View, listener: DynamicAnimation.OnAnimationEndListener?, delay: Long? = null) {
        // A spring on translationY whose rest position is 0, kicked with velocity -1000 (upward on
        // screen), so the view jumps up and falls back.
        val animation = SpringAnimation(view, DynamicAnimation.TRANSLATION_Y, 0f)
        animation.setStartVelocity(-1000f)
        // Define the spring damping ratio
        animation.spring.dampingRatio = 0.4f
        animation.spring.stiffness = SpringForce.STIFFNESS_LOW
        listener?.let { animation.addEndListener(it) }

        if (delay == null) {
            animation.start()
        } else {
            // With a delay, the start is posted to the main looper after that many milliseconds;
            // the end listener is already attached either way.
            Handler(Looper.getMainLooper()).postDelayed(
                { animation.start() }, delay
            )
        }
    }

    /**
     * Opacity jumps to 1, then animates to `until`; at the end the view becomes GONE unless
     * hideAtLast is false. The property animator starts on its own without start().
     */
    fun fadeOut(view: View, until: Float, duration: Long = 250L, hideAtLast: Boolean = true) {
        view.visibility = View.VISIBLE
        view.alpha = 1f

        view.animate()
            .alpha(until)
            .setDuration(duration)
            .withEndAction {
                view.visibility = if (!hideAtLast) View.VISIBLE else View.GONE
            }
    }

    fun fadeIn(view: View, until: Float = 1f, duration: Long = 250L) {
        view.visibility = View.VISIBLE
        // Opacity starts at 0.1, not 0, then animates to `until`.
        view.alpha = .1f

        view.animate()
            .alpha(until)
            .setDuration(duration)
    }

    /**
     * Scale Y and alpha both grow from 0.1 to 1 over 400 ms.
     */
    fun appearExpandingVertically(view: View) {
        view.visibility = View.VISIBLE
        view.scaleY = 1/10f
        view.alpha = 1/10f

        view.animate()
            .alpha(1f)
            .scaleY(1f)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(400)
    }

    /**
     * Squeezes the view horizontally to zero width over 400 ms, then calls updateViewAtMiddle, for
     * example to swap content while nothing is visible, and widens it back over another 400 ms,
     * 800 ms in all. With changeVisibility false the view's visibility is left as it is.
     */
    fun collapseAndExpandHorizontally(view: View, changeVisibility: Boolean = true, updateViewAtMiddle: ((View)->Unit)? = null) {
        if (changeVisibility) {
            view.visibility = View.VISIBLE
        }
        view.scaleX = 1.0f

        view.animate()
            .scaleX(0f)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(400)
            .withEndAction{
                updateViewAtMiddle?.invoke(view)

                view.animate()
                    .scaleX(1.0f)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setDuration(400)
            }
    }
}
