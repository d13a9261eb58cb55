package com.mimerel.player.app.data.repository

import coil3.util.toPlaylistJson
import com.mimerel.player.app.domain.lyrics.Lyrics
import com.mimerel.player.app.domain.track.Playlist
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import io.realm.kotlin.internal.RealmImpl
import kotlinx.serialization.json.Json

class RealmPlaylistRepository(
    private val realm: RealmImpl
) {

    /**
     * UpdatePolicy.ALL updates an existing object with the same primary key instead of failing the
     * insert.
     */
    suspend fun insertPlaylist(playlist: Playlist) {
        realm.write {
            copyToRealm(
                playlist.toPlaylistJson(),
                updatePolicy = UpdatePolicy.ALL
            )
        }
    }

    /** False, changing nothing, when another playlist already has [newName]. */
    suspend fun renamePlaylist(playlist: Playlist, newName: String): Boolean =
        realm.write {
            if (newName != playlist.name && query<PlaylistJson>("name = $0", newName).first().find() != null) return@write false
            // Deletes every entry with the old name and writes the renamed copy in one transaction.
            delete(query<PlaylistJson>("name = $0", playlist.name))
            copyToRealm(
                playlist.copy(
                    name = newName
                ).toPlaylistJson(),
                updatePolicy = UpdatePolicy.ALL
            )
            true
        }

    fun getPlaylists(): List<Playlist> =
        realm.query<PlaylistJson>().find().map { Json.decodeFromString<Playlist>(it.json) }

    suspend fun deletePlaylist(name: String) {
        realm.write {
            delete(query<PlaylistJson>("name = $0", name))
        }
    }

    // The cached lyrics of one track, null when none are stored
    fun getLyrics(uri: String): Lyrics? =
        realm.query<LyricsJson>("uri = $0", uri).first().find()?.let { Json.decodeFromString<Lyrics>(it.json) }
}
