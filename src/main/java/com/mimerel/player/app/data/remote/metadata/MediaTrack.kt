/*
 * Serializable track entry whose number is kept as a String and is null when missing.
 */
package com.mimerel.player.app.data.remote.metadata

import kotlinx.serialization.Serializable

@Serializable
data class MediaTrack(
    val number: String? = null
)
