/*
 * Captures one SyncedLyricsLine call's arguments, including the position flow, index, count, text,
 * style and both callbacks, so the composer can rerun that call alone.
 */
package com.mimerel.player.app.presentation.components.playback

import androidx.compose.ui.Modifier
import coil3.util.SyncedLyricsLine

internal class SyncedLyricsLineComposable(
    private val item: kotlinx.coroutines.flow.Flow<Long>,
    private val index: Int,
    private val count: Int,
    private val text: String,
    private val style: androidx.compose.ui.text.TextStyle,
    private val onClick: () -> Unit,
    private val onSeek: (Long) -> Unit,
    private val modifier: Modifier,
    private val changed: Int
) : Function2<androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(composer: androidx.compose.runtime.Composer, forgetped: Int) {
        // Bit 0 of the changed flags is always set, and the second invoke argument is ignored.
        val flag = androidx.compose.runtime.updateChangedFlags(changed or 1)
        SyncedLyricsLine(item, index, count, text, style, onClick, onSeek, modifier, composer, flag)
    }
}
