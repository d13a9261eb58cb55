/*
 * Adds key to the state's reorderableKeys or removes it, according to enabled, keeping that
 * collection in step with each item's enabled flag.
 */
package sh.calvin.reorderable

internal fun updateReorderableKeys(key: Any?, enabled: Boolean, state: ReorderableLazyListState) {
    val reorderableKeys = state.reorderableKeys
    if (enabled) {
        reorderableKeys.add(key)
    } else {
        reorderableKeys.remove(key)
    }
}
