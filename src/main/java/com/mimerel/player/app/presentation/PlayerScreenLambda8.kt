/*
 * Picks grid columns or flips a graphics layer, depending on classId, with isFlipped fixed at
 * construction.
 */
package com.mimerel.player.app.presentation

import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp
import com.mimerel.player.app.presentation.components.topbar.Tab

class PlayerScreenLambda8(private val classId: Int, private val isFlipped: Boolean) : (Any?) -> Any?  {
  override fun invoke(p1: Any?): Any? {
    when (classId) {
      0 -> {
         // The Tracks tab, or any unflipped state, gets one column; any other tab when flipped
         // gets columns at least 150 dp wide.
         return if ((p1 as Tab) == Tab.Tracks || !isFlipped) GridCells.Fixed(1) else GridCells.Adaptive(minSize = 150.dp)
      }
      1 -> {
        // A 180° Y rotation mirrors the layer; when not flipped, the scope is left untouched.
        if (isFlipped) (p1 as GraphicsLayerScope).rotationY = 180f
      }
      2 -> {
        if (isFlipped) (p1 as GraphicsLayerScope).rotationY = 180f
      }
      else -> {
        if (isFlipped) (p1 as GraphicsLayerScope).rotationY = 180f
      }
    }
    // The layer cases produce no value, so Unit is returned.
    return Unit
  }
}
