package com.mimerel.player.app.data.remote.metadata

import com.mimerel.player.app.domain.metadata.MetadataSearchResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** MusicBrainz's web service at [baseUri]: its recording search. */
class MusicBrainzClient(private val baseUri: String) {
    @Serializable
    private class Response(val recordings: List<Recording> = emptyList())

    @Serializable
    private class Recording(
        val title: String,
        @SerialName("artist-credit") val artistCredit: List<Artist> = emptyList(),
        val releases: List<Release> = emptyList(),
        val tags: List<Tag> = emptyList()
    )

    @Serializable
    private class Release(val title: String, val media: List<Media> = emptyList())

    private val json = Json { ignoreUnknownKeys = true }

    /** The recordings found for [query]; fails with an IOException when the service can't answer. */
    suspend fun searchRecordings(query: String): List<MetadataSearchResult> = withContext(Dispatchers.IO) {
        val url = URL("$baseUri/ws/2/recording?query=${URLEncoder.encode(query, "UTF-8")}&fmt=json")
        val connection = url.openConnection() as HttpURLConnection
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) throw IOException("HTTP ${connection.responseCode}")
            val response = json.decodeFromString<Response>(connection.inputStream.reader().readText())
            response.recordings.map { recording ->
                val release = recording.releases.firstOrNull()
                MetadataSearchResult(recording.title, recording.artistCredit, release?.title, release?.media.orEmpty(), recording.tags)
            }
        } finally {
            connection.disconnect()
        }
    }
}
