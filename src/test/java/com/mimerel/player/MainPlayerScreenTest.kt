package com.mimerel.player

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import com.mimerel.player.stubs.MediaStoreStub
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Started as the start command starts it
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MainPlayerScreenTest {
    init {
        Robolectric.setupContentProvider(MediaStoreStub::class.java, "media")
    }

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    private fun above(upper: String, lower: String) = assertTrue(
        rule.onNodeWithText(upper).getUnclippedBoundsInRoot().top < rule.onNodeWithText(lower).getUnclippedBoundsInRoot().top
    )

    @Test
    fun listsSortsAndSearchesTheTracks() {
        rule.onNodeWithText("Memo 1").assertDoesNotExist()
        above("After Hours", "Blue Hour")
        click("Year")
        above("Blue Hour", "After Hours")
        rule.onNodeWithContentDescription("Search").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("nina")
        rule.onNodeWithText("After Hours").assertDoesNotExist()
        rule.onNodeWithText("Blue Hour").assertExists()
        rule.onNodeWithContentDescription("Close search").performClick()
        rule.onNodeWithText("After Hours").assertExists()
        rule.onNodeWithText("Lotus").assertExists()
    }

    @Test
    fun playShowsThePlayerWithTheTrack() {
        click("After Hours")
        rule.onAllNodesWithText("After Hours").assertCountEquals(2)
        rule.onNodeWithContentDescription("Pause").assertExists()
    }

    @Test
    fun aSelectionIsAddedToAPlaylist() {
        rule.onNodeWithText("Blue Hour").performTouchInput { longClick() }
        click("Brass Garden")
        rule.onNodeWithText("2 selected").assertExists()
        rule.onNodeWithContentDescription("Add to playlist").performClick()
        click("New playlist")
        // Realm writes on a thread of its own
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Added to playlist").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Close selection").performClick()
        rule.onNodeWithContentDescription("Settings").performClick()
        click("Playlists")
        rule.onNodeWithText("Playlist 1").assertExists()
    }
}
