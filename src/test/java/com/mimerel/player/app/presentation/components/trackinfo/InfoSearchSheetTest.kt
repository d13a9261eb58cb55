/*
 * Renders the search sheet with one result and a `searching` flag the test can change. It checks
 * the query line built from the track's title and artist, the attribution text, and an
 * indeterminate progress bar that shows only while searching. It then checks that picking a result
 * asks first: Cancel hands on nothing and Confirm hands on the result.
 */
package com.mimerel.player.app.presentation.components.trackinfo

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.mimerel.player.app.data.remote.metadata.Artist
import com.mimerel.player.app.domain.metadata.MetadataSearchResult
import com.mimerel.player.app.domain.track.Track
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class InfoSearchSheetTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun showsTheQueryAndResultsAndAsksBeforeHandingOneOn() {
        val result = MetadataSearchResult("Blue Hour", listOf(Artist("Nina Holt")))
        val chosen = mutableListOf<MetadataSearchResult>()
        // A state-backed delegate, so setting it to `false` recomposes the sheet.
        var searching by mutableStateOf(true)
        rule.setContent { InfoSearchSheet(Track("u", "Song", "Ann"), listOf(result), searching, {}, { chosen.add(it) }, {}) }
        // The query shown is the title and artist joined by a space.
        rule.onNodeWithText("Song Ann").assertExists()
        rule.onNodeWithText("Search results provided by https://musicbrainz.org").assertExists()
        val progress = hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)
        rule.onNode(progress).assertExists()
        searching = false
        rule.onNode(progress).assertDoesNotExist()

        rule.onNodeWithText("Blue Hour").performClick()
        rule.onNodeWithText("Cancel").performClick()
        // After Cancel, nothing has been chosen.
        assertEquals(emptyList<MetadataSearchResult>(), chosen)
        rule.onNodeWithText("Blue Hour").performClick()
        rule.onNodeWithText("Confirm").performClick()
        assertEquals(listOf(result), chosen)
    }
}
