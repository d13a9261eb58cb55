/*
 * Draws the scrolling body as a LazyColumn that fills the available space, with its items built by
 * the content lambda on a LazyListScope.
 */
package com.mimerel.player.app.presentation.components.topbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class LazyColumnBodyContent(
    private val contentPadding: PaddingValues,
    private val listState: LazyListState,
    private val contentVerticalArrangement: Arrangement.Vertical,
    private val contentHorizontalAlignment: Alignment.Horizontal,
    private val content: LazyListScope.() -> Unit
) {

    @Composable
    operator fun invoke() {
        // contentPadding goes through Modifier.padding, which shrinks the list's viewport instead
        // of letting items scroll through the padded area. listState holds the list's scroll
        // position, so whoever shares it can read or move this list.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            state = listState,
            verticalArrangement = contentVerticalArrangement,
            horizontalAlignment = contentHorizontalAlignment,
            content = content
        )
    }
}
