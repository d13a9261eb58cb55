package com.mimerel.player.app.presentation.components.playback

import androidx.compose.ui.Modifier
import coil3.util.Bubble

/**
 * Runs Bubble again with the captured geometry, colour and modifier. Bit 0 of the changed
 * flags is always set.
 */
internal class BubbleComposable(
    private val x: Float,
    private val y: Float,
    private val width: Float,
    private val height: Float,
    private val radius: Float,
    private val color: Long,
    private val modifier: Modifier,
    private val changed: Int
) : Function2<androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(composer: androidx.compose.runtime.Composer, forgetped: Int) {
        val flag = androidx.compose.runtime.updateChangedFlags(changed or 1)
        Bubble(x, y, width, height, radius, color, modifier, composer, flag)
    }
}
