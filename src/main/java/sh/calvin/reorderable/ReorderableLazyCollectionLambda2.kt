/*
 * Calls ReorderableCollectionItem again with the arguments captured at construction, in the
 * two-argument form that Compose uses to restart a composable group. The first argument is cast to
 * ComposerImpl and the second is ignored.
 */
package sh.calvin.reorderable

import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier

/** Recomposes ReorderableCollectionItem with the captured arguments. */
internal class ReorderableLazyCollectionLambda2(
    val state: ReorderableLazyListState,
    val key: Any?,
    val modifier: Modifier,
    val enabled: Boolean,
    val flag: Boolean,
    val content: ComposableLambdaImpl,
    val changed: Int
) : (Any?, Any?) -> Any {

    override fun invoke(obj: Any?, obj2: Any?): Any {
        // Or-ing 1 sets the lowest changed bit, which Compose treats as a forced recomposition, so
        // the item is redrawn rather than skipped.
        ReorderableCollectionItem(this.state, this.key, this.modifier, this.enabled, this.flag, this.content, obj as ComposerImpl, updateChangedFlags(this.changed or 1))
        return Unit
    }
}
