/*
 * Robolectric Compose tests of the settings screen wired to real collaborators: `Settings`, a
 * track repository reading from a `MediaStoreStub` provider, a playlist repository on a test
 * Realm, and an equalizer controller. `open` renders the screen inside the snackbar scaffold and
 * can click one main-page entry; `switch` clicks the nth toggleable on screen. Assertions then
 * read the repositories, the equalizer or the global sleep-timer state rather than only the UI.
 */
package com.mimerel.player.app.presentation.components.settings

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.SemanticsMatcher
import androidx.test.core.app.ApplicationProvider
import com.mimerel.player.EqualizerController
import com.mimerel.player.SleepTimer
import com.mimerel.player.app.data.repository.RealmPlaylistRepository
import com.mimerel.player.app.data.repository.TrackRepositoryImpl
import com.mimerel.player.app.domain.track.Playlist
import com.mimerel.player.core.data.Settings
import com.mimerel.player.stubs.MediaStoreStub
import org.robolectric.RobolectricTestRunner
import com.mimerel.player.test.openTestRealm
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsScreenTest {
    @get:Rule val rule = createComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val settings = Settings(context)
    private val tracks = TrackRepositoryImpl(context, settings)
    /**
     * Each test gets its own Realm, which `close` shuts after the test.
     */
    private val realm = openTestRealm()
    private val playlists = RealmPlaylistRepository(realm)
    private val equalizer = EqualizerController()

    init {
        // The stub provider is registered under the "media" authority before any test runs, so
        // track queries reach it.
        Robolectric.setupContentProvider(MediaStoreStub::class.java, "media")
    }

    @After fun close() = realm.close()

    private fun open(page: String? = null) {
        // The scaffold takes a `ComposableLambda`, so the content lambda is cast to that type.
        val content: @Composable (Any?) -> Unit = { SettingsScreen(settings, tracks, playlists, equalizer) {} }
        rule.setContent { ScaffoldWithSnackbarEvents(Modifier, content as ComposableLambda) }
        page?.let { rule.onNodeWithText(it).performClick() }
    }

    /**
     * Toggleables are counted in on-screen order, so index 0 is the first switch on the current
     * page.
     */
    private fun switch(index: Int) = rule.onAllNodes(isToggleable())[index].performClick()

    @Test
    fun mainPageLeadsToEachPageAndBack() {
        open()
        // Each entry leaves the main page, whose "Settings" title disappears, and Back brings it
        // back.
        for (page in listOf("Playback", "Lyrics", "Start tab", "Music folders", "Playlists", "Theme", "About")) {
            rule.onNodeWithText(page).performClick()
            rule.onNodeWithText("Settings").assertDoesNotExist()
            rule.onNodeWithContentDescription("Back").performClick()
            rule.onNodeWithText("Settings").assertExists()
        }
    }

    @Test
    fun musicScanListsTheFoldersAndChoosesThem() {
        open("Music folders")
        rule.onNodeWithText("/storage/emulated/0/Recordings").assertDoesNotExist()
        // The first switch makes the Recordings folder appear in the list.
        switch(0)
        rule.onNodeWithText("/storage/emulated/0/Recordings").assertExists()
        switch(1) // the first folder, Music/Jazz
        // Choosing that one folder gives six tracks from the stub.
        assertEquals(6, tracks.getTracks().size)
    }

    @Test
    fun playlistsAreRenamedAndDeletedAfterAsking() {
        runBlocking { playlists.insertPlaylist(Playlist("Mix")) }
        open("Playlists")
        rule.onNodeWithContentDescription("Rename").performClick()
        // The leading spaces are trimmed: the playlist is stored as "Road trip".
        rule.onNode(hasSetTextAction()).performTextReplacement("  Road trip")
        rule.onNodeWithContentDescription("Confirm").performClick()
        // Realm writes on a thread of its own
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Playlist renamed").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(listOf("Road trip"), playlists.getPlaylists().map { it.name })
        rule.onNodeWithContentDescription("Delete").performClick()
        // Cancel in the confirmation dialog keeps the playlist.
        rule.onNodeWithText("Cancel").performClick()
        rule.onNodeWithText("Road trip").assertExists()
        rule.onNodeWithContentDescription("Delete").performClick()
        // More than one node may carry the text "Delete", so the first match is clicked.
        rule.onAllNodesWithText("Delete").onFirst().performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Road trip").fetchSemanticsNodes().isEmpty() }
        assertEquals(emptyList<Playlist>(), playlists.getPlaylists())
    }

    @Test
    fun playbackPageMovesABandAndTogglesTheSleepTimer() {
        open("Playback")
        switch(0)
        val range = equalizer.levelRange
        // Sets the first slider to the top of the equalizer's level range, then reads band 0 back
        // from the controller.
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))[0]
            .performSemanticsAction(SemanticsActions.SetProgress) { it(range.last.toFloat()) }
        assertEquals(range.last, equalizer.level(0))
        // The second switch starts the global sleep timer, and a second click stops it.
        switch(1)
        assertEquals(true, SleepTimer._isRunning.value)
        switch(1)
        assertEquals(false, SleepTimer._isRunning.value)
    }
}
