package com.mimerel.player

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import com.mimerel.player.app.domain.playback.PlaybackMode
import com.mimerel.player.app.presentation.components.playback.PlaybackState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Plays the current track of [playback] (the main screen's PlaybackState) through one MediaPlayer,
 * and moves on by the mode when a track ends.
 */
class AudioPlayer(private val context: Context, private val playback: MutableState<Any?>) {
    private val player = MediaPlayer()
    private val handler = Handler(Looper.getMainLooper())
    private var uri: String? = null

    // The position in the current track (ms), updated while it plays
    val position = MutableStateFlow(0L)

    val audioSessionId: Int get() = player.audioSessionId

    private val tick = object : Runnable {
        override fun run() {
            handler.removeCallbacks(this)
            position.value = player.currentPosition.toLong()
            if (player.isPlaying) handler.postDelayed(this, 100)
        }
    }

    init {
        player.setOnCompletionListener {
            val state = playback.value as PlaybackState
            val next = if (state.playbackMode == PlaybackMode.RepeatOne) state.currentTrack else state.next()
            // Started again once completed, the player plays from the start
            if (next == state.currentTrack) follow(state) else playback.value = state.copy(currentTrack = next)
        }
    }

    /** Loads a new current track of [state], and plays or pauses as it says. */
    fun follow(state: PlaybackState) {
        val track = state.currentTrack
        if (track?.uri != uri) {
            handler.removeCallbacks(tick)
            player.reset()
            position.value = 0L
            uri = track?.uri
            if (track == null) return
            player.setDataSource(context, Uri.parse(track.uri))
            player.prepare()
        }
        if (track == null) return
        if (state.isPlaying && !player.isPlaying) player.start() else if (!state.isPlaying && player.isPlaying) player.pause()
        tick.run()
    }

    fun seekTo(ms: Long) {
        player.seekTo(ms.toInt())
        position.value = ms
    }

    fun release() {
        handler.removeCallbacks(tick)
        player.release()
    }
}
