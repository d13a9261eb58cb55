/*
 * Serializable artist entry holding a name plus an optional joinphrase, which is null when absent.
 */
package com.mimerel.player.app.data.remote.metadata

import kotlinx.serialization.Serializable

@Serializable
data class Artist(
    val name: String,
    val joinphrase: String? = null
)
