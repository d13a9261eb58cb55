/*
 * Route key for "Theme" with no fields: every instance equals INSTANCE, shares its constant hash
 * and prints the same name.
 */
package com.mimerel.player.app.presentation.components.settings;

import coil3.disk.RouteSerializerLambda;

import kotlin.LazyKt;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class SettingsRoutes$Theme {
    public static final SettingsRoutes$Theme INSTANCE = new SettingsRoutes$Theme();
    /**
     * RouteSerializerLambda case 28 supplies the serializer on first request; PUBLICATION may
     * build it twice under contention but always returns the first stored value.
     */
    public static final Object $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSerializerLambda(28));

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any instance of this class is equal, so a deserialized copy matches INSTANCE.
        if (!(other instanceof SettingsRoutes$Theme)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 274700595;
    }

    public final String toString() {
        return "Theme";
    }
}
