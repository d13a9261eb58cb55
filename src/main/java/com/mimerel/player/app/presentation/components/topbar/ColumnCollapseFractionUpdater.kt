/*
 * Turns the current top bar height into a fraction of its travel between min and max and passes it
 * to the collapseFraction callback.
 */
package com.mimerel.player.app.presentation.components.topbar

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Animatable

class ColumnCollapseFractionUpdater(
    private val collapseFraction: (Float) -> Unit,
    private val topBarHeight: Animatable<Float, AnimationVector1D>,
    private val minTopBarHeight: Float,
    private val maxTopBarHeight: Float
) {
    /**
     * Computes (height - min) / (max - min): with min 56 and max 200, a height of 128 gives 72 /
     * 144 = 0.5; equal min and max leave a zero divisor.
     */
    operator fun invoke() {
        val collapsedTopBarHeight = -minTopBarHeight
        val topBarDiff = maxTopBarHeight - minTopBarHeight
        collapseFraction(
            (topBarHeight.value + collapsedTopBarHeight) / topBarDiff
        )
    }
}
