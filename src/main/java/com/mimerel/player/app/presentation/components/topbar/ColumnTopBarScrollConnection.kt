/*
 * Links a scrolling column to a collapsible top bar through nested scrolling. Before the column
 * scrolls, onPreScroll moves the bar height by the drag and reports that change as consumed, so
 * the column gets only the rest. After a fling, onPostFling springs the bar to fully collapsed or
 * fully expanded. Both methods write the shared Animatable from coroutines started in
 * coroutineScope.
 */
package com.mimerel.player.app.presentation.components.topbar

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.ScrollState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ColumnTopBarScrollConnection(
    private val topBarHeight: Animatable<Float, AnimationVector1D>,
    private val contentScrollState: ScrollState,
    private val minTopBarHeight: Float,
    private val maxTopBarHeight: Float,
    private val coroutineScope: CoroutineScope
) : NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val previousTopBarHeight = topBarHeight.value
        // While the column's scroll offset is at least the drag delta, the bar cannot grow; an
        // upward drag shrinks it first.
        val newTopBarHeight = (
                topBarHeight.value + available.y - minOf(contentScrollState.value.toFloat(), available.y.coerceAtLeast(0f))
                )
            .coerceIn(minTopBarHeight, maxTopBarHeight)

        // With a scroll offset of 30 and a downward delta of 50, the bar grows by 50 - 30 = 20; a
        // delta of -40 shrinks it by 40, then the result is clamped. The snap is launched rather
        // than awaited because onPreScroll cannot suspend.
        coroutineScope.launch {
            topBarHeight.snapTo(newTopBarHeight)
        }
        // Reports only the y change actually applied, so once the clamp stops the bar, the whole
        // remaining delta goes to the column.
        return Offset(
            x = 0f,
            y = newTopBarHeight - previousTopBarHeight
        )
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        coroutineScope.launch {
            topBarHeight.animateTo(
                targetValue = if (topBarHeight.value < (maxTopBarHeight - minTopBarHeight)) {
                    minTopBarHeight
                } else {
                    maxTopBarHeight
                },
                animationSpec = spring(
                    stiffness = 200f
                )
            )
        }
        // Returns zero at once, without waiting for the launched spring to finish.
        return Velocity.Zero
    }
}
