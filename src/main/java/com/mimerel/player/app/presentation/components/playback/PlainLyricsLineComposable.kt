package com.mimerel.player.app.presentation.components.playback

import androidx.compose.ui.Modifier
import coil3.util.PlainLyricsLine

/**
 * Wraps one PlainLyricsLine call with its captured arguments so the composer can run that
 * call again by itself.
 */
internal class PlainLyricsLineComposable(
    private val text: String,
    private val style: androidx.compose.ui.text.TextStyle,
    private val color: androidx.compose.ui.graphics.Color,
    private val modifier: Modifier,
    private val changed: Int,
    private val defaultFlags: Int
) : Function2<androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(composer: androidx.compose.runtime.Composer, forgetped: Int) {
        // Bit 0 is always set on the stored flags, and the Int passed to invoke is not used.
        val flag = androidx.compose.runtime.updateChangedFlags(changed or 1)
        PlainLyricsLine(text, style, color, modifier, composer, flag, defaultFlags)
    }
}
