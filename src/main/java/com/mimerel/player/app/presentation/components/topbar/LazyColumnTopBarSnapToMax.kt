/*
 * Expands the top bar straight to its maximum height, with no animation and no orientation check.
 */
package com.mimerel.player.app.presentation.components.topbar

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Animatable

class LazyColumnTopBarSnapToMax(
    private val topBarHeight: Animatable<Float, AnimationVector1D>,
    private val maxTopBarHeight: Float
) {
    /**
     * Suspends like snapTo, so it must be called from a coroutine.
     */
    suspend operator fun invoke() {
        topBarHeight.snapTo(maxTopBarHeight)
    }
}
