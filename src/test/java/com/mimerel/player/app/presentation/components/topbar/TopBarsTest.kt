/*
 * Tests the collapsible top bar wrapped around a scrolling `Column` and a `LazyColumn`. The bar
 * runs between 56 and 156 dp, the callback records its expansion fraction, and the test-owned
 * scroll states show how far the content itself scrolled. Heights are read from the node tagged
 * "topBar".
 */
package com.mimerel.player.app.presentation.components.topbar

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.height
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TopBarsTest {
    @get:Rule val rule = createComposeRule()
    /**
     * Starts at -1 so that a fraction the callback never sent cannot pass for 0 or 1.
     */
    private var fraction = -1f
    private val scrollState = ScrollState(0)
    private val listState = LazyListState()

    private fun column(landscape: Boolean = false) = rule.setContent {
        ColumnWithCollapsibleTopBarCall(
            { Text("bar") }, 56.dp, 156.dp, 0.dp, landscape, { fraction = it }, scrollState,
            PaddingValues(0.dp), Alignment.Start, Arrangement.Top, Modifier
        ) { repeat(60) { Text("row $it") } }()
    }

    private fun lazyColumn() = rule.setContent {
        LazyColumnWithCollapsibleTopBarCall(
            { Text("bar") }, 56.dp, 156.dp, 0.dp, false, { fraction = it }, listState,
            PaddingValues(0.dp), Alignment.Start, Arrangement.Top, false, Modifier
        ) { items(60) { Text("row $it") } }()
    }

    private fun barHeight(): Dp = rule.onNodeWithTag("topBar").getUnclippedBoundsInRoot().height

    @Test
    fun upwardScrollShrinksTheBarAndTheColumnScrollsTheRest() {
        column()
        // The bar starts at its full height.
        assertEquals(156.dp, barHeight())
        rule.onRoot().performTouchInput { swipeUp() }
        rule.waitForIdle()
        assertEquals(56.dp, barHeight())
        // At the minimum height the fraction is 0, and the rest of the swipe scrolls the column.
        assertEquals(0f, fraction)
        assertTrue(scrollState.value > 0)
    }

    @Test
    fun flingSettlesAtMinOrMax() {
        column()
        // A 30 dp drag of the 100 dp range settles back at full height with fraction 1; a 70 dp
        // drag settles at the minimum.
        rule.onRoot().performTouchInput { swipeUp(startY = centerY, endY = centerY - 30.dp.toPx()) }
        rule.waitForIdle()
        assertEquals(156.dp, barHeight())
        assertEquals(1f, fraction)
        rule.onRoot().performTouchInput { swipeUp(startY = centerY, endY = centerY - 70.dp.toPx()) }
        rule.waitForIdle()
        assertEquals(56.dp, barHeight())
    }

    @Test
    fun landscapeSnapsToMin() {
        // In landscape the bar goes to its minimum height without any scrolling.
        column(landscape = true)
        rule.waitForIdle()
        assertEquals(56.dp, barHeight())
    }

    @Test
    fun lazyBarGrowsBackOnlyWithTheFirstItemAtTheTop() {
        lazyColumn()
        rule.onRoot().performTouchInput { swipeUp() }
        rule.waitForIdle()
        assertEquals(56.dp, barHeight())
        assertTrue(listState.firstVisibleItemIndex > 0)
        // With the list scrolled past its first item, a downward drag scrolls the list but leaves
        // the bar at its minimum.
        rule.onRoot().performTouchInput { swipeDown(startY = centerY, endY = centerY + 40.dp.toPx()) }
        rule.waitForIdle()
        assertEquals(56.dp, barHeight())
        // Only once the first item is back at the top does a downward drag grow the bar to its
        // full height.
        rule.runOnIdle { runBlocking { listState.scrollToItem(0) } }
        rule.onRoot().performTouchInput { swipeDown(startY = centerY, endY = bottom) }
        rule.waitForIdle()
        assertEquals(156.dp, barHeight())
    }
}
