package com.jalrelix.surveys.custom.particle

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.jalrelix.surveys.custom.particle.modifiers.ScaleModifier
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.random.Random

/**
 * A burst of copies of a drawable flying out from a view, drawn on the overlay of the activity's
 * content view. Speeds are in dp per millisecond, angles in degrees (0 points right, clockwise).
 */
class ParticleSystem(
    activity: Activity?,
    private val maxParticles: Int,
    drawable: Drawable?,
    private val timeToLive: Long
) {
    private val parentView: ViewGroup? = activity?.findViewById(android.R.id.content)
    // A copy, so the caller's drawable keeps its own bounds and alpha.
    private val drawable: Drawable? = drawable?.constantState?.newDrawable(activity?.resources)?.mutate()
    private val density = activity?.resources?.displayMetrics?.density ?: 1f
    private var speedMin = 0f
    private var speedMax = 0f
    private var angleMin = 0
    private var angleMax = 0
    private var fadeOutMillis = 0L
    private val modifiers = mutableListOf<ScaleModifier>()

    fun setSpeedModuleAndAngleRange(speedMin: Float, speedMax: Float, minAngle: Int, maxAngle: Int): ParticleSystem {
        this.speedMin = speedMin
        this.speedMax = speedMax
        angleMin = minAngle
        angleMax = maxAngle
        return this
    }

    fun setFadeOut(millis: Long): ParticleSystem {
        fadeOutMillis = millis
        return this
    }

    fun addModifier(modifier: ScaleModifier): ParticleSystem {
        modifiers.add(modifier)
        return this
    }

    /**
     * Emits numParticles (at most maxParticles) at once from the centre of the emitter view.
     */
    fun oneShot(emitter: View, numParticles: Int) {
        val parent = parentView ?: return
        val image = drawable ?: return
        val parentLocation = IntArray(2)
        val emitterLocation = IntArray(2)
        parent.getLocationInWindow(parentLocation)
        emitter.getLocationInWindow(emitterLocation)
        val originX = emitterLocation[0] - parentLocation[0] + emitter.width / 2f
        val originY = emitterLocation[1] - parentLocation[1] + emitter.height / 2f
        val particles = List(min(numParticles, maxParticles)) {
            val speed = (speedMin + Random.nextFloat() * (speedMax - speedMin)) * density
            val angle = Math.toRadians((angleMin + Random.nextFloat() * (angleMax - angleMin)).toDouble())
            floatArrayOf((speed * cos(angle)).toFloat(), (speed * sin(angle)).toFloat())
        }
        val size = if (image.intrinsicWidth > 0) image.intrinsicWidth else (24 * density).toInt()
        val layer = BurstDrawable(image, particles, originX, originY, size)
        layer.setBounds(0, 0, parent.width, parent.height)
        parent.overlay.add(layer)
        ValueAnimator.ofFloat(0f, timeToLive.toFloat()).apply {
            duration = timeToLive
            interpolator = LinearInterpolator()
            addUpdateListener {
                layer.elapsed = (it.animatedValue as Float).toLong()
                parent.invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    parent.overlay.remove(layer)
                }
            })
            start()
        }
    }

    private inner class BurstDrawable(
        private val image: Drawable,
        private val velocities: List<FloatArray>,
        private val originX: Float,
        private val originY: Float,
        private val size: Int
    ) : Drawable() {
        var elapsed = 0L

        override fun draw(canvas: Canvas) {
            var scale = 1f
            for (modifier in modifiers) scale *= modifier.scaleAt(elapsed)
            val half = (size * scale / 2).toInt()
            val fadeStart = timeToLive - fadeOutMillis
            image.alpha = if (fadeOutMillis > 0 && elapsed > fadeStart) {
                (255 * (timeToLive - elapsed) / fadeOutMillis).toInt().coerceIn(0, 255)
            } else {
                255
            }
            for (v in velocities) {
                val x = (originX + v[0] * elapsed).toInt()
                val y = (originY + v[1] * elapsed).toInt()
                image.setBounds(x - half, y - half, x + half, y + half)
                image.draw(canvas)
            }
        }

        override fun setAlpha(alpha: Int) {}

        override fun setColorFilter(colorFilter: ColorFilter?) {}

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
