/*
 * The state is cast to Number on every call, and classId selects either a range test or a fraction
 * clamped to 0..1.
 */
package com.mimerel.player.app.presentation.components.playback

// 0 and 1: whether the current position lies within [min, max]; otherwise the progress through that range.
internal class LyricsProgressProvider(
    private val min: Int,
    private val max: Int,
    private val state: androidx.compose.runtime.MutableState<out Any?>,
    private val classId: Int
) : () -> Any {
    override fun invoke(): Any = when (classId) {
        // Id 0 also returns false for any negative position, even when min is negative; id 1 has
        // no such guard.
        0 -> if ((state.value as Number).toLong() >= 0L) {
            val value = (state.value as Number).toLong()
            min <= value && value <= max
        } else {
            false
        }
        1 -> (state.value as Number).toLong().let { value ->
            min <= value && value <= max
        }
        // With min 1000, max 3000 and position 2500 this gives 0.75; positions outside the range
        // clamp to 0 or 1.
        2 -> (((state.value as Number).toLong().toFloat() - min) / (max - min)).coerceIn(0.0f, 1.0f)
        else -> (((state.value as Number).toLong().toFloat() - min) / (max - min)).coerceIn(0.0f, 1.0f)
    }
}
