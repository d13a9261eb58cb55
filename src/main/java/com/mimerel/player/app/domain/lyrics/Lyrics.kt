/*
 * Lyrics of one track, keyed by uri, where either or both line lists may be null.
 */
package com.mimerel.player.app.domain.lyrics

import kotlinx.serialization.Serializable

@Serializable
data class Lyrics(
    val uri: String,
    val areFromRemote: Boolean = true,
    val plain: List<String>? = null,
    val synced: List<Pair<Int, String>>? = null
)
