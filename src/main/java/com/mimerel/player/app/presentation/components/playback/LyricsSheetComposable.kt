package com.mimerel.player.app.presentation.components.playback

import androidx.compose.ui.Modifier
import coil3.util.LyricsSheet

/**
 * Runs LyricsSheet again with the captured position flow, colours and callbacks. The
 * stored flags get bit 0 set, and the argument to invoke is not used.
 */
internal class LyricsSheetComposable(
    private val flow: kotlinx.coroutines.flow.StateFlow<Long>,
    private val style: androidx.compose.ui.text.TextStyle,
    private val contentColor: Long,
    private val highlightColor: Long,
    private val onBack: () -> Unit,
    private val onSeek: (Long) -> Unit,
    private val modifier: Modifier,
    private val changed: Int
) : Function2<androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(composer: androidx.compose.runtime.Composer, forgetped: Int) {
        val flag = androidx.compose.runtime.updateChangedFlags(changed or 1)
        LyricsSheet(flow, style, contentColor, highlightColor, onBack, onSeek, modifier, composer, flag)
    }
}
