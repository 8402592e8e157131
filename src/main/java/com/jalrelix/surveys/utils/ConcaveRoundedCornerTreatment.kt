/*
 * Draws a corner that curves inward. With r = radius × interpolation, the path starts at (0, r)
 * and follows an arc of the circle of radius r centred on the corner point. The arc starts at 90°
 * and sweeps back by the corner angle, so a 90° corner ends at (r, 0).
 */
package com.jalrelix.surveys.utils

import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.ShapePath

class ConcaveRoundedCornerTreatment :
    CornerTreatment() {

    override fun getCornerPath(
        shapePath: ShapePath,
        angle: Float,
        interpolation: Float,
        radius: Float
    ) {
        shapePath.reset(
            0F,
            radius * interpolation,
            ANGLE_LEFT,
            ANGLE_LEFT - angle
        )
        val arcStart = -radius * interpolation
        shapePath.addArc(
            arcStart,
            arcStart,
            radius * interpolation,
            radius * interpolation,
            ANGLE_BOTTOM,
            -angle
        )
    }

    companion object {
        const val ANGLE_LEFT = 180F
        const val ANGLE_BOTTOM = 90F
    }
}
