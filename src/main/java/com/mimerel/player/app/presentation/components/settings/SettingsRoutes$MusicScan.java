/*
 * Singleton navigation key for "MusicScan": the class is the whole identity, so equals, hashCode
 * and toString return fixed answers whatever instance is asked.
 */
package com.mimerel.player.app.presentation.components.settings;

import coil3.disk.RouteSerializerLambda;

import kotlin.LazyKt;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class SettingsRoutes$MusicScan {
    public static final SettingsRoutes$MusicScan INSTANCE = new SettingsRoutes$MusicScan();
    /**
     * Deferred serializer from RouteSerializerLambda case 24; PUBLICATION tolerates duplicate
     * construction under contention, yet readers always see the first stored value.
     */
    public static final Object $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSerializerLambda(24));

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Returns false for null and for other route classes and true for any instance of this
        // class.
        if (!(other instanceof SettingsRoutes$MusicScan)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 1310256300;
    }

    public final String toString() {
        return "MusicScan";
    }
}
