/*
 * Clamps the state value into one of three slices picked by classId; a state of 0.5 yields 1,
 * about 0.52 and 0 for ids 0, 1 and 2.
 */
package com.mimerel.player.app.presentation.components.playback

internal class LyricsProgressFraction(
    private val state: androidx.compose.runtime.State<out Float>,
    private val classId: Int
) : () -> Any {
    override fun invoke(): Any = when (classId) {
        0 -> (state.value / 0.33f).coerceIn(0.0f, 1.0f)
        1 -> ((state.value - 0.33f) / 0.33f).coerceIn(0.0f, 1.0f)
        else -> ((state.value - 0.66f) / 0.33f).coerceIn(0.0f, 1.0f)
    }
}
