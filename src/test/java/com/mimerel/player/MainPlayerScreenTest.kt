/*
 * Drives MainActivity under Robolectric on a 411 by 891 dp screen through four journeys: listing,
 * sorting and searching tracks; playback with lyrics, repeat modes and the sleep timer; a
 * selection added to a playlist and deleted; and a metadata search for one track. The service
 * started by startStandIns is closed after each test. Lyrics are written to the app's Realm before
 * the activity rule launches the screen. play advances the main looper's clock, so playback moves
 * on without real waiting.
 */
package com.mimerel.player

import android.content.Context
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import com.mimerel.player.app.data.repository.LyricsJson
import com.mimerel.player.app.data.repository.PlaylistJson
import com.mimerel.player.app.domain.lyrics.Lyrics
import com.mimerel.player.stubs.startStandIns
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sh.calvin.reorderable.ReorderableLazyCollectionLambda1
import java.time.Duration

// Started as the start command starts it
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MainPlayerScreenTest {
    private val musicBrainz = startStandIns()

    /**
     * Runs after musicBrainz is set up and before rule is created, so the Realm files already hold
     * the lyrics when the activity starts.
     */
    init {
        // Cached lyrics of After Hours and Blue Hour in the app's Realm
        val realm = Realm.open(RealmConfiguration.Builder(setOf(PlaylistJson::class, LyricsJson::class))
            .directory(ApplicationProvider.getApplicationContext<Context>().filesDir.path).build())
        realm.writeBlocking {
            // Media ids 10 and 5 get the lines a1 and b1 at time 1000, each followed by an end
            // line at 100_000.
            for ((id, line) in listOf(10 to "a1", 5 to "b1")) copyToRealm(LyricsJson().apply {
                uri = "content://media/external/audio/media/$id"
                json = Json.encodeToString(Lyrics(uri, synced = listOf(1000 to line, 100_000 to "$line end")))
            })
        }
        realm.close()
    }

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @After fun stop() = musicBrainz.close()

    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    private fun back() {
        // The back dispatcher is called on the UI thread, and waitForIdle lets the screen settle
        // before the next check.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
    }

    /**
     * Waits up to 5000 ms until the text's presence equals shown, so shown = false waits for the
     * text to vanish; a timeout fails the test.
     */
    private fun waitFor(text: String, shown: Boolean = true) =
        rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() == shown }

    /**
     * Compares the tops of the unclipped bounds, so clipping by the list does not change which
     * node counts as higher.
     */
    private fun above(upper: String, lower: String) = assertTrue(
        rule.onNodeWithText(upper).getUnclippedBoundsInRoot().top < rule.onNodeWithText(lower).getUnclippedBoundsInRoot().top
    )

    @Test
    fun listsSortsAndSearchesTheTracks() {
        rule.onNodeWithText("Memo 1").assertDoesNotExist()
        above("After Hours", "Blue Hour")
        // Sorting by year reverses the order of the two tracks.
        click("Year")
        above("Blue Hour", "After Hours")
        rule.onNodeWithContentDescription("Search").performClick()
        // The query nina keeps Blue Hour and drops After Hours; closing the search brings back the
        // full list and the default title.
        rule.onNode(hasSetTextAction()).performTextInput("nina")
        rule.onNodeWithText("After Hours").assertDoesNotExist()
        rule.onNodeWithText("Blue Hour").assertExists()
        rule.onNodeWithContentDescription("Close search").performClick()
        rule.onNodeWithText("After Hours").assertExists()
        rule.onNodeWithText("Lotus").assertExists()
        // Each artist row counts its tracks; opening Ada Stone lists only her tracks, and back
        // returns to the artist list.
        click("Artists")
        rule.onAllNodesWithText("1 track").onFirst().assertExists()
        click("Ada Stone")
        rule.onNodeWithText("Cool Rain").assertExists()
        rule.onNodeWithText("Blue Hour").assertDoesNotExist()
        back()
        rule.onNodeWithText("Nina Holt").assertExists()
    }

    private fun play(seconds: Long) {
        // Moves the main looper's clock on by the given seconds, running what was posted for that
        // span, then lets Compose settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        rule.waitForIdle()
    }

    @Test
    fun playsByModeFollowingTheLyricsAndPausesWhenTheSleepTimerEnds() {
        click("After Hours")
        // After the first click the title appears more than once on screen, and the last of those
        // nodes is clicked.
        rule.onAllNodesWithText("After Hours").onLast().performClick()
        rule.onNodeWithContentDescription("Lyrics").performClick()
        play(5)
        // Five seconds in, the first lyric line is the selected one.
        rule.onNodeWithText("a1").assertIsSelected()
        play(290) // After Hours ends; Repeat plays the next, Blue Hour
        play(5)
        rule.onNodeWithText("b1").assertIsSelected()
        rule.onNodeWithContentDescription("Close lyrics").performClick()
        // One press moves from Repeat to Repeat one, as the replay of Blue Hour below shows.
        rule.onNodeWithContentDescription("Repeat").performClick()
        rule.onNodeWithContentDescription("Lyrics").performClick()
        play(312) // Blue Hour ends; Repeat one plays it again
        rule.onNodeWithText("b1").assertIsSelected()
        rule.onNodeWithContentDescription("Close lyrics").performClick()
        // One minute is left on the timer; after 61 seconds of play the Play button shows again,
        // so playback has paused.
        SleepTimer._minutesLeft.value = 1
        ReorderableLazyCollectionLambda1(mutableStateOf(false), 6)()
        play(61)
        rule.onNodeWithContentDescription("Play").assertExists()
    }

    @Test
    fun aSelectionIsAddedToAPlaylistAndDeleted() {
        // A long press starts a selection with Blue Hour, and a plain click then adds Brass
        // Garden.
        rule.onNodeWithText("Blue Hour").performTouchInput { longClick() }
        click("Brass Garden")
        rule.onNodeWithText("2 selected").assertExists()
        rule.onNodeWithContentDescription("Add to playlist").performClick()
        click("New playlist")
        waitFor("Added to playlist") // Realm writes on a thread of its own
        // Deleting takes the selection down to 0 and removes Blue Hour from the list while the
        // selection bar stays open.
        rule.onNodeWithContentDescription("Delete").performClick()
        rule.onNodeWithText("0 selected").assertExists()
        rule.onNodeWithText("Blue Hour").assertDoesNotExist()
        rule.onNodeWithContentDescription("Close selection").performClick()
        // The new playlist is found under Settings, Playlists; two back presses return to the main
        // screen and its title.
        rule.onNodeWithContentDescription("Settings").performClick()
        click("Playlists")
        rule.onNodeWithText("Playlist 1").assertExists()
        repeat(2) { back() }
        rule.onNodeWithText("Lotus").assertExists()
    }

    private fun info() {
        rule.onAllNodesWithContentDescription("More")[4].performClick() // Cool Rain
        click("Info")
        // The IME action sends the query the sheet filled in from the track's title and artist.
        rule.onNode(hasSetTextAction()).performImeAction()
    }

    @Test
    fun infoSearchesTheServiceAndAppliesTheChosenResult() {
        info()
        // The first query finds Weather Songs but not Gravel.
        waitFor("Weather Songs")
        rule.onNodeWithText("Gravel").assertDoesNotExist()
        // Replacing the text runs a new search, and a query with no match clears the results.
        rule.onNode(hasSetTextAction()).performTextReplacement("no such song")
        waitFor("Weather Songs", false)
        rule.onNode(hasSetTextAction()).performTextReplacement("cool rain")
        waitFor("Live at the Harbour")
        // Choosing a result opens the risks dialog; only after Confirm is it applied, and the
        // track is then listed as Cool Rain (Live).
        click("Cool Rain (Live)")
        click("Confirm")
        rule.onNodeWithText("Live at the Harbour").assertDoesNotExist()
        rule.onNodeWithText("Cool Rain (Live)").assertExists()
        // With the service closed, the same search ends in the error message.
        musicBrainz.close()
        info()
        waitFor("The search could not reach the service")
    }
}
