/*
 * Exercises RealmPlaylistRepository over a Realm from openTestRealm, closed after each test.
 * Playlists keyed by name are inserted, replaced, renamed, listed and deleted, and lyrics stored
 * as JSON are read back by track uri.
 */
package com.mimerel.player.app.data.repository

import com.mimerel.player.app.domain.lyrics.Lyrics
import com.mimerel.player.app.domain.track.Playlist
import com.mimerel.player.app.domain.track.Track
import com.mimerel.player.test.openTestRealm
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RealmPlaylistRepositoryTest {
    private val realm = openTestRealm()
    private val repository = RealmPlaylistRepository(realm)
    private val a = Track("content://media/external/audio/media/1", "A")
    /**
     * Track b has null fields, so nulls must survive being stored and read back.
     */
    private val b = Track("content://media/external/audio/media/2", null, null)

    @After fun close() = realm.close()

    @Test
    fun insertUpdateRenameListAndDelete() = runBlocking {
        repository.insertPlaylist(Playlist("Mix", listOf(a)))
        // A second insert under the same name replaces the first: the set holds a single Mix with
        // both tracks.
        repository.insertPlaylist(Playlist("Mix", listOf(a, b)))
        repository.insertPlaylist(Playlist("Other"))
        assertEquals(setOf(Playlist("Mix", listOf(a, b)), Playlist("Other")), repository.getPlaylists().toSet())

        // Renaming keeps the tracks and their order.
        repository.renamePlaylist(Playlist("Mix", listOf(a, b)), "Renamed")
        assertEquals(setOf("Renamed", "Other"), repository.getPlaylists().map { it.name }.toSet())
        assertEquals(listOf(a, b), repository.getPlaylists().single { it.name == "Renamed" }.tracks)
        // a name another playlist has is refused and changes nothing
        assertFalse(repository.renamePlaylist(Playlist("Other"), "Renamed"))
        assertEquals(setOf(Playlist("Renamed", listOf(a, b)), Playlist("Other")), repository.getPlaylists().toSet())

        // Deletion needs only the name.
        repository.deletePlaylist("Other")
        assertEquals(listOf("Renamed"), repository.getPlaylists().map { it.name })
    }

    @Test
    fun lyricsAreLookedUpByUri() {
        realm.writeBlocking {
            copyToRealm(LyricsJson().apply {
                uri = a.uri
                // Stored as raw JSON that getLyrics decodes; a uri with no row gives null.
                json = """{"uri":"${a.uri}","synced":[{"first":0,"second":"la"}]}"""
            })
        }
        assertEquals(Lyrics(a.uri, synced = listOf(0 to "la")), repository.getLyrics(a.uri))
        assertNull(repository.getLyrics(b.uri))
    }
}
