/*
 * Robolectric Compose tests for the lyrics sheet and the player sheet, run at a fixed phone-sized
 * screen. A `MutableStateFlow` position decides which synced lyric line is current; the seek
 * callback both records the target and moves that position, so a clicked line becomes current as a
 * real seek would. A single `playback` state holder is shared by the `PlayerSheet` and the
 * `AudioPlayer` built on it, so control clicks and queue drags can be checked by reading `state`.
 * Progress lambdas are also called directly with a position state and a selector.
 */
package com.mimerel.player.app.presentation.components.playback

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.text.TextStyle
import androidx.test.core.app.ApplicationProvider
import coil3.util.LyricsSheet
import com.mimerel.player.AudioPlayer
import com.mimerel.player.app.domain.lyrics.Lyrics
import com.mimerel.player.app.domain.playback.PlaybackMode
import com.mimerel.player.app.domain.track.Track
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PlaybackTest {
    @get:Rule val rule = createComposeRule()
    private val position = MutableStateFlow(0L)
    private val seeks = mutableListOf<Long>()
    /**
     * Each track points at a cover path that does not exist, so the sheet has to render without
     * artwork.
     */
    private val tracks = (1..3).map { Track("content://media/external/audio/media/$it", "Track $it", coverArt = "/no/such/cover.png") }
    private val playback = mutableStateOf<Any?>(PlaybackState(tracks, tracks[0]))
    /**
     * Reads the current state back through the same holder the player writes to.
     */
    private val state get() = playback.value as PlaybackState

    private fun lyricsSheet(lyrics: Lyrics?) = rule.setContent {
        CompositionLocalProvider(LocalLyrics provides lyrics) {
            // Colours are passed as the packed value of `Color` converted to `Long`.
            LyricsSheet(position, TextStyle.Default, Color.Black.value.toLong(), Color.Red.value.toLong(), {},
                { seeks.add(it); position.value = it }, Modifier, currentComposer, 0)
        }
    }

    /**
     * Waits for idle after moving the position so that recomposition has picked up the new line
     * before any assertion.
     */
    private fun moveTo(ms: Long) {
        position.value = ms
        rule.waitForIdle()
    }

    @Test
    fun syncedLyricsFollowThePositionAndSeek() {
        lyricsSheet(Lyrics("u", plain = listOf("plain words"), synced = listOf(2000 to "first", 4000 to "second", 6000 to "", 15000 to "third")))
        // the wait before the first line and the blank line are gaps
        rule.onAllNodesWithTag("bubbles").assertCountEquals(2)
        // 2500 ms lies between the 2000 ms and 4000 ms timestamps, so "first" is current; at 4500
        // ms "second" takes over.
        moveTo(2500)
        rule.onNodeWithText("first").assertIsSelected()
        rule.onNodeWithText("second").assertIsNotSelected()
        moveTo(4500)
        rule.onNodeWithText("first").assertIsNotSelected()
        rule.onNodeWithText("second").assertIsSelected()
        // Clicking "third" seeks to its 15000 ms timestamp, and since the seek moves the position
        // it becomes the selected line.
        rule.onNodeWithText("third").performClick().assertIsSelected()
        assertEquals(listOf(15000L), seeks)
        // The sheet's only toggleable switches to the plain lyrics.
        rule.onNode(isToggleable()).performClick()
        rule.onNodeWithText("plain words").assertExists()
    }

    @Test
    fun noLyricsShowAMessage() {
        lyricsSheet(null)
        rule.onNodeWithText("No lyrics for this track").assertExists()
    }

    @Test
    fun progressRules() {
        val at = mutableStateOf<Any?>(-5L)
        // Selectors 0 and 1 give booleans: with the position at -5, inside -10..10, selector 0 is
        // `false` and selector 1 is `true`.
        assertEquals(false, LyricsProgressProvider(-10, 10, at, 0)())
        assertEquals(true, LyricsProgressProvider(-10, 10, at, 1)())
        at.value = 2000L
        // Selector 2 gives the elapsed share of the span: (2000 - 1000) / (3000 - 1000) = 0.5.
        assertEquals(0.5f, LyricsProgressProvider(1000, 3000, at, 2)())
        at.value = 4000L
        // A position past the end gives 1 with selector 3, and a position before the start gives 0
        // with selector 2.
        assertEquals(1f, LyricsProgressProvider(1000, 3000, at, 3)())
        at.value = 0L
        assertEquals(0f, LyricsProgressProvider(1000, 3000, at, 2)())
        val fill = mutableStateOf(0.5f)
        // With a fill of 0.5 the three selectors give 1, the part past 0.33 scaled over 0.33
        // (about 0.515), and 0.
        assertEquals(listOf(1f, (0.5f - 0.33f) / 0.33f, 0f), (0..2).map { LyricsProgressFraction(fill, it)() })
    }

    private fun expandedSheet() {
        // Clicking the title expands the sheet so that its controls and queue are shown.
        rule.setContent { PlayerSheet(playback, AudioPlayer(ApplicationProvider.getApplicationContext(), playback), { null }, TextStyle.Default) }
        // the cover can't be loaded; the sheet shows all the same
        rule.onNodeWithText("Track 1").performClick()
    }

    private fun dragFirstQueueEntryDown() {
        // The handle is looked up in the unmerged tree, where child nodes keep their own
        // descriptions; it is dragged 150 px down over 600 ms.
        rule.onAllNodesWithContentDescription("Drag to reorder", useUnmergedTree = true).onFirst().performTouchInput {
            swipe(center, center + Offset(0f, 150f), 600)
        }
        rule.waitForIdle()
    }

    @Test
    fun controlsChangeThePlaybackState() {
        expandedSheet()
        // Play switches to Pause once playback starts.
        rule.onNodeWithContentDescription("Play").performClick()
        rule.onNodeWithContentDescription("Pause").assertExists()
        rule.onNodeWithContentDescription("Skip to next").performClick()
        assertEquals(tracks[1], state.currentTrack)
        // After the skip, the second track's title shows in two places on the sheet.
        rule.onAllNodesWithText("Track 2").assertCountEquals(2)
        rule.onNodeWithContentDescription("Repeat").performClick()
        // One click on Repeat moves the starting mode to `RepeatOne`.
        assertEquals(PlaybackMode.RepeatOne, state.playbackMode)
    }

    @Test
    fun dragReordersTheQueueUnlessShuffling() {
        expandedSheet()
        dragFirstQueueEntryDown()
        // The drag moves the first track to the end of the queue.
        assertEquals(listOf(tracks[1], tracks[2], tracks[0]), state.playlist)
        // In shuffle mode the same drag must leave the queue order as it was.
        playback.value = state.copy(playbackMode = PlaybackMode.Shuffle)
        rule.waitForIdle()
        dragFirstQueueEntryDown()
        assertEquals(listOf(tracks[1], tracks[2], tracks[0]), state.playlist)
    }
}
