package com.mimerel.player.app.domain.track

import kotlinx.serialization.Serializable

@Serializable
data class Playlist(
    val name: String,
    val tracks: List<Track> = emptyList()
)
