/*
 * Stand-in for a device's equalizer, for runs under Robolectric (tests and the start command); it is
 * compiled onto the test class path only and registered for every run in robolectric.properties.
 * Robolectric's own equalizer shadow knows no band level until one is set and puts every band at 0 Hz
 * with a level range of 0..0; this one answers as a device does: five bands with their centre
 * frequencies, levels from -15 to +15 dB, every band flat until it is set.
 */
package com.mimerel.player.stubs

import android.media.audiofx.Equalizer
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowEqualizer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Optional

@Implements(Equalizer::class)
class DeviceEqualizerShadow : ShadowEqualizer() {
    private val centresHz = intArrayOf(60, 230, 910, 3600, 14000)

    // A parameter is its id, then the band for a band's value; values in the platform's byte order
    override fun getDefaultParameter(parameter: ByteBuffer): Optional<ByteBuffer> {
        val key = parameter.order(ByteOrder.nativeOrder())
        val value = ByteBuffer.allocate(4).order(ByteOrder.nativeOrder())
        when (key.getInt(0)) {
            Equalizer.PARAM_NUM_BANDS -> value.putShort(centresHz.size.toShort())
            Equalizer.PARAM_LEVEL_RANGE -> value.putShort(-1500).putShort(1500)
            Equalizer.PARAM_BAND_LEVEL -> value.putShort(0)
            Equalizer.PARAM_CENTER_FREQ -> value.putInt(centresHz[key.getInt(4)] * 1000)
            else -> return super.getDefaultParameter(parameter)
        }
        return Optional.of(value.flip())
    }
}
