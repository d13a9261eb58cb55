package com.mimerel.player.app.domain.playback

/** The modes the player's mode button cycles through, in order. */
enum class PlaybackMode {
    Repeat, RepeatOne, Shuffle;

    fun next(): PlaybackMode = entries[(ordinal + 1) % entries.size]
}
