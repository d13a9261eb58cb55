/*
 * Serializable singleton route for "About" whose identity is its class alone: every instance is
 * equal to every other, hashes to one constant and prints the same name.
 */
package com.mimerel.player.app.presentation.components.settings;

import coil3.disk.RouteSerializerLambda;

import kotlin.LazyKt;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class SettingsRoutes$About {
    public static final SettingsRoutes$About INSTANCE = new SettingsRoutes$About();
    /**
     * Serializer built on first use from RouteSerializerLambda case 21; PUBLICATION mode may run
     * the builder on racing threads, but all callers get the first stored result.
     */
    public static final Object $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSerializerLambda(21));

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any instance of this class counts as equal, so a deserialized copy matches INSTANCE.
        if (!(other instanceof SettingsRoutes$About)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 256984823;
    }

    public final String toString() {
        return "About";
    }
}
