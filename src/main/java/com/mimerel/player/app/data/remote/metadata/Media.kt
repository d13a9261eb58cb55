/*
 * Serializable wrapper for a list of MediaTrack entries; track has no default, so it is required.
 */
package com.mimerel.player.app.data.remote.metadata

import kotlinx.serialization.Serializable

@Serializable
data class Media(
    val track: List<MediaTrack>
)
