package com.mimerel.player

import android.os.CountDownTimer
import kotlinx.coroutines.flow.MutableStateFlow

/** Counts the minutes chosen on the Playback page down to zero. */
object SleepTimer {
    val _minutesLeft = MutableStateFlow(30)
    val _isRunning = MutableStateFlow(false)
    var timer: CountDownTimer? = null

    fun stop() {
        timer?.cancel()
        timer = null
        _isRunning.value = false
    }

    class SleepTimerStart(millis: Long, interval: Long) : CountDownTimer(millis, interval) {
        override fun onTick(millisUntilFinished: Long) {
            // Whole minutes still to run, rounded up
            _minutesLeft.value = ((millisUntilFinished + 59_999) / 60_000).toInt()
        }

        override fun onFinish() {
            _minutesLeft.value = 0
            stop()
        }
    }
}
