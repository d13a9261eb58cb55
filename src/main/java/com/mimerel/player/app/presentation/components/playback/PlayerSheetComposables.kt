/*
 * Supplies reusable composable lambdas for a player sheet: play, pause and skip-next icons tinted
 * with the theme's onSurface or onSurfaceVariant color, and two blocks that show a track's title
 * and artist. The icon values take no arguments, so callers can pass them straight into slot
 * parameters. The track-info values are extensions on AnimatedContentScope taking a Track, which
 * matches the shape of an AnimatedContent content lambda. Colors and typography come from
 * MaterialTheme at composition time, so they follow whatever theme wraps the caller.
 */
package com.mimerel.player.app.presentation.components.playback

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.mimerel.lotus.R
import com.mimerel.player.app.domain.track.Track

/**
 * Play and pause use 48dp so the two can replace each other without the layout shifting.
 */
val pauseIconOnSurface = @Composable {
    Icon(
        imageVector = Icons.Filled.Pause,
        contentDescription = null,
        modifier = Modifier.size(48.dp),
        tint = MaterialTheme.colorScheme.onSurface
    )
}

val playIconOnSurface = @Composable {
    Icon(
        imageVector = Icons.Filled.PlayArrow,
        contentDescription = null,
        modifier = Modifier.size(48.dp),
        tint = MaterialTheme.colorScheme.onSurface
    )
}

val skipNextIconOnSurface = @Composable {
    // Reads the layout direction from the composition local, so the icon updates when the
    // direction changes.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    Icon(
        imageVector = Icons.Filled.SkipNext,
        contentDescription = null,
        modifier = Modifier
            .size(36.dp)
            .graphicsLayer {
                // A scaleX of -1 flips the icon horizontally, so the arrow points toward "next" in
                // right-to-left layouts; the play and pause icons are left unmirrored.
                scaleX = if (isRtl) -1f else 1f
            },
        tint = MaterialTheme.colorScheme.onSurface
    )
}

/**
 * Same as the onSurface icons but with the muted onSurfaceVariant tint.
 */
val pauseIconOnSurfaceVariant = @Composable {
    Icon(
        imageVector = Icons.Filled.Pause,
        contentDescription = null,
        modifier = Modifier.size(48.dp),
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

val playIconOnSurfaceVariant = @Composable {
    Icon(
        imageVector = Icons.Filled.PlayArrow,
        contentDescription = null,
        modifier = Modifier.size(48.dp),
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

/**
 * Centered layout with headlineMedium title and titleMedium artist.
 */
val trackInfoHeadlineMedium: @Composable AnimatedContentScope.(Track) -> Unit = { track ->
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The context resolves the fallback strings used when title or artist is null.
        val context = LocalContext.current
        // basicMarquee scrolls a title horizontally when it is wider than the column.
        Text(
            text = track.title ?: context.getString(R.string.unknown_title),
            modifier = Modifier.basicMarquee(),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.headlineMedium
        )
        Text(
            text = track.artist ?: context.getString(R.string.unknown_artist),
            modifier = Modifier.basicMarquee(),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.titleMedium
        )
    }
}

/**
 * Uses the Column's default start alignment and the larger displaySmall and headlineSmall styles.
 */
val trackInfoDisplaySmall: @Composable AnimatedContentScope.(Track) -> Unit = { track ->
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        val context = LocalContext.current
        Text(
            text = track.title ?: context.getString(R.string.unknown_title),
            modifier = Modifier.basicMarquee(),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.displaySmall
        )
        // The artist falls back to the unknown-artist string when null, as in the headline
        // variant.
        Text(
            text = track.artist ?: context.getString(R.string.unknown_artist),
            modifier = Modifier.basicMarquee(),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.headlineSmall
        )
    }
}
