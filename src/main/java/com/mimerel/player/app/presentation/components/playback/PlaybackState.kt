package com.mimerel.player.app.presentation.components.playback

import com.mimerel.player.app.domain.playback.PlaybackMode
import com.mimerel.player.app.domain.track.Track

/**
 * What the player shows: the queue, the track in it being played, the mode and whether it plays.
 * No audio engine exists, so changing it is all that play, pause and skip do.
 */
data class PlaybackState(
    val playlist: List<Track> = emptyList(),
    val currentTrack: Track? = null,
    @JvmField val playbackMode: PlaybackMode = PlaybackMode.Repeat,
    val isPlaying: Boolean = false
)
