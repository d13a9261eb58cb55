/*
 * Checks that updateReorderableKeys adds a key when enabled and drops it when disabled, on a state
 * built inside real composition.
 */
package sh.calvin.reorderable

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.test.junit4.createComposeRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UpdateReorderableKeysTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun addsAnEnabledKeyAndRemovesADisabledOne() {
        lateinit var state: ReorderableLazyListState
        // The move callback does nothing since no item is dragged; the state is captured for use
        // outside composition.
        rule.setContent { state = rememberReorderableLazyListState(rememberLazyListState()) { _, _ -> } }
        rule.runOnIdle {
            updateReorderableKeys("a", true, state)
            updateReorderableKeys("b", true, state)
            updateReorderableKeys("a", false, state)
            // Disabling a key that was never added changes nothing and does not throw.
            updateReorderableKeys("missing", false, state)
            assertEquals(setOf<Any?>("b"), state.reorderableKeys.toSet())
        }
    }
}
