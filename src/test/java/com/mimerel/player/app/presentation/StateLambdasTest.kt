/*
 * Unit tests that build small lambda classes directly from `MutableState` holders and an integer
 * selector, invoke them, and check what each selector case returns or writes back into the
 * holders. The `state` helper wraps any value so one holder type serves booleans, strings and
 * nulls. The sleep-timer test works on the global `SleepTimer` state and advances Robolectric's
 * main looper to drive its countdown, so its steps must run in the order written. The last tests
 * check the grid choice and the fixed values that sort callbacks hand on.
 */
package com.mimerel.player.app.presentation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mimerel.player.SleepTimer
import com.mimerel.player.app.domain.sort.SortOrder
import com.mimerel.player.app.domain.sort.TrackSort
import com.mimerel.player.app.domain.sort.PlaylistSort
import com.mimerel.player.app.presentation.components.SortSelectionCallback
import com.mimerel.player.app.presentation.components.topbar.Tab
import com.mimerel.player.app.presentation.components.topbar.TopBarContent
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import sh.calvin.reorderable.ReorderableLazyCollectionLambda0
import sh.calvin.reorderable.ReorderableLazyCollectionLambda1
import sh.calvin.reorderable.TwoStateLambda

@Suppress("UNCHECKED_CAST")
@RunWith(RobolectricTestRunner::class)
class StateLambdasTest {
    /**
     * Every holder is typed `MutableState<Any?>`, the type the lambda constructors take, whatever
     * value it starts with.
     */
    private fun state(value: Any?) = mutableStateOf(value) as MutableState<Any?>

    @Test
    fun topBarContentPrefersSearchThenSelection() {
        // Selector 1 reads both holders and returns a `TopBarContent` value without writing to
        // either holder.
        fun content(search: Boolean, selection: Boolean) =
            TwoStateLambda(state(search), state(selection), 1).invoke()
        // Search wins over selection when both are set; with neither set the result is `Default`.
        assertEquals(TopBarContent.Search, content(search = true, selection = true))
        assertEquals(TopBarContent.Selection, content(search = false, selection = true))
        assertEquals(TopBarContent.Default, content(search = false, selection = false))
    }

    @Test
    fun closingSearchClearsTheFlagAndTheText() {
        val flag = state(true)
        val text = state("abc")
        // Selector 2 writes `false` into the first holder and an empty string into the second, so
        // the search closes and its text is cleared in one call.
        TwoStateLambda(flag, text, 2).invoke()
        assertEquals(false to "", flag.value to text.value)
    }

    @Test
    fun sleepTimerToggleStartsCountsDownAndStops() {
        // `SleepTimer` is shared process state, so the start value is set here rather than relying
        // on whatever an earlier test left behind.
        SleepTimer._minutesLeft.value = 2
        val running = state(false)
        ReorderableLazyCollectionLambda1(running, 6).invoke()
        assertTrue(SleepTimer._isRunning.value)
        // Just over a minute of looper time passes one tick, so 2 becomes 1; another 60 seconds
        // brings it to 0, and reaching 0 also clears the running flag.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS)
        assertEquals(1, SleepTimer._minutesLeft.value)
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertEquals(0, SleepTimer._minutesLeft.value)
        assertFalse(SleepTimer._isRunning.value)

        // With the holder reading `false` the call starts a countdown from 5; once it reads `true`
        // the same call stops it.
        SleepTimer._minutesLeft.value = 5
        ReorderableLazyCollectionLambda1(running, 6).invoke()
        running.value = true
        ReorderableLazyCollectionLambda1(running, 6).invoke()
        assertFalse(SleepTimer._isRunning.value)
        assertNull(SleepTimer.timer)
        // Six minutes of looper time leave the count at 5, which shows that stopping removes the
        // pending countdown rather than letting it run on.
        ShadowLooper.idleMainLooper(6, TimeUnit.MINUTES)
        assertEquals(5, SleepTimer._minutesLeft.value)
    }

    @Test
    fun oneArgumentConversions() {
        val s = state(null)
        // Builds the lambda for one selector around the shared holder, calls it with the value,
        // and returns whatever it stored.
        fun set(classId: Int, value: Any?): Any? = ReorderableLazyCollectionLambda0(s, classId)(value).let { s.value }
        // Selector 1 strips leading whitespace only, so "  ab " is stored as "ab ".
        assertEquals("ab ", set(1, "  ab "))
        assertEquals(Tab.Albums, set(2, Tab.Albums))
        // Selector 10 turns a float into an sp size: 14f becomes 14.sp.
        assertEquals(14.sp, set(10, 14f))
        // Selector 11 maps 1f to `Center` and 2f to `End`; both 0f and 3f give `Start`.
        assertEquals(listOf(TextAlign.Center, TextAlign.End, TextAlign.Start, TextAlign.Start), listOf(1f, 2f, 0f, 3f).map { set(11, it) })
        // Selector 15 stores the string unchanged, leading space included.
        assertEquals(" x", set(15, " x"))

        var cleaned: Any? = null
        // Selector 8 hands the callback a cleaned string: the leading spaces and the `\n` and `\r`
        // are dropped and the trailing space stays, so "  a\nb\r " becomes "ab ".
        PlayerScreenLambda22(8) { cleaned = it }("  a\nb\r ")
        assertEquals("ab ", cleaned)
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Test
    fun footerIsAppendedAfterTheCallersItems() {
        // The interval content is built outside composition so that its intervals can be inspected
        // directly.
        val content = LazyListIntervalContent {
            // Selector 7 runs the caller's block against the scope and then adds an item of its
            // own.
            PlayerScreenLambda22(7) { (it as LazyListScope).item(key = "first") {} }(this)
        }
        // The caller's keyed item comes first and the appended footer, which has no key, comes
        // second.
        assertEquals(2, content.intervals.size)
        assertEquals("first", content.intervals[0].value.key?.invoke(0))
        assertNull(content.intervals[1].value.key)
    }

    @Test
    fun gridIsOneColumnForTracksOrUnflipped() {
        // `Tracks` always gets one column; any other tab gets adaptive 150 dp cells only when the
        // flag is `true`.
        assertEquals(GridCells.Fixed(1), PlayerScreenLambda8(0, true)(Tab.Tracks))
        assertEquals(GridCells.Fixed(1), PlayerScreenLambda8(0, false)(Tab.Albums))
        assertEquals(GridCells.Adaptive(150.dp), PlayerScreenLambda8(0, true)(Tab.Albums))
    }

    @Test
    fun sortSelectionHandsItsFixedValue() {
        val sent = mutableListOf<Any?>()
        (0..16).forEach { SortSelectionCallback(it) { value: Any? -> sent.add(value) }.invoke() }
        assertEquals(
            listOf(SortOrder.Ascending, SortOrder.Descending, PlaylistSort.Title, PlaylistSort.TrackCount) +
                TrackSort.entries + listOf(true, false, false, true, false, false),
            sent
        )
    }
}
