package com.mimerel.player.app.presentation.components.playback

import androidx.compose.ui.Modifier
import coil3.util.LyricsTypeSwitch

/**
 * Runs LyricsTypeSwitch again with the captured state and callback. The changed flags get
 * bit 0 set, and the invoke argument is ignored.
 */
internal class LyricsTypeSwitchComposable(
    private val checked: Boolean,
    private val onTypeChange: (Int) -> Unit,
    private val color: Long,
    private val selected: Boolean,
    private val modifier: Modifier,
    private val changed: Int
) : Function2<androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(composer: androidx.compose.runtime.Composer, forgetped: Int) {
        val flag = androidx.compose.runtime.updateChangedFlags(changed or 1)
        LyricsTypeSwitch(checked, onTypeChange, color, selected, modifier, composer, flag)
    }
}
