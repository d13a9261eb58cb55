/*
 * Serializable singleton route for "Tabs"; equality, hashing and the printed name all depend on
 * the class alone, never on any instance state.
 */
package com.mimerel.player.app.presentation.components.settings;

import coil3.disk.RouteSerializerLambda;

import kotlin.LazyKt;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class SettingsRoutes$Tabs {
    public static final SettingsRoutes$Tabs INSTANCE = new SettingsRoutes$Tabs();
    /**
     * Serializer created lazily by RouteSerializerLambda case 27 and kept after the first read;
     * PUBLICATION lets racing readers share the first value.
     */
    public static final Object $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteSerializerLambda(27));

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsRoutes$Tabs)) {
            return false;
        }
        return true;
    }

    /**
     * One constant for all instances, consistent with class-only equality.
     */
    public final int hashCode() {
        return -268240172;
    }

    public final String toString() {
        return "Tabs";
    }
}
