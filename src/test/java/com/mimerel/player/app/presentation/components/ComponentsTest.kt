/*
 * Compose UI tests that render single components under Robolectric and drive them by their text or
 * content description. Each callback appends a marker or the value it was handed to the shared
 * `events` list, so the final assertion checks both which callbacks fired and in what order. JUnit
 * creates a new test-class instance for each test, so every test starts with an empty list.
 */
package com.mimerel.player.app.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import com.mimerel.player.app.data.remote.metadata.Artist
import com.mimerel.player.app.data.remote.metadata.Media
import com.mimerel.player.app.data.remote.metadata.MediaTrack
import com.mimerel.player.app.data.remote.metadata.Tag
import com.mimerel.player.app.domain.metadata.MetadataSearchResult
import com.mimerel.player.app.domain.sort.SortOrder
import com.mimerel.player.app.domain.track.Track
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComponentsTest {
    @get:Rule val rule = createComposeRule()
    /**
     * The track has a title but no artist, which is why the list item falls back to "Unknown
     * artist".
     */
    private val track = Track("content://media/external/audio/media/1", "Song")
    private val events = mutableListOf<Any>()

    @Test
    fun sortControlsHandTheirValues() {
        rule.setContent {
            Column {
                // `Ascending` is the current order, so its button starts toggled on.
                SortOrderButtonsRow(SortOrder.Ascending, { events.add(it) }, Modifier)
                SortButton(true, "Album", { events.add("album") }, Modifier)
            }
        }
        rule.onNodeWithContentDescription("Ascending").assertIsOn()
        // Each order button hands its own value when clicked, and the current one does so too:
        // `Descending` and then `Ascending` are both recorded.
        rule.onNodeWithContentDescription("Descending").assertIsOff().performClick()
        rule.onNodeWithContentDescription("Ascending").performClick()
        rule.onNodeWithText("Album").assertIsSelected().performClick()
        assertEquals(listOf(SortOrder.Descending, SortOrder.Ascending, "album"), events)
    }

    @Test
    fun searchBoxHandsTheTypedText() {
        // The first callback receives the field text, the second closing and the third clearing.
        rule.setContent { SearchBox(true, { events.add(it) }, { events.add("close") }, { events.add("clear") }, Modifier) }
        // The whole string goes in as one input, so the text callback records "blue" once.
        rule.onNode(hasSetTextAction()).performTextInput("blue")
        rule.onNodeWithText("blue").assertExists()
        // Clear both empties the field and calls its own callback.
        rule.onNodeWithContentDescription("Clear").performClick()
        rule.onNodeWithText("blue").assertDoesNotExist()
        rule.onNodeWithContentDescription("Close search").performClick()
        assertEquals(listOf("blue", "clear", "close"), events)
    }

    @Test
    fun trackListItemPlaysSelectsAndOffersItsMenu() {
        rule.setContent {
            // Only the play, select and add-to-queue callbacks record anything; the others are
            // empty so that stray calls would not show up in the list.
            TrackListItem(track, false, { events.add("play") }, { events.add("select") }, {}, { events.add("queue") },
                {}, {}, {}, {}, {}, {})
        }
        rule.onNodeWithText("Unknown artist").assertExists()
        // A tap plays the track and a long press selects it.
        rule.onNodeWithText("Song").performClick()
        rule.onNodeWithText("Song").performTouchInput { longClick() }
        // the menu's open state is read in TrackListItem's restart group: redrawn through its replay class
        rule.onNodeWithText("Add to queue").assertDoesNotExist()
        // The menu stays closed until the More button is clicked.
        rule.onNodeWithContentDescription("More").performClick()
        rule.onNodeWithText("Add to queue").performClick()
        assertEquals(listOf("play", "select", "queue"), events)
    }

    @Test
    fun selectionItemAndHeaderShowTheirInput() {
        rule.setContent {
            Column {
                SetupPageHeader("Music folders", Icons.Default.Folder, Modifier)
                // A track built from a URI alone shows "Unknown title", and clicking the row calls
                // the toggle callback.
                SelectionListItem(Track("u"), true, { events.add("toggle") }, Modifier)
            }
        }
        rule.onNodeWithText("Music folders").assertExists()
        rule.onNodeWithText("Unknown title").performClick()
        assertEquals(listOf("toggle"), events)
    }

    @Test
    fun metadataResultAndRiskDialog() {
        // The first artist's " & " joins it to the next name, the media track number appears as
        // "Track A1", and the tags are joined with ", ".
        val result = MetadataSearchResult(
            "Blue Hour", listOf(Artist("Nina Holt", " & "), Artist("Oscar Vale")), "Late Set",
            listOf(Media(listOf(MediaTrack("A1")))), listOf(Tag("jazz"), Tag("live"))
        )
        rule.setContent {
            Column {
                SearchResultItem(result, { events.add(it) }, Modifier)
                RisksOfMetadataEditingDialog({ events.add("dismiss") }, { events.add("confirm") }, Modifier)
            }
        }
        listOf("Nina Holt & Oscar Vale", "Late Set", "Track A1", "jazz, live").forEach { rule.onNodeWithText(it).assertExists() }
        // Clicking the title hands on the whole result object, not just its text.
        rule.onNodeWithText("Blue Hour").performClick()
        // Confirm and Cancel map to the confirm and dismiss callbacks in that order.
        rule.onNodeWithText("Confirm").performClick()
        rule.onNodeWithText("Cancel").performClick()
        assertEquals(listOf(result, "confirm", "dismiss"), events)
    }
}
