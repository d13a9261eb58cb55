/*
 * Draws into a DrawScope in one of two ways chosen by classId: id 0 paints a filled circle inside
 * a fading gradient ring, and any other id draws a round-capped horizontal line across the middle.
 * The width field acts as an alpha source for id 0 and as the stroke width otherwise.
 */
package com.mimerel.player.app.presentation.components.playback

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

internal class LyricsSheetDrawer(
    private val lineColor: Color,
    private val width: Float,
    private val classId: Int
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        when (classId) {
            0 -> {
                // Radius is the full scope width, so the ring's stops from 0.5 to 0.8 lie between
                // half and four fifths of that width from the center.
                val radius = scope.size.width
                // Transparent center, then a ring fading out of the line color
                val stops = arrayOf(
                    0.0f to Color.Transparent,
                    0.5f to Color.Transparent,
                    0.5f to lineColor.copy(alpha = width / 2f - 0.25f),
                    0.6f to lineColor.copy(alpha = width / 3f - 0.25f),
                    0.8f to Color.Transparent
                )
                scope.drawCircle(
                    brush = Brush.radialGradient(*stops, radius = scope.size.width),
                    radius = radius
                )
                // Uses the default radius, half the shorter side, at alpha width + 0.25; width 0.5
                // gives alpha 0.75.
                scope.drawCircle(lineColor.copy(alpha = width + 0.25f))
            }
            else -> {
                val midY = scope.size.height / 2f
                val path = Path().apply {
                    moveTo(0.0f, midY)
                    lineTo(
                        scope.size.width,
                        scope.size.height / 2f
                    )
                }
                scope.drawPath(
                    path,
                    lineColor,
                    style = Stroke(width = width, cap = StrokeCap.Round)
                )
            }
        }
    }
}
