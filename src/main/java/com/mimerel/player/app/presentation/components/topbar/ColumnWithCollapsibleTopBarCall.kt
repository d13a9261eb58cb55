/*
 * Bundles a top bar, its Dp heights and padding, the orientation flag, the collapse callback, the
 * scroll state and the column layout options, and hands them unchanged to
 * ColumnWithCollapsibleTopBar.
 */
package com.mimerel.player.app.presentation.components.topbar

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

// Re-invokes ColumnWithCollapsibleTopBar with the captured arguments when its scope recomposes.
class ColumnWithCollapsibleTopBarCall(
    private val topBar: @Composable () -> Unit,
    private val minTopBarHeight: Dp,
    private val maxTopBarHeight: Dp,
    private val topBarPadding: Dp,
    private val isInLandscapeOrientation: Boolean,
    private val collapseFraction: (Float) -> Unit,
    private val scrollState: ScrollState,
    private val contentPadding: PaddingValues,
    private val contentHorizontalAlignment: Alignment.Horizontal,
    private val contentVerticalArrangement: Arrangement.Vertical,
    private val modifier: Modifier,
    private val content: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Arguments are passed by position, so their order must follow
        // ColumnWithCollapsibleTopBar's parameters. The three adjacent Dp values (minTopBarHeight,
        // maxTopBarHeight, topBarPadding) would still compile if swapped, silently changing the
        // layout.
        ColumnWithCollapsibleTopBar(
            topBar,
            minTopBarHeight,
            maxTopBarHeight,
            topBarPadding,
            isInLandscapeOrientation,
            collapseFraction,
            scrollState,
            contentPadding,
            contentHorizontalAlignment,
            contentVerticalArrangement,
            modifier,
            content
        )
    }
}
