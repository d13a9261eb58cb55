/*
 * Bundles the arguments of one LazyColumnWithCollapsibleTopBar call, including the list state,
 * reverseLayout and the LazyListScope content builder, and forwards them untouched.
 */
package com.mimerel.player.app.presentation.components.topbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

// Re-invokes LazyColumnWithCollapsibleTopBar with the captured arguments when its scope recomposes.
class LazyColumnWithCollapsibleTopBarCall(
    private val topBar: @Composable () -> Unit,
    private val minTopBarHeight: Dp,
    private val maxTopBarHeight: Dp,
    private val topBarPadding: Dp,
    private val isInLandscapeOrientation: Boolean,
    private val collapseFraction: (Float) -> Unit,
    private val listState: LazyListState,
    private val contentPadding: PaddingValues,
    private val contentHorizontalAlignment: Alignment.Horizontal,
    private val contentVerticalArrangement: Arrangement.Vertical,
    private val reverseLayout: Boolean,
    private val modifier: Modifier,
    private val content: LazyListScope.() -> Unit
) {

    @Composable
    operator fun invoke() {
        // Arguments are passed by position and must follow LazyColumnWithCollapsibleTopBar's
        // parameter order. The Booleans isInLandscapeOrientation and reverseLayout, like the three
        // Dp sizes, would still compile if swapped, quietly changing the behavior.
        LazyColumnWithCollapsibleTopBar(
            topBar,
            minTopBarHeight,
            maxTopBarHeight,
            topBarPadding,
            isInLandscapeOrientation,
            collapseFraction,
            listState,
            contentPadding,
            contentHorizontalAlignment,
            contentVerticalArrangement,
            reverseLayout,
            modifier,
            content
        )
    }
}
