package com.mimerel.player.app.presentation

import androidx.compose.runtime.MutableState

// Setter and getter of the main screen's delegated selection flag
fun `MainPlayerScreen$lambda$25`(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun `MainPlayerScreen$lambda$27`(state: MutableState<Boolean>): Boolean = state.value
