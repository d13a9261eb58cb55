/*
 * Implements a one-argument callback that writes a value derived from its argument into a shared
 * MutableState, with the classId given at construction choosing the conversion. Each branch casts
 * the argument to the type it expects, stores the result in state.value and returns Unit, so an
 * argument of the wrong type throws at the cast. Because state is Compose state, each write can
 * trigger recomposition of whatever reads it.
 */
package sh.calvin.reorderable

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import com.mimerel.player.app.presentation.components.topbar.Tab

/** Shared one-argument callback; [classId] selects what gets written into [state]. */
class ReorderableLazyCollectionLambda0(
    val state: MutableState<Any?>,
    val classId: Int
) : (Any?) -> Any {

    /**
     * There is no range check on classId: any value above 20 falls to the else branch, which
     * treats the argument as a String.
     */
    override fun invoke(obj: Any?): Any {
        val mutableState = this.state
        return when (classId) {
            0 -> {
                val coordinates = obj as LayoutCoordinates
                // Converts the layout's own origin to root coordinates, so a node placed 40px down
                // inside a parent at y=100 stores an Offset with y=140.
                mutableState.value = coordinates.localToRoot(Offset.Zero)
                Unit
            }
            1 -> {
                // Branches 1, 5, 8, 9 and 14 share this logic: trimStart drops only leading
                // whitespace, so "  ab " is stored as "ab " with its trailing space kept.
                val string = obj as String
                mutableState.value = string.trimStart()
                Unit
            }
            2 -> {
                val tab = obj as Tab
                mutableState.value = tab
                Unit
            }
            3 -> {
                // Stores the argument as given, including null, with no cast.
                mutableState.value = obj
                Unit
            }
            4 -> {
                // A null or non-Boolean argument throws here instead of being stored.
                mutableState.value = obj as Boolean
                Unit
            }
            5 -> {
                val string2 = obj as String
                mutableState.value = string2.trimStart()
                Unit
            }
            6 -> {
                // Branches 6 and 7 ignore the argument entirely and only set the flag.
                mutableState.value = true
                Unit
            }
            7 -> {
                mutableState.value = true
                Unit
            }
            8 -> {
                val string3 = obj as String
                mutableState.value = string3.trimStart()
                Unit
            }
            9 -> {
                val string4 = obj as String
                mutableState.value = string4.trimStart()
                Unit
            }
            10 -> {
                // Wraps the Float as an sp-based TextUnit, so 14f becomes 14.sp; branches 12 and
                // 13 do the same.
                mutableState.value = TextUnit(obj as Float, TextUnitType.Sp)
                Unit
            }
            11 -> {
                // 1 -> centered, 2 -> end-aligned, anything else -> start-aligned
                mutableState.value = when (obj as Float) {
                    // Float matching is exact, so 1.5f or 0.999f fall through to Start.
                    1.0f -> TextAlign.Center
                    2.0f -> TextAlign.End
                    else -> TextAlign.Start
                }
                Unit
            }
            12 -> {
                mutableState.value = TextUnit(obj as Float, TextUnitType.Sp)
                Unit
            }
            13 -> {
                mutableState.value = TextUnit(obj as Float, TextUnitType.Sp)
                Unit
            }
            14 -> {
                val string5 = obj as String
                mutableState.value = string5.trimStart()
                Unit
            }
            15 -> {
                // Branches 15 through 20 and the else branch store the String without trimming.
                mutableState.value = obj as String
                Unit
            }
            16 -> {
                mutableState.value = obj as String
                Unit
            }
            17 -> {
                mutableState.value = obj as String
                Unit
            }
            18 -> {
                mutableState.value = obj as String
                Unit
            }
            19 -> {
                mutableState.value = obj as String
                Unit
            }
            20 -> {
                mutableState.value = obj as String
                Unit
            }
            else -> {
                mutableState.value = obj as String
                Unit
            }
        }
    }
}
