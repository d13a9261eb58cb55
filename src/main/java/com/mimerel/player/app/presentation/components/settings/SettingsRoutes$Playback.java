/*
 * Route object for "Playback" carrying no data; identity is the class, so every instance is
 * interchangeable with INSTANCE in maps and comparisons.
 */
package com.mimerel.player.app.presentation.components.settings;

import coil3.disk.RouteSerializerLambda;

import kotlin.LazyKt;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class SettingsRoutes$Playback {
    public static final SettingsRoutes$Playback INSTANCE = new SettingsRoutes$Playback();
    /**
     * Serializer comes from RouteSerializerLambda case 25 on first access and is then cached;
     * PUBLICATION keeps the first result even if threads race.
     */
    public static final Object $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSerializerLambda(25));

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsRoutes$Playback)) {
            return false;
        }
        return true;
    }

    /**
     * Fixed constant keeps hashCode in line with equals, which looks only at the class.
     */
    public final int hashCode() {
        return -1831927183;
    }

    public final String toString() {
        return "Playback";
    }
}
