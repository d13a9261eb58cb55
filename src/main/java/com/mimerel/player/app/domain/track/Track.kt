package com.mimerel.player.app.domain.track

import kotlinx.serialization.Serializable

/**
 * One audio file of the media store; [uri] is its content uri and identifies it.
 */
@Serializable
data class Track(
    val uri: String,
    val title: String? = null,
    val artist: String? = null,
    val album: String? = null,
    val genre: String? = null,
    val year: Int? = null,
    val trackNumber: Int? = null,
    val dateModified: Long = 0,
    val coverArt: String? = null
)
