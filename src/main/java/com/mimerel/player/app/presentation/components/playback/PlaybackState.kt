package com.mimerel.player.app.presentation.components.playback

import com.mimerel.player.app.domain.playback.PlaybackMode
import com.mimerel.player.app.domain.track.Track

/**
 * What the player shows: the queue, the track in it being played, the mode and whether it plays.
 * AudioPlayer plays as it says.
 */
data class PlaybackState(
    val playlist: List<Track> = emptyList(),
    val currentTrack: Track? = null,
    @JvmField val playbackMode: PlaybackMode = PlaybackMode.Repeat,
    val isPlaying: Boolean = false
) {
    /** The next in the queue, the first after the last; in Shuffle another one at random. */
    fun next(): Track? = when {
        playlist.isEmpty() -> currentTrack
        playbackMode == PlaybackMode.Shuffle -> playlist.filter { it != currentTrack }.randomOrNull() ?: currentTrack
        else -> playlist[(playlist.indexOf(currentTrack) + 1) % playlist.size]
    }
}
