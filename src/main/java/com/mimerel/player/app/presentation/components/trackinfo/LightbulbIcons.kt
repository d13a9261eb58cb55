package com.mimerel.player.app.presentation.components.trackinfo

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lightbulb
import androidx.compose.ui.graphics.vector.ImageVector

/** The lightbulb icons of the info search sheet's tips. */
object LightbulbIcons {
    // Built by the sheet's first lightbulb lambda on its first composition
    var _lightbulb: ImageVector? = null

    val lightbulb: ImageVector get() = Icons.Outlined.Lightbulb
}
