/*
 * Captures the arguments of one BubblesLine call so the composer can rerun that call alone with
 * the same values.
 */
package com.mimerel.player.app.presentation.components.playback

import androidx.compose.ui.Modifier
import coil3.util.BubblesLine

internal class BubblesLineComposable(
    private val item: kotlinx.coroutines.flow.Flow<Long>,
    private val index: Int,
    private val count: Int,
    private val modifier: Modifier,
    private val changed: Int
) : Function2<androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(composer: androidx.compose.runtime.Composer, forgetped: Int) {
        // Bit 0 of the stored changed flags is always set here, and the second invoke argument is
        // never read.
        val flag = androidx.compose.runtime.updateChangedFlags(changed or 1)
        BubblesLine(item, index, count, modifier, composer, flag)
    }
}
