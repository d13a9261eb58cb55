/*
 * Runs TrackRepositoryImpl against MediaStoreStub registered under the media authority, with
 * settings from the app context. It checks how the short-track and chosen-folder preferences
 * filter the folders and tracks returned.
 */
package com.mimerel.player.app.data.repository

import androidx.test.core.app.ApplicationProvider
import com.mimerel.player.core.data.Settings
import com.mimerel.player.stubs.MediaStoreStub
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrackRepositoryImplTest {
    private val settings = Settings(ApplicationProvider.getApplicationContext())
    private val repository = TrackRepositoryImpl(ApplicationProvider.getApplicationContext(), settings)
    private val music = "/storage/emulated/0/Music"

    init {
        // Registered in init, which runs once per test because each test gets a new instance.
        Robolectric.setupContentProvider(MediaStoreStub::class.java, "media")
    }

    @Test
    fun foldersWithAudioFollowTheShortTrackSetting() {
        // With the defaults the Recordings folder is left out; turning short-track filtering off
        // adds it.
        assertEquals(setOf("$music/Rock", "$music/Jazz"), repository.getFoldersWithAudio())
        // commit writes synchronously, so the next call reads the new value.
        settings.sharedPreferences.edit().putBoolean(settings.ignoreShortTracksKey, false).commit()
        assertEquals(setOf("$music/Rock", "$music/Jazz", "/storage/emulated/0/Recordings"), repository.getFoldersWithAudio())
    }

    @Test
    fun tracksAreLimitedToTheChosenFolders() {
        val all = repository.getTracks()
        // With no folders chosen, all folders count, giving ten tracks.
        assertEquals(10, all.size)
        val stone = all.first { it.title == "Stone Road" }
        assertEquals(listOf("The Pebbles", "Gravel", "Rock", 1998, 1, 1700000100L), stone.run { listOf(artist, album, genre, year, trackNumber, dateModified) })
        assertEquals("content://media/external/audio/media/1", stone.uri)
        // A missing title stays null.
        assertEquals(null, all.first { it.year == 2010 }.title)

        settings.sharedPreferences.edit().putStringSet(settings.chosenFoldersKey, setOf("$music/Jazz")).commit()
        // Jazz alone holds six of the ten tracks, so Rock has four with the defaults. Rock plus
        // Recordings, with short tracks allowed, gives six: those four plus Memo 1 and Memo 2.
        assertEquals(6, repository.getTracks().size)
        settings.sharedPreferences.edit()
            .putStringSet(settings.chosenFoldersKey, setOf("$music/Rock", "/storage/emulated/0/Recordings"))
            .putBoolean(settings.ignoreShortTracksKey, false).commit()
        assertEquals(listOf("Memo 1", "Memo 2"), repository.getTracks().mapNotNull { it.title }.filter { it.startsWith("Memo") })
        assertEquals(6, repository.getTracks().size)
    }
}
