/*
 * Sets a graphics layer's translation and scale from a progress value, a horizontal offset and a
 * curve factor.
 */
package com.mimerel.player.app.presentation.components.playback

import kotlin.math.PI

internal class LyricsLineGraphicsLayer(
    private val maxOffset: Float,
    private val progress: Float,
    private val offsetX: Float,
    private val curve: Float
) : (androidx.compose.ui.graphics.GraphicsLayerScope) -> Unit {
    override fun invoke(layer: androidx.compose.ui.graphics.GraphicsLayerScope) {
        // At progress 0.25 the sine term is 0, so the vertical offset is -maxOffset/12.
        val yOff = -maxOffset / 6f *
            (0.5f + 0.5f * kotlin.math.sin(20f * (progress - 0.25f) / PI.toFloat()))
        layer.translationY = yOff + offsetX * curve / 2f
        layer.translationX = offsetX
        // Scale grows linearly from 0.5 at progress 0 to 1 at progress 1.
        val scale = 0.5f + 0.5f * progress
        layer.scaleX = scale
        layer.scaleY = scale
    }
}
