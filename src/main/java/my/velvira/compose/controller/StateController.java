/*
 * Contract for a controller exposing thumb offset, size and activity states, a mutable selection
 * flag, an indicator value, and drag event callbacks.
 */
package my.velvira.compose.controller;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

public interface StateController {
    State getThumbOffsetNormalized();

    State getThumbSizeNormalized();

    MutableState isSelected();

    State getThumbIsInAction();

    Integer indicatorValue();

    void onDragStarted(float f, float f2);

    void onDragStopped();

    void onDraggableState(float f, float f2);
}
