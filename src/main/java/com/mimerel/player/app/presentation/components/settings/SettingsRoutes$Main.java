/*
 * Serializable route "Main" with no state: all instances compare equal by class, and serializer()
 * hands out one lazily built serializer shared by every caller.
 */
package com.mimerel.player.app.presentation.components.settings;

import coil3.disk.RouteSerializerLambda;

import kotlin.LazyKt;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class SettingsRoutes$Main {
    public static final SettingsRoutes$Main INSTANCE = new SettingsRoutes$Main();
    /**
     * RouteSerializerLambda case 23 builds the serializer once it is first read; concurrent first
     * reads may each build one, but only the first stored result is returned.
     */
    public static final Object $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSerializerLambda(23));

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsRoutes$Main)) {
            return false;
        }
        return true;
    }

    /**
     * Constant hash matches the class-only equals, so every instance lands in the same bucket.
     */
    public final int hashCode() {
        return -268448497;
    }

    public final String toString() {
        return "Main";
    }
}
