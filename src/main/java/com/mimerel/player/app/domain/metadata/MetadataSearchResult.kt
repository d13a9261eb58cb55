package com.mimerel.player.app.domain.metadata

import com.mimerel.player.app.data.remote.metadata.Artist
import com.mimerel.player.app.data.remote.metadata.Media
import com.mimerel.player.app.data.remote.metadata.Tag

/** One recording found by a metadata search, with what the info sheet shows of it. */
data class MetadataSearchResult(
    val title: String,
    val artistCredit: List<Artist> = emptyList(),
    val album: String? = null,
    val media: List<Media> = emptyList(),
    val tags: List<Tag> = emptyList()
) {
    // Each credited name followed by its join phrase, e.g. "Ann feat. Bob"
    val artists: String get() = artistCredit.joinToString("") { it.name + (it.joinphrase ?: "") }

    val trackNumber: String? get() = media.firstNotNullOfOrNull { medium -> medium.track.firstNotNullOfOrNull { it.number } }
}
