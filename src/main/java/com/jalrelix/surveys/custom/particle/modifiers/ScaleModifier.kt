package com.jalrelix.surveys.custom.particle.modifiers

/**
 * Scales a particle from initialValue to finalValue between startMillis and endMillis of its life.
 */
class ScaleModifier(
    private val initialValue: Float,
    private val finalValue: Float,
    private val startMillis: Long,
    private val endMillis: Long
) {
    fun scaleAt(millis: Long): Float = when {
        millis <= startMillis -> initialValue
        millis >= endMillis -> finalValue
        else -> initialValue + (finalValue - initialValue) * (millis - startMillis) / (endMillis - startMillis)
    }
}
