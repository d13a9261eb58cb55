/*
 * Runs on each layout coordinates callback it gets and writes into a state, so readers of that
 * state see the new width.
 */
package com.mimerel.player.app.presentation.components.playback

// Stores half of the measured width, converted to Dp, in the given state.
internal class LyricsWidthMeasurer(
    private val density: androidx.compose.ui.unit.Density,
    private val state: androidx.compose.runtime.MutableState<androidx.compose.ui.unit.Dp>,
    private val classId: Int
) : (androidx.compose.ui.layout.LayoutCoordinates) -> Unit {
    override fun invoke(coords: androidx.compose.ui.layout.LayoutCoordinates) {
        when (classId) {
            0 -> {
                // Integer division drops an odd pixel: a width of 301 px gives 150 px, which
                // becomes 50 dp at density 3.
                val px = coords.size.width / 2
                state.value = with(density) { px.toDp() }
            }
            else -> {
                val px = coords.size.width / 2
                state.value = with(density) { px.toDp() }
            }
        }
    }
}
