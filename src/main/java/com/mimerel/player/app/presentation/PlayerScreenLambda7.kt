/*
 * Writes one Float taken from its argument into a shared MutableFloatState, so Compose code
 * reading that state sees the new value. The classId chooses the source: a raw Float, a layout's
 * measured height from LayoutCoordinates, or an Animatable's current value. Ids with no case of
 * their own, and most listed ids, take the raw Float path.
 */
package com.mimerel.player.app.presentation

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.layout.LayoutCoordinates

class PlayerScreenLambda7(private val state: MutableFloatState, private val classId: Int) : (Any?) -> Unit  {
  override fun invoke(p1: Any?) {
    when (classId) {
      0 -> {
        state.floatValue = p1 as Float
      }
      1 -> {
        // The height is in whole pixels, so a node measured 120 px tall stores 120.0f.
        state.floatValue = (p1 as LayoutCoordinates).size.height.toFloat()
      }
      2 -> {
        state.floatValue = (p1 as LayoutCoordinates).size.height.toFloat()
      }
      3 -> {
        state.floatValue = p1 as Float
      }
      4 -> {
        state.floatValue = p1 as Float
      }
      5 -> {
        state.floatValue = (p1 as LayoutCoordinates).size.height.toFloat()
      }
      6 -> {
        // The Animatable's type parameters are unknown here, so its value is read as Number; Float
        // or Int values both convert, while other types throw ClassCastException.
        state.floatValue = ((p1 as Animatable<*, *>).value as Number).toFloat()
      }
      7 -> {
        state.floatValue = p1 as Float
      }
      8 -> {
        state.floatValue = p1 as Float
      }
      9 -> {
        state.floatValue = p1 as Float
      }
      10 -> {
        state.floatValue = p1 as Float
      }
      11 -> {
        state.floatValue = p1 as Float
      }
      12 -> {
        state.floatValue = p1 as Float
      }
      13 -> {
        state.floatValue = p1 as Float
      }
      14 -> {
        state.floatValue = p1 as Float
      }
      15 -> {
        state.floatValue = p1 as Float
      }
      16 -> {
        state.floatValue = p1 as Float
      }
      17 -> {
        state.floatValue = p1 as Float
      }
      18 -> {
        state.floatValue = p1 as Float
      }
      19 -> {
        state.floatValue = p1 as Float
      }
      else -> {
        state.floatValue = p1 as Float
      }
    }
  }
}
