/*
 * Holds five composable lambdas, each exposed as a JVM field so callers can reuse one shared
 * instance. Because they are top-level values, each is created once when the file's class loads.
 * Two take a LazyItemScope receiver for use as lazy list items: a full-width credit line built
 * from two string resources, and a bottom spacer. A third takes an AnimatedVisibilityScope
 * receiver and shows a progress bar. The last two both draw a lightbulb icon: one builds and
 * caches the vector itself, the other reads it from LightbulbIcons.lightbulb.
 */
@file:JvmName("ComposableSingletons\$InfoSearchSheetKt")
@file:OptIn(InternalComposeApi::class)

package com.mimerel.player.app.presentation.components.trackinfo

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil3.util.ProviderText
import com.mimerel.lotus.R

/**
 * Lazy item that passes two resource strings, a full-width modifier and the listed constants to
 * ProviderText.
 */
@JvmField
val lambda_1: ComposableLambda = composableLambdaInstance(
    2106345049,
    false
) { itemScope: LazyItemScope, composer: Composer, changed: Int ->
    if (changed and 17 != 16 || !composer.skipping) {
        // The context comes from the LocalContext composition local, so the string lookups follow
        // whatever context is provided at this point in the tree.
        val context: Context = composer.consume(LocalContext)
        ProviderText(
            context.getString(R.string.search_results_provided_by),
            context.getString(R.string.musicbrainz_uri),
            0L,
            null,
            3,
            Modifier.Companion.fillMaxWidth(),
            composer,
            196608
        )
    } else {
        // Skipping path: when the change flags masked with 17 equal 16 and the composer allows
        // skipping, the previous output is kept and nothing is emitted again.
        composer.skipToGroupEnd()
    }
}

/**
 * Adds 100dp of blank height after the last lazy item; no width is set, so the spacer only
 * contributes height.
 */
private val bottomSpace: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.Companion.height(100
                .dp))
}

@JvmField
val lambda_2: ComposableLambda = bottomSpace as ComposableLambda

/**
 * Having no progress argument, the indicator is indeterminate and keeps animating for as long as
 * the enclosing AnimatedVisibility shows it.
 */
private val progressBar: @Composable AnimatedVisibilityScope.() -> Unit = {
        LinearProgressIndicator(
            Modifier.Companion.fillMaxWidth()
        )
    }

@JvmField
val lambda_3: ComposableLambda = progressBar as ComposableLambda

private val lightbulbIcon: @Composable () -> Unit = {
    run {
        // The vector is built once and shared through the cache in LightbulbIcons
        var lightbulbVector: ImageVector? = LightbulbIcons._lightbulb
        // First use builds a 24dp image over a 24x24 viewport, so path coordinates map one unit
        // per dp; the icon is made of three closed subpaths filled solid black.
        if (lightbulbVector == null) {
            lightbulbVector = ImageVector.Builder(
                "Outlined.Lightbulb",
                24.0.dp, 24.0.dp, 24.0f, 24.0f, autoMirror = false
            ).addPath(
                PathBuilder()
                .moveTo(9.0f, 21.0f).curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f).horizontalLineToRelative(
                    4.0f).curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                .verticalLineToRelative(-1.0f).lineTo(9.0f, 20.0f).verticalLineToRelative(1.0f).close()
                .moveTo(12.0f, 2.0f).curveTo(8.14f, 2.0f, 5.0f, 5.14f, 5.0f, 9.0f).curveToRelative(0.0f, 2.38f, 1.19f,
                    4.47f, 3.0f, 5.74f).lineTo(8.0f, 17.0f).curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                .horizontalLineToRelative(6.0f).curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                .verticalLineToRelative(-2.26f).curveToRelative(1.81f, -1.27f, 3.0f, -3.36f, 3.0f, -5.74f)
                .curveToRelative(0.0f, -3.86f, -3.14f, -7.0f, -7.0f, -7.0f).close().moveTo(14.85f, 13.1f)
                .lineToRelative(-0.85f, 0.6f).lineTo(14.0f, 16.0f).horizontalLineToRelative(-4.0f).verticalLineToRelative(
                    -2.3f).lineToRelative(-0.85f, -0.6f).curveTo(7.8f, 12.16f, 7.0f, 10.63f, 7.0f, 9.0f).curveToRelative(
                    0.0f, -2.76f, 2.24f, -5.0f, 5.0f, -5.0f).reflectiveCurveToRelative(5.0f, 2.24f, 5.0f, 5.0f)
                .curveToRelative(0.0f, 1.63f, -0.8f, 3.16f, -2.15f, 4.1f).close()
                .nodes,
                fill = SolidColor(Color.Companion.Black)
            )
                .build()
            LightbulbIcons._lightbulb = lightbulbVector
        }
        // A null content description marks the icon as decorative for accessibility, and Icon by
        // default tints the black fill with the current content color.
        Icon(lightbulbVector, null)
    }
}

@JvmField
val lambda_4: ComposableLambda = lightbulbIcon as ComposableLambda

/**
 * Same visual as lambda_4, but the vector comes from LightbulbIcons.lightbulb rather than being
 * built here.
 */
private val lightbulbIconShared: @Composable () -> Unit = {
    Icon(LightbulbIcons.lightbulb, null)
}

@JvmField
val lambda_5: ComposableLambda = lightbulbIconShared as ComposableLambda
