package com.mimerel.player.app.presentation.components.topbar

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object `ComposableSingletons$ColumnWithCollapsibleTopBarKt` {
    // Footer item of every lazy list under a collapsible top bar: room below the last item
    val `lambda-1`: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(96.dp)) }
}
