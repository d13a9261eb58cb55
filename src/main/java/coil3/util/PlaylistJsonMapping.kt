package coil3.util

import com.mimerel.player.app.data.repository.PlaylistJson
import com.mimerel.player.app.domain.track.Playlist
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

fun Playlist.toPlaylistJson(): PlaylistJson {
    val playlist = this
    return PlaylistJson().apply {
        name = playlist.name
        json = Json.encodeToString(playlist)
    }
}
