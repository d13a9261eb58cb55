/*
 * Hands one untyped argument to a callback after converting it according to the classId fixed at
 * construction. A Track becomes a one-element list, a Coil painter state becomes a Compose
 * ImageBitmap, a Long or LazyListIntervalContent passes through, and any other id treats the
 * argument as a String.
 */
package com.mimerel.player.app.presentation

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.ui.graphics.asImageBitmap
import coil3.compose.AsyncImagePainter
import coil3.toBitmap
import com.mimerel.player.app.domain.track.Track
import com.mimerel.player.app.presentation.components.topbar.`ComposableSingletons$ColumnWithCollapsibleTopBarKt`

class PlayerScreenLambda22(private val classId: Int, private val callback: (Any?) -> Unit) : (Any?) -> Unit  {
  override fun invoke(p1: Any?) {
    when (classId) {
      0 -> {
         callback(listOf(p1 as Track))
      }
      1 -> {
         callback(listOf(p1 as Track))
      }
      2 -> {
         callback((p1 as AsyncImagePainter.State.Success).result.image.toBitmap().asImageBitmap())
      }
      3 -> {
         // An error result may carry no image; the ?. chain then gives the callback null instead
         // of throwing.
         callback((p1 as AsyncImagePainter.State.Error).result.image?.toBitmap()?.asImageBitmap())
      }
      4 -> {
         callback(p1 as Long)
      }
      5 -> {
         callback(listOf(p1 as Track))
      }
      6 -> {
         callback(listOf(p1 as Track))
      }
      7 -> {
         callback(p1 as LazyListIntervalContent)
         (p1 as LazyListIntervalContent).item(content = `ComposableSingletons$ColumnWithCollapsibleTopBarKt`.`lambda-1`)
      }
      else -> {
         // Leading whitespace is dropped and every CR and LF anywhere is removed, so " a\nb "
         // becomes "ab "; trailing spaces stay.
         callback((p1 as String).trimStart().filter { it != '\n' && it != '\r' })
      }
    }
  }
}
