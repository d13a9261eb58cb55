package com.mimerel.player

import android.media.audiofx.Equalizer

/** The equalizer of one audio session: the player's, or by default session 0, the global output mix. */
class EqualizerController(audioSession: Int = 0) {
    private val equalizer = Equalizer(0, audioSession)

    var enabled: Boolean
        get() = equalizer.enabled
        set(value) {
            equalizer.enabled = value
        }

    val bands: Int get() = equalizer.numberOfBands.toInt()

    // Band levels in millibels
    val levelRange: IntRange get() = equalizer.bandLevelRange.let { it[0].toInt()..it[1].toInt() }

    fun centerFrequencyHz(band: Int): Int = equalizer.getCenterFreq(band.toShort()) / 1000

    fun level(band: Int): Int = equalizer.getBandLevel(band.toShort()).toInt()

    fun setLevel(band: Int, level: Int) = equalizer.setBandLevel(band.toShort(), level.toShort())

    val presets: List<String> get() = (0 until equalizer.numberOfPresets).map { equalizer.getPresetName(it.toShort()) }

    fun usePreset(index: Int) = equalizer.usePreset(index.toShort())
}
