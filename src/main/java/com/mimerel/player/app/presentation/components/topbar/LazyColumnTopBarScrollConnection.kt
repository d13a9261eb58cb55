/*
 * Couples a LazyColumn's LazyListState to a collapsible top bar over nested scrolling. onPreScroll
 * moves the bar height before the list scrolls and reports the applied change as consumed.
 * onPostFling settles the bar at its minimum or maximum with a spring. Both methods write the
 * shared Animatable from coroutines started in coroutineScope.
 */
package com.mimerel.player.app.presentation.components.topbar

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LazyColumnTopBarScrollConnection(
    private val topBarHeight: Animatable<Float, AnimationVector1D>,
    private val listState: LazyListState,
    private val minTopBarHeight: Float,
    private val maxTopBarHeight: Float,
    private val coroutineScope: CoroutineScope
) : NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val previousTopBarHeight = topBarHeight.value
        // Negative y deltas take the first branch and shrink the bar. Positive deltas grow it only
        // when item 0 is first and its top offset is 0, that is, the list is at its very start. An
        // empty list gives a null offset and falls to else, which keeps the height and consumes
        // nothing.
        val newTopBarHeight = when {
            listState.firstVisibleItemIndex >= 0 && available.y < 0f -> {
                (topBarHeight.value + available.y).coerceIn(minTopBarHeight, maxTopBarHeight)
            }
            listState.firstVisibleItemIndex == 0 && listState.layoutInfo.visibleItemsInfo.firstOrNull()?.offset == 0 -> {
                (topBarHeight.value + available.y).coerceIn(minTopBarHeight, maxTopBarHeight)
            }
            else -> topBarHeight.value
        }

        // Launched because onPreScroll cannot suspend; the returned delta comes from the computed
        // height, not from the Animatable after the snap.
        coroutineScope.launch {
            topBarHeight.snapTo(newTopBarHeight)
        }
        // A clamp at min or max shrinks the returned y, leaving the rest of the delta to the list.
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
        // Returns zero consumed at once while the spring runs in the launched coroutine.
        return Velocity.Zero
    }
}
