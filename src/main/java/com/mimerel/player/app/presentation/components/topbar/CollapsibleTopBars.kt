/*
 * Lays out a top bar above a scrolling body. The bar's height is held in pixels in an Animatable
 * that starts at the maximum. Each public composable builds a nested scroll connection over that
 * Animatable and the body's scroll state, so the body's scroll deltas pass through the connection.
 * Effects keyed on orientation and on the height run the snap objects and report the collapse
 * fraction to the caller. CollapsibleTopBarColumn then sizes the bar's box from the Animatable on
 * every recomposition and places the body under it.
 */
package com.mimerel.player.app.presentation.components.topbar

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import com.mimerel.player.app.presentation.PlayerScreenLambda22

// The collapsible top bars; this file's name differs from ColumnWithCollapsibleTopBar so that its
// composable singletons don't take the name of the footer object beside it.

/** A scrolling column under a top bar whose height moves between min and max as the column scrolls. */
@Composable
fun ColumnWithCollapsibleTopBar(
    topBar: @Composable () -> Unit,
    minTopBarHeight: Dp,
    maxTopBarHeight: Dp,
    topBarPadding: Dp,
    isInLandscapeOrientation: Boolean,
    collapseFraction: (Float) -> Unit,
    scrollState: ScrollState,
    contentPadding: PaddingValues,
    contentHorizontalAlignment: Alignment.Horizontal,
    contentVerticalArrangement: Arrangement.Vertical,
    modifier: Modifier,
    content: @Composable () -> Unit
) {
    // Heights are converted with the current density, so 64dp at density 2.0 becomes 128px; the
    // Animatable and the connection work only in pixels.
    val (min, max) = with(LocalDensity.current) { minTopBarHeight.toPx() to maxTopBarHeight.toPx() }
    // Remembered without keys, so it starts at max once; a later change of max leaves its value as
    // it is.
    val topBarHeight = remember { Animatable(max) }
    val coroutineScope = rememberCoroutineScope()
    // Rebuilt only when min or max change; otherwise it keeps the scroll state and scope it
    // captured the first time.
    val connection = remember(min, max) {
        ColumnTopBarScrollConnection(topBarHeight, scrollState, min, max, coroutineScope)
    }
    // Restarts whenever the orientation flag changes, and is given min, not max.
    LaunchedEffect(isInLandscapeOrientation) { ColumnTopBarLandscapeSnap(isInLandscapeOrientation, topBarHeight, min)() }
    // Keyed on the height itself, so each step of the bar's animation or drag restarts it and the
    // caller gets the fraction for the new height.
    LaunchedEffect(topBarHeight.value) { ColumnCollapseFractionUpdater(collapseFraction, topBarHeight, min, max)() }
    // nestedScroll sits on the outer column, so the connection receives the deltas of the
    // verticalScroll column inside it.
    CollapsibleTopBarColumn(topBar, topBarHeight, topBarPadding, modifier.nestedScroll(connection)) {
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(scrollState).padding(contentPadding),
            verticalArrangement = contentVerticalArrangement,
            horizontalAlignment = contentHorizontalAlignment
        ) { content() }
    }
}

/**
 * A lazy list under a top bar whose height moves between min and max; the bar grows back only
 * while the first item is at the top, and stays at max while the list has nothing to scroll.
 */
@Composable
fun LazyColumnWithCollapsibleTopBar(
    topBar: @Composable () -> Unit,
    minTopBarHeight: Dp,
    maxTopBarHeight: Dp,
    topBarPadding: Dp,
    isInLandscapeOrientation: Boolean,
    collapseFraction: (Float) -> Unit,
    listState: LazyListState,
    contentPadding: PaddingValues,
    contentHorizontalAlignment: Alignment.Horizontal,
    contentVerticalArrangement: Arrangement.Vertical,
    reverseLayout: Boolean,
    modifier: Modifier,
    content: LazyListScope.() -> Unit
) {
    val (min, max) = with(LocalDensity.current) { minTopBarHeight.toPx() to maxTopBarHeight.toPx() }
    val topBarHeight = remember { Animatable(max) }
    val coroutineScope = rememberCoroutineScope()
    val connection = remember(min, max) {
        LazyColumnTopBarScrollConnection(topBarHeight, listState, min, max, coroutineScope)
    }
    // False when the items fit and the list can move neither way; because it is a key below, a
    // change in it restarts the snap effect.
    val scrollable = listState.canScrollForward || listState.canScrollBackward
    LaunchedEffect(isInLandscapeOrientation, scrollable) {
        // Runs before the landscape snap, and only in portrait while nothing can scroll; there the
        // bar is sent to max.
        if (!scrollable && !isInLandscapeOrientation) LazyColumnTopBarSnapToMax(topBarHeight, max)()
        ColumnTopBarLandscapeSnap(isInLandscapeOrientation, topBarHeight, min)()
    }
    LaunchedEffect(topBarHeight.value) { LazyColumnCollapseFractionUpdater(collapseFraction, topBarHeight, min, max)() }
    CollapsibleTopBarColumn(topBar, topBarHeight, topBarPadding, modifier.nestedScroll(connection)) {
        // LazyColumnBodyContent returns a composable that is invoked at once; inside it the
        // caller's content runs with the list scope cast back to LazyListScope.
        LazyColumnBodyContent(contentPadding, listState, contentVerticalArrangement, contentHorizontalAlignment) {
            // The footer item is appended after the caller's items
            PlayerScreenLambda22(7) { content(it as LazyListScope) }(this)
        }()
    }
}

@Composable
private fun CollapsibleTopBarColumn(
    topBar: @Composable () -> Unit,
    topBarHeight: Animatable<Float, AnimationVector1D>,
    topBarPadding: Dp,
    modifier: Modifier,
    body: @Composable () -> Unit
) {
    Column(modifier.fillMaxSize()) {
        // Modifier order matters. Height comes first, then clipToBounds, so a bar taller than the
        // current height is cut off instead of drawn over the body. Padding then applies inside
        // that clipped height, so a 56dp height with 8dp padding leaves the bar 40dp.
        Box(
            Modifier.testTag("topBar").fillMaxWidth()
                .height(with(LocalDensity.current) { topBarHeight.value.toDp() })
                .clipToBounds().padding(topBarPadding)
        ) { topBar() }
        // The body sits directly under the box, so as the box shrinks the body moves up by the
        // same amount.
        body()
    }
}
