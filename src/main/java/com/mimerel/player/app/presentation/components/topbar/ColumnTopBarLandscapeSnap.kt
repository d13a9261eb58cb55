/*
 * In landscape, drops the top bar at once to its minimum height; in portrait, invoke returns and
 * leaves the height as it is.
 */
package com.mimerel.player.app.presentation.components.topbar

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Animatable

class ColumnTopBarLandscapeSnap(
    private val isInLandscapeOrientation: Boolean,
    private val topBarHeight: Animatable<Float, AnimationVector1D>,
    private val minTopBarHeight: Float
) {
    /**
     * Suspends because snapTo suspends, so it must run in a coroutine; the snap skips any
     * animation.
     */
    suspend operator fun invoke() {
        if (!isInLandscapeOrientation) return
        topBarHeight.snapTo(minTopBarHeight)
    }


}
