/*
 * Wraps the reorderable library's item in a composable lambda that keeps the state's reorderable
 * keys in step with each item's enabled flag. It calls that lambda through an explicit composer
 * inside a restart group, so the item can be recomposed on its own.
 */
package sh.calvin.reorderable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier

private val reorderableItemContent: @Composable (ReorderableLazyListState, Any?, Modifier, Boolean, Boolean, ComposableLambdaImpl) -> Unit =
    { state, key, modifier, enabled, dragging, content ->
        // The state moves only items whose keys it holds
        DisposableEffect(state, key, enabled) {
            // Re-runs whenever state, key or enabled change; the old effect's dispose runs first
            // and passes false for the key, as a disabled item does.
            updateReorderableKeys(key, enabled, state)
            onDispose { updateReorderableKeys(key, false, state) }
        }
        ReorderableCollectionItem(state, key!!, modifier, enabled, dragging) { isDragging ->
            content.invoke(this, isDragging, currentComposer, 0)
        }
    }

/** The reorderable library's item for [key], called with an explicit composer; [flag] says whether it is being dragged. */
@Suppress("UNCHECKED_CAST")
internal fun ReorderableCollectionItem(
    state: ReorderableLazyListState, key: Any?, modifier: Modifier, enabled: Boolean, flag: Boolean,
    content: ComposableLambdaImpl, composer: ComposerImpl, changed: Int
) {
    // The lambda is called with composer c and 0 for its changed flags.
    val c = composer.startRestartGroup(0x2e01)
    (reorderableItemContent as ComposableLambda)(state, key, modifier, enabled, flag, content, c, 0)
    // When the group can restart, the same arguments are stored in a new lambda, which the runtime
    // calls to recompose this item.
    c.endRestartGroup()?.updateScope(ReorderableLazyCollectionLambda2(state, key, modifier, enabled, flag, content, changed) as (Composer, Int) -> Unit)
}
