/*
 * Implements a no-argument callback bound to a shared MutableState, with classId choosing the
 * action. Branches 0 to 3 read the state and return the stored Offset or one property of a
 * PlaybackState, while the other branches write a fixed Boolean or drive the SleepTimer and return
 * Unit. Reading branches cast state.value, so the state must already hold the matching type when
 * they run.
 */
package sh.calvin.reorderable

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import com.mimerel.player.SleepTimer
import com.mimerel.player.app.presentation.components.playback.PlaybackState
import kotlinx.coroutines.flow.update

/** Shared no-argument callback; [classId] selects how [state] is read or written. */
class ReorderableLazyCollectionLambda1(
    val state: MutableState<Any?>,
    val classId: Int
) : () -> Any? {

    /**
     * Any classId above 20 takes the else branch and sets the state to false.
     */
    override fun invoke(): Any? {
        val mutableState = this.state
        return when (classId) {
            // The cast throws if the state still holds null or another type, such as before any
            // Offset was stored.
            0 -> mutableState.value as Offset
            // Branches 1 to 3 read the PlaybackState at call time, so each call sees whatever
            // state.value holds at that moment.
            1 -> (mutableState.value as PlaybackState).playbackMode
            2 -> (mutableState.value as PlaybackState).playlist
            3 -> (mutableState.value as PlaybackState).currentTrack
            4 -> {
                // Branches 4, 5 and 7 to 20 overwrite the state with a fixed Boolean regardless of
                // its prior value, so repeated calls leave the same result.
                mutableState.value = false
                Unit
            }
            5 -> {
                mutableState.value = true
                Unit
            }
            6 -> {
                // Toggles the sleep timer: stop when running, otherwise restart it
                if (mutableState.value as Boolean) {
                    // The else path also calls stop before starting, so the new timer replaces
                    // whatever SleepTimer.timer held.
                    SleepTimer.stop()
                } else {
                    SleepTimer.stop()
                    val mutableStateFlow = SleepTimer._minutesLeft
                    // minutes to milliseconds, ticking once per minute
                    val countDownTimerStart = SleepTimer.SleepTimerStart((mutableStateFlow.value as Number).toInt() * 60000L, 60000L).start()
                    SleepTimer.timer = countDownTimerStart
                    // Marks the timer as running through a StateFlow update; this branch reads
                    // state but never writes to it.
                    SleepTimer._isRunning.update { true }
                }
                Unit
            }
            7 -> {
                mutableState.value = false
                Unit
            }
            8 -> {
                mutableState.value = false
                Unit
            }
            9 -> {
                mutableState.value = true
                Unit
            }
            10 -> {
                mutableState.value = true
                Unit
            }
            11 -> {
                mutableState.value = true
                Unit
            }
            12 -> {
                mutableState.value = true
                Unit
            }
            13 -> {
                mutableState.value = true
                Unit
            }
            14 -> {
                mutableState.value = true
                Unit
            }
            15 -> {
                mutableState.value = false
                Unit
            }
            16 -> {
                mutableState.value = false
                Unit
            }
            17 -> {
                mutableState.value = true
                Unit
            }
            18 -> {
                mutableState.value = true
                Unit
            }
            19 -> {
                mutableState.value = false
                Unit
            }
            20 -> {
                mutableState.value = false
                Unit
            }
            else -> {
                mutableState.value = false
                Unit
            }
        }
    }
}
